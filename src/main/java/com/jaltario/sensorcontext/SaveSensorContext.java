/*
 * Saves one sensor's automation context in two confirmed steps and returns the outcome to the
 * activity that started it. onCreate arms a 10-second timeout, then saveAutomation builds the
 * payload from SensorContextConfig's static fields, writes the encoded backup and server content
 * back into them and posts them to the host. An "ok" reply makes postToHost ask the gateway to
 * store the context, and onMessageEvent ends the wait when the gateway's confirmation for this
 * sensor arrives on the event bus. The isError flag, shared by the timeout and the event handler,
 * decides which of the two reports.
 */
package com.jaltario.sensorcontext;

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
import com.jaltario.controller.Base64Controller;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.ContextController;
import com.jaltario.controller.SensorContextController;
import com.jaltario.controller.eventbusobject.SensorContextConfigMessage;
import com.jaltario.database.VSTSensorContext;
import com.jaltario.setting.context.ContextDatabaseObject;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import cz.msebera.android.httpclient.Header;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaveSensorContext extends AppCompatActivity {

    /**
     * Starts true in onCreate and is cleared only when a matching gateway confirmation arrives, so
     * the timeout reports failure unless that happened first.
     */
    boolean isError;
    /**
     * Filled by saveAutomation and used after both replies: its id and context id address the
     * gateway request, and the whole record is stored locally on confirmation.
     */
    VSTSensorContext automation = new VSTSensorContext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_sensor_context);
        isError = true;

        // Report failure if the gateway does not confirm within 10 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runnable and onMessageEvent both run on the main thread, so isError cannot
                // change mid-check; the failure uses result code 102 like success, and only the
                // bundle's result 0 tells the caller it failed.
                if (isError) {
                    Intent returnIntent = new Intent();
                    Bundle data = new Bundle();
                    data.putInt("result", 0);
                    returnIntent.putExtra("DATA", data);
                    setResult(102, returnIntent);
                    finish();
                }
            }
        }, 10000);

        // Runs after the timeout is armed, so even if saving throws or the host never answers, the
        // activity still ends with result 0 after 10 seconds.
        saveAutomation();
    }

    public void saveAutomation() {
        // If any step below throws, nothing is posted and the pending timeout is what reports the
        // failure.
        try {

            // serverContext and myData are written back into the shared statics, so
            // SensorContextConfig holds the sent values afterwards; listRoomContext must already
            // have been filled there.
            SensorContextConfig.serverContext = ContextController.getInstance().sensorProcessingContext(SensorContextConfig.listRoomContext);
            ContextDatabaseObject obj = new ContextDatabaseObject(SensorContextConfig.contextId, SensorContextConfig.listRoomContext);
            String myData = new Gson().toJson(obj);
            // The JSON of the context id and room list is Base64-encoded once and used both as the
            // local record's data and as the "backup" field sent to the host.
            SensorContextConfig.myData = Base64Controller.getInstance().base64Encode(myData);
            automation.setId(SensorContextConfig.sensorAddress);
            automation.setContextId(SensorContextConfig.contextId);
            automation.setMyContextData(SensorContextConfig.myData);
            automation.setOnOff(SensorContextConfig.autoOnOff);
            String user = ClientController.getInstance().getVSTClient().getUser();
            String homeId;
            if (user.endsWith("homehub.example")) {
                homeId = user.split("@")[0];
            } else {
                homeId = user;
            }

            RequestParams params = new RequestParams();
            params.put("context_id", SensorContextConfig.contextId);
            params.put("home_id", homeId);
            params.put("backup", SensorContextConfig.myData);
            params.put("content", SensorContextConfig.serverContext);
            params.put("token", "YOUR_API_TOKEN");

            postToHost(params);
        } catch (Exception e) {
        }
    }

    public void postToHost(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(this, MyApplication.urlAddContext, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String strData = new String(responseBody, "UTF-8");
                    Gson gson = new Gson();
                    JsonObject jObj = gson.fromJson(strData, JsonObject.class);
                    // toString returns the JSON form of the value with its quotes, so a reply
                    // {"status":"ok"} yields "\"ok\"", the text compared below; a missing status
                    // or data member throws and is caught.
                    String status = jObj.get("status").toString();
                    jObj.get("data").toString();
                    if (status.equalsIgnoreCase("\"ok\"")) {
                        // Only asks the gateway to store the context; the activity stays open
                        // until the confirmation reaches onMessageEvent or the timeout fires.
                        SensorContextController.getInstance().saveSensorContextToGateway(SensorContextConfig.autoOnOff, automation.getContextId(), automation.getId());
                    } else {
                        Toast.makeText(SaveSensorContext.this, "" + getString(R.string.config_not_success), Toast.LENGTH_SHORT).show();
                        Intent returnIntent = new Intent();
                        Bundle data2 = new Bundle();
                        data2.putInt("result", 0);
                        returnIntent.putExtra("DATA", data2);
                        // The activity is not finished here, so when the timeout fires it replaces
                        // this result with code 102 and result 0 and finishes.
                        setResult(101, returnIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Nothing runs on an HTTP failure, so the timeout ends the activity with result 0.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resBody, Throwable error) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a confirmation is delivered here only
        // while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SensorContextConfigMessage event) {
        try {
            // The message text is expected as "prefix@address"; for "x@00AB" the address is
            // "00AB". Without an "@" the index throws and the event is dropped.
            String address = event.getMessage().split("@")[1];
            if (address.equalsIgnoreCase(SensorContextConfig.sensorAddress)) {
                // The record is stored locally and isError cleared before finishing, so the
                // pending timeout does nothing when it later fires.
                SensorContextController.getInstance().updateSensorContext(automation);
                isError = false;
                Intent returnIntent = new Intent();
                Bundle data2 = new Bundle();
                data2.putInt("result", 1);
                returnIntent.putExtra("DATA", data2);
                setResult(102, returnIntent);
                finish();

            }
        } catch (Exception e) {
        }
    }
}
