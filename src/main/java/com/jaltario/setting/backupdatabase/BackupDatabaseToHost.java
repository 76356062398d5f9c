/*
 * Uploads a full copy of the local tables to the server in a single POST. postBackupToHost reads
 * every row of sixteen tables through MyApplication.daoSession, and Gson turns each list into a
 * JSON array. The text of each array is Base64-encoded and stored in a form field named after its
 * table, together with the account name and password given to the constructor. postToHost sends
 * the form to MyApplication.urlBackup and shows the message from the reply as a toast. Callers
 * only construct the object and call postBackupToHost.
 */
package com.jaltario.setting.backupdatabase;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.database.VSTAutomation;
import com.jaltario.database.VSTCamera;
import com.jaltario.database.VSTClient;
import com.jaltario.database.VSTContext;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTHouse;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTPassword;
import com.jaltario.database.VSTPinSensorTag;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTSensor;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.database.VSTTimer;
import com.jaltario.database.VsmartLock;
import com.jaltario.smarthome2019.MyApplication;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class BackupDatabaseToHost {
    ProgressDialog myProgress;
    Context context;
    String serverName,serverPassword;

    /**
     * The credentials are stored as given and sent unchanged as ServerName and ServerPassword with
     * the upload.
     */
    public BackupDatabaseToHost(Context context,String serverName,String serverPassword) {
        this.context = context;
        myProgress = new ProgressDialog(this.context);
        myProgress.setTitle("Backup database ...");
        myProgress.setMessage("Please wait...");
        myProgress.setCancelable(true);
        this.serverName=serverName;
        this.serverPassword=serverPassword;
    }


    /**
     * Loads every Room row with an unfiltered query and converts the list to a Gson JsonArray. An
     * empty table gives an empty array, which later becomes the text []. The other backup methods
     * follow the same steps for their own tables.
     */
    public JsonArray backupRoom()
    {
        ArrayList<VSTRoom> roomlist = (ArrayList<VSTRoom>) MyApplication.daoSession.getVSTRoomDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray jsonRoomArray = gson.toJsonTree(roomlist).getAsJsonArray();

        return jsonRoomArray;
    }
    public JsonArray backupNode()
    {
        ArrayList<VSTNode> nodelist = (ArrayList<VSTNode>) MyApplication.daoSession.getVSTNodeDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray jsonNodeArray = gson.toJsonTree(nodelist).getAsJsonArray();

        return jsonNodeArray;
    }
    public JsonArray backupDevice()
    {
        ArrayList<VSTDevice> devicelist = (ArrayList<VSTDevice>) MyApplication.daoSession.getVSTDeviceDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray jsonDeviceArray = gson.toJsonTree(devicelist).getAsJsonArray();

        return jsonDeviceArray;
    }
    public JsonArray backupSensor()
    {
        ArrayList<VSTSensor> sensorlist = (ArrayList<VSTSensor>) MyApplication.daoSession.getVSTSensorDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray jsonSensorArray = gson.toJsonTree(sensorlist).getAsJsonArray();

        return jsonSensorArray;
    }

    public JsonArray backupCamera()
    {
        ArrayList<VSTCamera> cameraList = (ArrayList<VSTCamera>) MyApplication.daoSession.getVSTCameraDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray jsonCameraArray = gson.toJsonTree(cameraList).getAsJsonArray();

        return jsonCameraArray;
    }

    public JsonArray backupContext()
    {
        ArrayList<VSTContext> contextList = (ArrayList<VSTContext>) MyApplication.daoSession.getVSTContextDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray jsonContextArray = gson.toJsonTree(contextList).getAsJsonArray();

        return jsonContextArray;
    }

    public JsonArray backupMotion()
    {
        ArrayList<VSTMotion> motionList = (ArrayList<VSTMotion>) MyApplication.daoSession.getVSTMotionDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray jsonMotionArray = gson.toJsonTree(motionList).getAsJsonArray();

        return jsonMotionArray;
    }

    public JsonArray backupDoor()
    {
        ArrayList<VSTDoor> doorList = (ArrayList<VSTDoor>) MyApplication.daoSession.getVSTDoorDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray jsonDoorArray = gson.toJsonTree(doorList).getAsJsonArray();

        return jsonDoorArray;
    }

    /**
     * The Client table, with the account rows, is part of the upload, although the restore screen
     * never clears it.
     */
    public JsonArray backupClient()
    {
        ArrayList<VSTClient> clientList = (ArrayList<VSTClient>) MyApplication.daoSession.getVSTClientDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray jsonClientArray = gson.toJsonTree(clientList).getAsJsonArray();

        return jsonClientArray;
    }

    /**
     * There is no separate RGBTimer field in the upload; all timer rows go out in this one array.
     */
    public JsonArray backupTimer()
    {
        ArrayList<VSTTimer> timerlist = (ArrayList<VSTTimer>) MyApplication.daoSession.getVSTTimerDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray jsonTimerArray = gson.toJsonTree(timerlist).getAsJsonArray();

        return jsonTimerArray;
    }

    public JsonArray backupSmartLock()
    {
        ArrayList<VsmartLock> smartList = (ArrayList<VsmartLock>) MyApplication.daoSession.getVsmartLockDao().queryBuilder().list();
        Gson gson= new GsonBuilder().create();
        JsonArray jsonSmarthLock=gson.toJsonTree(smartList).getAsJsonArray();
        return jsonSmarthLock;
    }

    public JsonArray backupSensorAlarm()
    {
        ArrayList<VSTSensorAlarm> sensorAlarmList = (ArrayList<VSTSensorAlarm>) MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray sensorAlarm = gson.toJsonTree(sensorAlarmList).getAsJsonArray();

        return sensorAlarm;
    }

    public JsonArray backupAutomation()
    {
        ArrayList<VSTAutomation> automationList = (ArrayList<VSTAutomation>) MyApplication.daoSession.getVSTAutomationDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray jsonAutomation = gson.toJsonTree(automationList).getAsJsonArray();

        return jsonAutomation;
    }

    public JsonArray backupHouse()
    {
        ArrayList<VSTHouse> houseList = (ArrayList<VSTHouse>) MyApplication.daoSession.getVSTHouseDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray jsonHouse = gson.toJsonTree(houseList).getAsJsonArray();

        return jsonHouse;
    }
    public JsonArray backupPassword()
    {
        ArrayList<VSTPassword> passList = (ArrayList<VSTPassword>) MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray jsonPass = gson.toJsonTree(passList).getAsJsonArray();

        return jsonPass;
    }
    public JsonArray backupPinSensorTag()
    {
        ArrayList<VSTPinSensorTag> sensorTagList = (ArrayList<VSTPinSensorTag>) MyApplication.daoSession.getVSTPinSensorTagDao().queryBuilder().list();
        Gson gson = new GsonBuilder().create();
        JsonArray jsonSensorTag = gson.toJsonTree(sensorTagList).getAsJsonArray();

        return jsonSensorTag;
    }
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    /**
     * With no active network it returns without sending anything or showing any message. Any
     * exception while reading a table or building the form is swallowed by the catch, and nothing
     * is sent in that case either.
     */
    public void postBackupToHost() {
        try
        {
            if(!isOnline())
            {
                return;
            }
            RequestParams params = new RequestParams();
            params.put("ServerName", serverName);
            params.put("ServerPassword", serverPassword);
            // Adding "" calls JsonArray.toString, which gives the compact JSON text. That text is
            // then Base64-encoded so each field holds plain ASCII.
            params.put("Room", base64Endcode(backupRoom()+""));
            params.put("Node", base64Endcode(backupNode()+""));
            params.put("Device", base64Endcode(backupDevice()+""));
            params.put("Sensor", base64Endcode(backupSensor()+""));
            params.put("Camera", base64Endcode(backupCamera()+""));
            params.put("Context", base64Endcode(backupContext()+""));
            params.put("Motion", base64Endcode(backupMotion()+""));
            params.put("Door", base64Endcode(backupDoor()+""));
            params.put("Client",base64Endcode( backupClient()+""));
            params.put("Timer",base64Endcode( backupTimer()+""));
            params.put("Password", base64Endcode(backupPassword()+""));
            params.put("SensorTag", base64Endcode(backupPinSensorTag() + ""));
            params.put("SmartLock", base64Endcode(backupSmartLock() + ""));
            params.put("SensorAlarm", base64Endcode(backupSensorAlarm() + ""));
            params.put("Automation", base64Endcode(backupAutomation() + ""));
            params.put("House",base64Endcode(backupHouse() + ""));
            params.put("token", "YOUR_API_TOKEN");
            params.put("tag", "BackupDatabase");
            // All sixteen tables have been read by now. The single request is sent, and the call
            // returns before the reply arrives.
            postToHost(params);
        }
        catch (Exception ex)
        {

        }
    }
    /**
     * Encodes the UTF-8 bytes with Base64.DEFAULT, which wraps long output into lines and ends the
     * text with a newline. For example, an empty table's [] becomes W10= followed by a newline. If
     * encoding throws, the raw text is returned and sent as is.
     */
    public String base64Endcode(String content)
    {

        try {
            byte[] data = content.getBytes("UTF-8");
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            return base64;

        }
        catch (Exception ex)
        {
        }
        return content;
    }

    /**
     * Posts the form to MyApplication.urlBackup. A successful HTTP reply is read as a JSON object
     * whose error object carries a message string, and that string is shown as is, whatever its
     * content.
     */
    public void postToHost(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(MyApplication.context, MyApplication.urlBackup,params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String jsonResponse = new String(response, "UTF-8");
                    Gson gson = new Gson();
                    // A reply that is not JSON, or that has no error object or no message inside
                    // it, throws here or on the next lines and falls into the catch.
                    JsonObject jsonObject = gson.fromJson(jsonResponse, JsonObject.class);
                    JsonObject messObj = jsonObject.getAsJsonObject("error");
                    String message = messObj.get("message").getAsString();
                    Toast.makeText(context, ""+message, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    // An empty or unreadable reply shows the failure message.
                    e.printStackTrace();
                    Toast.makeText(context, "Update fail", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }


        });
    }

}
