/*
 * Saves a sensor's automation context in the same two confirmed steps as SaveSensorContext, but
 * reads and writes the static fields of TemperatureGasSensorContext. onCreate arms a 10-second
 * timeout and calls saveAutomation, which encodes the room contexts and posts them to the host. On
 * an "ok" reply postToHost sends the gateway an alert level, and onMessageEvent finishes with
 * result 1 once a confirmation for this sensor arrives on the event bus. The isError flag, shared
 * by the timeout and onMessageEvent, decides which of them reports the outcome.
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

public class SaveTemperatureSensorContext extends AppCompatActivity {

    /**
     * True from onCreate until a matching confirmation clears it; the timeout only reports failure
     * while it is still true.
     */
    boolean isError;
    /**
     * Built in saveAutomation; its context id and address go into the gateway request and the
     * whole record is stored locally once confirmed.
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
                // The runnable and onMessageEvent share the main thread, so this check cannot
                // interleave with a confirmation; failure returns code 102 with result 0, the same
                // code success uses.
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

        // Called only after the timeout is posted, so a throw inside saving or a missing host
        // reply still ends the activity after 10 seconds.
        saveAutomation();
    }

    public void saveAutomation() {
        // Any exception here skips the post entirely, leaving the timeout to report result 0.
        try {
            // The server content and Base64 backup are stored back into
            // TemperatureGasSensorContext's statics, which must already hold the room list,
            // address, context id and on/off value.
            TemperatureGasSensorContext.serverContext = ContextController.getInstance().sensorProcessingContext(TemperatureGasSensorContext.listRoomContext);
            ContextDatabaseObject obj = new ContextDatabaseObject(TemperatureGasSensorContext.contextId, TemperatureGasSensorContext.listRoomContext);
            String myData = new Gson().toJson(obj);
            TemperatureGasSensorContext.myData = Base64Controller.getInstance().base64Encode(myData);
            automation.setId(TemperatureGasSensorContext.sensorAddress);
            automation.setContextId(TemperatureGasSensorContext.contextId);
            automation.setMyContextData(TemperatureGasSensorContext.myData);
            automation.setOnOff(TemperatureGasSensorContext.autoOnOff);
            String user = ClientController.getInstance().getVSTClient().getUser();
            String homeId;
            if (user.endsWith("homehub.example")) {
                homeId = user.split("@")[0];
            } else {
                homeId = user;
            }

            RequestParams params = new RequestParams();
            params.put("context_id", TemperatureGasSensorContext.contextId);
            params.put("home_id", homeId);
            params.put("backup", TemperatureGasSensorContext.myData);
            params.put("content", TemperatureGasSensorContext.serverContext);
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
                    // The status is compared in JSON form, quotes included: {"status":"ok"} gives
                    // "\"ok\"". A reply without status or data throws and lands in the catch.
                    String status = jObj.get("status").toString();
                    jObj.get("data").toString();
                    if (status.equalsIgnoreCase("\"ok\"")) {
                        // The level sent is 0 whenever automation is off, whatever alertLevel
                        // holds; with autoOnOff 1 and alertLevel 3 it sends 3.
                        int level = 0;
                        if (TemperatureGasSensorContext.autoOnOff != 0) {
                            level = TemperatureGasSensorContext.alertLevel;
                        }
                        // This only requests the gateway write; the activity keeps waiting for
                        // onMessageEvent or the timeout.
                        SensorContextController.getInstance().saveTemperatureSensorContextToGateway(level, automation.getContextId(), automation.getId());
                    } else {
                        Toast.makeText(SaveTemperatureSensorContext.this, "" + getString(R.string.config_not_success), Toast.LENGTH_SHORT).show();
                        Intent returnIntent = new Intent();
                        Bundle data2 = new Bundle();
                        data2.putInt("result", 0);
                        returnIntent.putExtra("DATA", data2);
                        // Without finish here, the timeout later overwrites this with code 102 and
                        // result 0 and closes the activity.
                        setResult(101, returnIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An HTTP failure does nothing here; the timeout closes the activity with result 0.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] resBody, Throwable error) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only while the activity is started, between this call and onStop.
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
            // The part after the first "@" is taken as the address; a message with no "@" throws
            // and is ignored.
            String address = event.getMessage().split("@")[1];
            // A confirmation matches when the sensor address begins with the received address
            // (case-sensitive) or equals it ignoring case: for sensorAddress "00AB01", "x@00AB"
            // matches by prefix, while "x@00ab" matches neither test.
            if (TemperatureGasSensorContext.sensorAddress.startsWith(address) || TemperatureGasSensorContext.sensorAddress.equalsIgnoreCase(address)) {
                // Clearing isError before finish makes the pending timeout a no-op.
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
