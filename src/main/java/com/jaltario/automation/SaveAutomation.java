/*
 * Builds the automation from the shared AutomationConfig1 state, encodes the room contexts, and
 * posts them to the server. When the server answers "ok", it asks the gateway to store the
 * automation. It then waits for an AutomationConfigMessage on the event bus naming the same motion
 * address; on that message it saves the automation locally and returns result 1. A 10-second timer
 * returns result 0 and closes the screen unless that message has already cleared isError. Both
 * outcomes reply with result code 101 and an int "result" inside the "DATA" bundle.
 */
package com.jaltario.automation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.controller.AutomationController;
import com.jaltario.controller.Base64Controller;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.ContextController;
import com.jaltario.controller.eventbusobject.AutomationConfigMessage;
import com.jaltario.database.VSTAutomation;
import com.jaltario.setting.context.ContextDatabaseObject;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import cz.msebera.android.httpclient.Header;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaveAutomation extends AppCompatActivity {

    /**
     * Filled in saveAutomation and reused later by the gateway call and the local update, so every
     * step sees the same values.
     */
    VSTAutomation automation = new VSTAutomation();
    /**
     * Stays true until the matching confirmation message arrives. The timeout runnable reads it to
     * decide whether to fail.
     */
    boolean isError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_automation);

        // Set before the timer is posted, so any failure path that never reaches the confirmation
        // ends with result 0 after 10 seconds.
        isError = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isError) {
                    Intent backIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("result", 0);
                    backIntent.putExtra("DATA", bundle);
                    setResult(101, backIntent);
                    finish();
                }
            }
        }, 10000);

        saveAutomation();
    }

    public void saveAutomation() {
        try {

            // The server content is derived from the room contexts as edited in ChooseDevice, so
            // this must run after those edits are finished.
            AutomationConfig1.serverContext = ContextController.getInstance().processingAutomationOn(AutomationConfig1.listRoomContext);

            // The context id and room list are serialized with Gson and then Base64-encoded. The
            // encoded text is used both as the stored context data and as the "backup" request
            // parameter.
            ContextDatabaseObject contextData = new ContextDatabaseObject(AutomationConfig1.contextId, AutomationConfig1.listRoomContext);

            Gson gson = new Gson();
            String jsonExport = gson.toJson(contextData);

            AutomationConfig1.myData = Base64Controller.getInstance().base64Encode(jsonExport);

            // The motion address becomes the automation id. onMessageEvent compares incoming
            // messages against this same address.
            automation.setId(AutomationConfig1.motionAddress);
            automation.setContextId(AutomationConfig1.contextId);
            automation.setLight(AutomationConfig1.light);
            automation.setMyContextData(AutomationConfig1.myData);
            automation.setOnOff(AutomationConfig1.autoOnOff);

            String agentVal = ClientController.getInstance().getVSTClient().getUser();
            String homeId;
            // When the client user ends with the gateway suffix, the home id is the part before
            // '@'; for example, "abc@host" gives "abc". Otherwise the whole user string is used.
            if (agentVal.endsWith("gateway.example")) {
                String[] agentSplit = agentVal.split("@");
                homeId = agentSplit[0];
            } else {
                homeId = agentVal;
            }

            RequestParams params = new RequestParams();
            params.put("context_id", AutomationConfig1.contextId);
            params.put("home_id", homeId);
            params.put("backup", AutomationConfig1.myData);
            params.put("content", AutomationConfig1.serverContext);
            params.put("token", "YOUR_API_TOKEN");

            // Any exception thrown earlier skips the post entirely, leaving the timer to return
            // result 0.
            postToHost(params);
        } catch (Exception ignored) {

        }
    }

    public void postToHost(final RequestParams params) {
        AsyncHttpClient asyn = new AsyncHttpClient();
        asyn.post(MyApplication.context, MyApplication.urlAddContext, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");

                    JsonObject eventOb = new Gson().fromJson(result, JsonObject.class);

                    // JsonElement.toString keeps the JSON quotes, so a body like {"status":"ok"}
                    // yields "\"ok\"". That is why the comparison includes the quote characters.
                    String status = eventOb.get("status").toString();
                    // The response must contain "data". If it is absent, get returns null and
                    // toString throws, and the catch then skips the gateway step.
                    eventOb.get("data").toString();

                    if (status.equalsIgnoreCase("\"ok\"")) {
                        // Success is not reported here. It comes later as an
                        // AutomationConfigMessage handled by onMessageEvent.
                        AutomationController.getInstance().saveAutomationToGateway(AutomationConfig1.autoOnOff, automation.getContextId(), automation.getLight(), automation.getId());
                    } else {

                        Toast.makeText(SaveAutomation.this, "" + getString(R.string.config_not_success), Toast.LENGTH_SHORT).show();

                        Intent backIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", 0);
                        backIntent.putExtra("DATA", bundle);
                        // The screen is not finished here. The pending timer closes it after the
                        // 10 seconds with this same result 0.
                        setResult(101, backIntent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Messages are received only between onStart and onStop. A confirmation that arrives while
        // the screen is stopped is missed and the timeout fires instead.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AutomationConfigMessage mgs) {

        try {
            String data = mgs.getMessage();
            // The message is expected in the form "prefix@motionId". A message without '@' throws,
            // and the exception is ignored.
            String motionId = data.split("@")[1];
            if (motionId.equalsIgnoreCase(AutomationConfig1.motionAddress)) {
                // Saves locally only after the gateway has confirmed. Clearing isError stops the
                // timer from overriding the success result.
                AutomationController.getInstance().updateAutomation(automation);
                isError = false;
                Intent backIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("result", 1);
                backIntent.putExtra("DATA", bundle);
                setResult(101, backIntent);
                finish();
            }
        } catch (Exception e) {

        }
    }
}
