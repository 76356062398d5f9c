/*
 * Restores the local DAO tables from a copy kept on the server, one table per HTTP request. When
 * the activity is created it asks for the Room table. Each reply is unwrapped from a JSON object
 * and decoded from Base64, then parsed by Gson into entity objects and inserted through
 * MyApplication.daoSession. backupData then requests the next table, so the requests run one after
 * another as a chain of callbacks. A non-empty Room list wipes every table except Client before
 * anything is inserted. The House reply ends the chain with a success toast; being offline, a
 * server flag other than 1, or a failed or unreadable reply ends it early with an error toast and
 * closes the screen.
 */
package com.jaltario.setting.backupdatabase;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.controller.ClientController;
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
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class ActivityUpdateDatabaseFromServer extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used for every toast and string lookup, including those
     * made later inside HTTP callbacks.
     */
    Context context;
    /**
     * Overwritten from ClientController before each request and read only by postBackupToHost.
     */
    String serverName,serverPassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_database_from_server);
        context=this;
       // Starts the chain. Everything after this runs in HTTP callbacks, so onCreate returns
       // before any data arrives.
       startUpdateDatabase();
    }

    public void startUpdateDatabase(){
        // Room must be requested first because its reply is the step that clears the old tables.
        // Starting at any other table would insert rows on top of the existing ones.
        postBackupToHost("Room");
    }

    /**
     * Parses a JSON array of locks and inserts each one. Malformed JSON, or a literal null that
     * leaves the list null, is swallowed here and the table is left as it is. The chain still
     * moves on, because backupData requests the next table whatever happened here.
     */
    public void updateListSmartLock(String lockListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VsmartLock> locklist = gson.fromJson(lockListJson, new TypeToken<List<VsmartLock>>() {
            }.getType());
            for(VsmartLock mlock: locklist)
            {
                updateSmartLock(mlock);
            }
        }
        catch (Exception ex)
        {}
    }
    public void updateSmartLock(VsmartLock smartLock)
    {
        try
        {
            // Each row is inserted in its own try. A row the DAO rejects, such as one whose key is
            // already present, is skipped and the remaining rows still go in.
            MyApplication.daoSession.getVsmartLockDao().insert(smartLock);
        }
        catch (Exception ex){}
    }

    /**
     * Every delete runs inside one try, so an exception stops the remaining deletes without any
     * notice. The Client table is not in this list and keeps its row, the account that the later
     * requests are sent with.
     */
    public void resetData()
    {
        try
        {
            MyApplication.daoSession.getVSTRoomDao().deleteAll();
            MyApplication.daoSession.getVSTNodeDao().deleteAll();
            MyApplication.daoSession.getVSTDeviceDao().deleteAll();
            MyApplication.daoSession.getVSTCameraDao().deleteAll();
            MyApplication.daoSession.getVSTContextDao().deleteAll();
            MyApplication.daoSession.getVSTTimerDao().deleteAll();
            MyApplication.daoSession.getVSTPasswordDao().deleteAll();
            MyApplication.daoSession.getVSTPinSensorTagDao().deleteAll();
            MyApplication.daoSession.getVSTHouseDao().deleteAll();
            MyApplication.daoSession.getVSTAutomationDao().deleteAll();
            MyApplication.daoSession.getVSTDoorDao().deleteAll();
            MyApplication.daoSession.getVSTMotionDao().deleteAll();
            MyApplication.daoSession.getVSTSensorAlarmDao().deleteAll();
            MyApplication.daoSession.getVSTSensorDao().deleteAll();
            MyApplication.daoSession.getVsmartLockDao().deleteAll();
        }
        catch (Exception ex){}
    }

    public void updateListRoom(String roomListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTRoom> roomlist = gson.fromJson(roomListJson, new TypeToken<List<VSTRoom>>() {
            }.getType());
            // Only a non-empty list triggers the wipe. With [] every old table keeps its rows and
            // the later steps insert on top of them. Data that cannot be parsed throws before this
            // line, so it never wipes anything.
            if(roomlist.size() > 0)
            {
                // Runs before any room is inserted, so the new rooms land in an empty table.
                resetData();
            }
            for(VSTRoom room: roomlist)
            {
                updateRoom(room);
            }
        }
        catch (Exception ex){}
    }

    public void updateRoom(VSTRoom vstRoom)
    {
        try
        {
            MyApplication.daoSession.getVSTRoomDao().insert(vstRoom);
        }
        catch (Exception ex){}
    }

    /**
     * Same steps as the room list, with no reset: node rows are added to whatever the Room step
     * left in the table.
     */
    public void updateListNode(String nodeListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTNode> nodeList = gson.fromJson(nodeListJson, new TypeToken<List<VSTNode>>() {
            }.getType());
            for(VSTNode node: nodeList)
            {
                updateNode(node);
            }
        }
        catch (Exception ex){}
    }

    public void updateNode(VSTNode vstNode)
    {
        try
        {
            MyApplication.daoSession.getVSTNodeDao().insert(vstNode);
        }
        catch (Exception ex){}
    }

    public void updateListDevice(String deviceListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTDevice> deviceList = gson.fromJson(deviceListJson, new TypeToken<List<VSTDevice>>() {
            }.getType());
            for(VSTDevice device: deviceList)
            {
                updateDevice(device);
            }
        }
        catch (Exception ex){}
    }

    public void updateDevice(VSTDevice vstDevice)
    {
        try
        {
            MyApplication.daoSession.getVSTDeviceDao().insert(vstDevice);
        }
        catch (Exception ex){}
    }

    /**
     * Sensors arrive in the fourth request, after Room, Node and Device. By then the wipe, if any,
     * has already happened.
     */
    public void updateListSensor(String sensorListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTSensor> sensorlist = gson.fromJson(sensorListJson, new TypeToken<List<VSTSensor>>() {
            }.getType());
            for(VSTSensor sensor: sensorlist)
            {
                updateSensor(sensor);
            }
        }
        catch (Exception ex){}
    }

    public void updateSensor(VSTSensor vstSensor)
    {
        try
        {
            MyApplication.daoSession.getVSTSensorDao().insert(vstSensor);
        }
        catch (Exception ex){}
    }

    public void updateListCamera(String cameraListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTCamera> cameralist = gson.fromJson(cameraListJson, new TypeToken<List<VSTCamera>>() {
            }.getType());
            for(VSTCamera camera: cameralist)
            {
                updateCamera(camera);
            }
        }
        catch (Exception ex){}
    }

    public void updateCamera(VSTCamera vstCamera)
    {
        try
        {
            MyApplication.daoSession.getVSTCameraDao().insert(vstCamera);
        }
        catch (Exception ex){}
    }

    public void updateListContext(String contextListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTContext> contextlist = gson.fromJson(contextListJson, new TypeToken<List<VSTContext>>() {
            }.getType());
            for(VSTContext context: contextlist)
            {
                updateContext(context);
            }
        }
        catch (Exception ex){}
    }

    public void updateContext(VSTContext vstContext)
    {
        try
        {
            MyApplication.daoSession.getVSTContextDao().insert(vstContext);
        }
        catch (Exception ex){}
    }

    public void updateListMotion(String motionListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTMotion> motionList = gson.fromJson(motionListJson, new TypeToken<List<VSTMotion>>() {
            }.getType());
            for(VSTMotion motion: motionList)
            {
                updateMotion(motion);
            }
        }
        catch (Exception ex){}
    }

    public void updateMotion(VSTMotion vstMotion)
    {
        try
        {
            MyApplication.daoSession.getVSTMotionDao().insert(vstMotion);
        }
        catch (Exception ex){}
    }

    public void updateListDoor(String doorListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTDoor> doorList = gson.fromJson(doorListJson, new TypeToken<List<VSTDoor>>() {
            }.getType());
            for(VSTDoor door: doorList)
            {
                updateDoor(door);
            }
        }
        catch (Exception ex){}
    }

    public void updateDoor(VSTDoor vstDoor)
    {
        try
        {
            MyApplication.daoSession.getVSTDoorDao().insert(vstDoor);
        }
        catch (Exception ex){}
    }

    /**
     * resetData leaves the Client table in place, so these rows are added next to the existing
     * account rows. Any insert that throws is dropped by updateClient's own catch.
     */
    public void updateListClient(String clientListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTClient> clientList = gson.fromJson(clientListJson, new TypeToken<List<VSTClient>>() {
            }.getType());
            for(VSTClient client: clientList)
            {
                updateClient(client);
            }
        }
        catch (Exception ex){}
    }

    public void updateClient(VSTClient vstClient)
    {
        try
        {
            MyApplication.daoSession.getVSTClientDao().insert(vstClient);
        }
        catch (Exception ex){}
    }

    /**
     * Handles both the Timer and the RGBTimer replies, so both sets of rows end up as VSTTimer
     * entities in the same table. That table is cleared only once, by the Room step.
     */
    public void updateListTimer(String timerListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTTimer> timerList = gson.fromJson(timerListJson, new TypeToken<List<VSTTimer>>() {
            }.getType());
            for(VSTTimer timer: timerList)
            {
                updateTimer(timer);
            }
        }
        catch (Exception ex){}
    }

    public void updateTimer(VSTTimer vstTimer)
    {
        try
        {
            MyApplication.daoSession.getVSTTimerDao().insert(vstTimer);
        }
        catch (Exception ex){}
    }

    public void updateListPassword(String passwordListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTPassword> passwordList = gson.fromJson(passwordListJson, new TypeToken<List<VSTPassword>>() {
            }.getType());
            for(VSTPassword password: passwordList)
            {
                updatePassword(password);
            }
        }
        catch (Exception ex){}
    }

    public void updatePassword(VSTPassword vstPassword)
    {
        try
        {
            MyApplication.daoSession.getVSTPasswordDao().insert(vstPassword);
        }
        catch (Exception ex){}
    }

    public void updateListSensortag(String sensorTagListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTPinSensorTag> sensorTag = gson.fromJson(sensorTagListJson, new TypeToken<List<VSTPinSensorTag>>() {
            }.getType());
            for(VSTPinSensorTag tag: sensorTag)
            {
                updateSensortag(tag);
            }
        }
        catch (Exception ex){}
    }

    public void updateSensortag(VSTPinSensorTag vstSensortag)
    {
        try
        {
            MyApplication.daoSession.getVSTPinSensorTagDao().insert(vstSensortag);
        }
        catch (Exception ex){}
    }

    /**
     * House is the last step, so these inserts finish before the delayed success toast is
     * scheduled.
     */
    public void updateListHouse(String houseListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTHouse> houseList = gson.fromJson(houseListJson, new TypeToken<List<VSTHouse>>() {
            }.getType());
            for(VSTHouse house: houseList)
            {
                updateHouse(house);
            }
        }
        catch (Exception ex){}
    }

    public void updateHouse(VSTHouse vstHouse)
    {
        try
        {
            MyApplication.daoSession.getVSTHouseDao().insert(vstHouse);
        }
        catch (Exception ex){}
    }

    public void updateListAutomation(String automationListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTAutomation> automationList = gson.fromJson(automationListJson, new TypeToken<List<VSTAutomation>>() {
            }.getType());
            for(VSTAutomation automation: automationList)
            {
                updateAutomation(automation);
            }
        }
        catch (Exception ex){}
    }

    public void updateAutomation(VSTAutomation vstAutomation)
    {
        try
        {
            MyApplication.daoSession.getVSTAutomationDao().insert(vstAutomation);
        }
        catch (Exception ex){}
    }

    public void updateListSensorAlarm(String sensorAlarmListJson)
    {
        try
        {
            Gson gson = new Gson();
            List<VSTSensorAlarm> sensorAlarmList = gson.fromJson(sensorAlarmListJson, new TypeToken<List<VSTSensorAlarm>>() {
            }.getType());
            for(VSTSensorAlarm sensorAlarm: sensorAlarmList)
            {
                updateSensorAlarm(sensorAlarm);
            }
        }
        catch (Exception ex){}
    }

    public void updateSensorAlarm(VSTSensorAlarm sensorAlarm)
    {
        try
        {
            MyApplication.daoSession.getVSTSensorAlarmDao().insert(sensorAlarm);
        }
        catch (Exception ex){}
    }

    /**
     * Unwraps one reply, whose JSON object carries the table name in type and the rows as Base64
     * text in data. There is no catch here, so a reply that is not such an object, or one with no
     * type, throws into onSuccess, which shows the connection error and closes the screen.
     */
    public void getBackupData(String jsonData){
         UpdateResultJsonObject updateResultJsonObject=new Gson().fromJson(jsonData, UpdateResultJsonObject.class);
        String type=updateResultJsonObject.getType();
        String data=base64Decode(updateResultJsonObject.getData());
        backupData(type,data);
    }

    /**
     * Decodes with Base64.DEFAULT and reads the bytes as UTF-8. On any failure, including null
     * input, it returns "x". The list parsers cannot read "x" as a JSON array, so their catch
     * leaves that table untouched and the chain continues.
     */
    public String base64Decode(String data)
    {
        try
        {
            // For example, W10= decodes to the bytes of [], which then parses to an empty list.
            byte[] dataDecode = Base64.decode(data, Base64.DEFAULT);
            String text = new String(dataDecode, "UTF-8");
            return text;
        }
        catch (Exception ex)
        {
        }
        return "x";
    }

    // Stores the received table and requests the next one in the chain
    public void backupData(String type, String data){
        // type is matched case-insensitively against seventeen step names. The next table
        // requested is fixed by the branch, not by the reply: Node always leads to Device. A name
        // that matches no branch sends no further request and shows no toast, and the screen stays
        // open.
        if (type.equalsIgnoreCase("Room")) {
            updateListRoom(data);
            postBackupToHost("Node");
        } else if (type.equalsIgnoreCase("Node")) {
            updateListNode(data);
            postBackupToHost("Device");
        } else if (type.equalsIgnoreCase("Device")) {
            updateListDevice(data);
            postBackupToHost("Sensor");
        } else if (type.equalsIgnoreCase("Sensor")) {
            updateListSensor(data);
            postBackupToHost("Camera");
        } else if (type.equalsIgnoreCase("Camera")) {
            updateListCamera(data);
            postBackupToHost("Context");
        } else if (type.equalsIgnoreCase("Context")) {
            updateListContext(data);
            postBackupToHost("Motion");
        } else if (type.equalsIgnoreCase("Motion")) {
            updateListMotion(data);
            postBackupToHost("Door");
        } else if (type.equalsIgnoreCase("Door")) {
            updateListDoor(data);
            postBackupToHost("Client");
        } else if (type.equalsIgnoreCase("Client")) {
            updateListClient(data);
            postBackupToHost("Timer");
        } else if (type.equalsIgnoreCase("Timer")) {
            updateListTimer(data);
            postBackupToHost("Password");
        } else if (type.equalsIgnoreCase("Password")) {
            updateListPassword(data);
            postBackupToHost("RGBTimer");
        } else if (type.equalsIgnoreCase("RGBTimer")) {
            // RGBTimer data goes through the Timer parser and into the Timer table.
            updateListTimer(data);
            postBackupToHost("SensorTag");
        } else if (type.equalsIgnoreCase("SensorTag")) {
            updateListSensortag(data);
            postBackupToHost("SmartLock");
        } else if (type.equalsIgnoreCase("SmartLock")) {
            updateListSmartLock(data);
            postBackupToHost("SensorAlarm");
        } else if (type.equalsIgnoreCase("SensorAlarm")) {
            updateListSensorAlarm(data);
            postBackupToHost("Automation");


        } else if (type.equalsIgnoreCase("Automation")) {
            updateListAutomation(data);
            postBackupToHost("House");
        } else if (type.equalsIgnoreCase("House")) {
            // Final step; no further request is sent from here.
            updateListHouse(data);
            // The success message and finish() are scheduled 3000 ms after the House step.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, ""+context.getString(R.string.update_success), Toast.LENGTH_LONG).show();
                    finish();
                }
            },3000);

        }
    }
    /**
     * Asks the system connectivity service through the application context. No active network
     * returns null and counts as offline; a network that is still connecting already counts as
     * online.
     */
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
     * Credentials are read again from ClientController on every step. If the device is offline or
     * MyService.isServerOnline is not 1, a toast is shown, the chain stops at this table with no
     * retry and the screen closes.
     */
    public void postBackupToHost(String type) {
        try {

            // Read on every call so each request carries the current account. If either call
            // throws, the catch below swallows it and the chain stops with the screen still open.
            serverName = ClientController.getInstance().getVSTClient().getUser();
            serverPassword = ClientController.getInstance().getVSTClient().getPassword();
            if (!isOnline()) {
                Toast.makeText(context, "" + context.getString(R.string.internet_connection_fail), Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else if (MyService.isServerOnline != 1) {
                Toast.makeText(context, "" + context.getString(R.string.connection_fail), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Only the wanted table is named, in UpdateType, alongside the token and the account.
            // getBackupData then handles the reply as that one table.
            RequestParams params = new RequestParams();
            params.put("UpdateType", type);
            params.put("token", "YOUR_API_TOKEN");
            params.put("ServerName", serverName);
            params.put("ServerPassword", serverPassword);
            postToHost(params,type);


        } catch (Exception ex) {

        }
    }


    /**
     * Posts the form to MyApplication.urlUpdate with a new AsyncHttpClient for each step, and
     * returns at once. The next step starts only from onSuccess, through getBackupData and
     * backupData, so the chain never has more than one of its requests in flight.
     */
    public void postToHost(RequestParams param, final String type) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(MyApplication.context, MyApplication.urlUpdate,param, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // An unreadable reply ends the chain with a message and closes the screen.
                    String jsonData = new String(response, "UTF-8");
                    // The per-table update methods catch their own errors, so what reaches the
                    // catch below is a bad wrapper, a missing type, or an encoding error.
                    getBackupData(jsonData);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "" + context.getString(R.string.connection_fail), Toast.LENGTH_SHORT).show();
                    finish();
                }


            }

            // A failed request ends the chain at this table with a message and closes the screen.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Toast.makeText(context, "" + context.getString(R.string.connection_fail), Toast.LENGTH_SHORT).show();
                finish();
            }


        });
    }
    private static String removeUTF8BOM(String s) {
        while (!s.startsWith("[") && s.length()> 0) {
                s = s.substring(1);
        }
        return s;
    }
}
