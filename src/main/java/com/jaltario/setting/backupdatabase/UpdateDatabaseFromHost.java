/*
 * Restores the local database from a server-held backup, one table per HTTP request.
 * startUpdateDatabase shows a progress dialog and asks for the Room table. Each reply is parsed in
 * getBackupData, Base64-decoded and routed by backupData, which inserts the rows through the
 * matching updateList method and then posts the request for the next table. The restore is
 * therefore a chain of asynchronous callbacks that ends at House. The Room step clears the old
 * tables, so Room must lead. Network loss, an offline server or an HTTP failure dismiss the dialog
 * and end the chain, while parse and insert errors are swallowed per table or per row, so the
 * chain keeps going.
 */
package com.jaltario.setting.backupdatabase;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import java.io.UnsupportedEncodingException;
import java.util.List;

public class UpdateDatabaseFromHost {
    Context context;
    ProgressDialog myProgress;
    /**
     * Refreshed from ClientController on every postBackupToHost call, so each table request
     * carries the client's current credentials.
     */
    String serverName, serverPassword;

    /**
     * Only builds the progress dialog; nothing is shown or sent until startUpdateDatabase. The
     * dialog is cancelable, but no cancel listener is set, so cancelling it just hides it while
     * the request chain keeps running.
     */
    public UpdateDatabaseFromHost(Context context) {
        this.context = context;
        this.myProgress = new ProgressDialog(this.context);
        this.myProgress.setTitle("" + this.context.getString(R.string.updating_database));
        this.myProgress.setMessage("" + this.context.getString(R.string.please_wait));
        this.myProgress.setCancelable(true);
    }

    /**
     * Parses a JSON array into typed rows through a TypeToken for the generic list type. If
     * parsing throws, or the JSON is "null" so the loop meets a null list, the exception is caught
     * and no row is stored; backupData still moves on to the next table.
     */
    public void updateListSmartLock(String jsonlist) {
        try {
            for (VsmartLock vst : (List<VsmartLock>) new Gson().fromJson(jsonlist, new TypeToken<List<VsmartLock>>() {
            }.getType())) {
                updateSmartLock(vst);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A row whose insert throws is skipped silently, so the remaining rows of the list are still
     * inserted.
     */
    public void updateSmartLock(VsmartLock vSTSensorAlarm) {
        try {
            MyApplication.daoSession.getVsmartLockDao().insert(vSTSensorAlarm);
        } catch (Exception e) {
        }
    }

    /**
     * Empties every table the restore writes to except the client table, which the Client step
     * still inserts into. All deletes share one try block, so if one deleteAll throws, the tables
     * after it keep their old rows.
     */
    public void resetData() {
        try {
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
        } catch (Exception e) {
        }
    }

    /**
     * Room comes first in the chain, so the old data is cleared here, and only when the room list
     * is non-empty. For example, "[]" leaves every existing table untouched, and the later steps
     * insert on top of the old rows. A null result from JSON "null" throws on size() and is caught
     * before anything is cleared.
     */
    public void updateListRoom(String jsonlist) {
        try {
            List<VSTRoom> listAll = new Gson().fromJson(jsonlist, new TypeToken<List<VSTRoom>>() {
            }.getType());
            if (listAll.size() > 0) {
                resetData();
            }
            for (VSTRoom vst : listAll) {
                updateRoom(vst);
            }
        } catch (Exception e) {
        }
    }

    public void updateRoom(VSTRoom vSTRoom) {
        try {
            MyApplication.daoSession.getVSTRoomDao().insert(vSTRoom);
        } catch (Exception e) {
        }
    }

    public void updateListNode(String jsonlist) {
        try {
            for (VSTNode vst : (List<VSTNode>) new Gson().fromJson(jsonlist, new TypeToken<List<VSTNode>>() {
            }.getType())) {
                updateNode(vst);
            }
        } catch (Exception e) {
        }
    }

    public void updateNode(VSTNode vSTNode) {
        try {
            MyApplication.daoSession.getVSTNodeDao().insert(vSTNode);
        } catch (Exception e) {
        }
    }

    public void updateListDevice(String jsonlist) {
        try {
            for (VSTDevice vst : (List<VSTDevice>) new Gson().fromJson(jsonlist, new TypeToken<List<VSTDevice>>() {
            }.getType())) {
                updateDevice(vst);
            }
        } catch (Exception e) {
        }
    }

    public void updateDevice(VSTDevice vSTDevice) {
        try {
            MyApplication.daoSession.getVSTDeviceDao().insert(vSTDevice);
        } catch (Exception e) {
        }
    }

    public void updateListSensor(String jsonlist) {
        try {
            for (VSTSensor vst : (List<VSTSensor>) new Gson().fromJson(jsonlist, new TypeToken<List<VSTSensor>>() {
            }.getType())) {
                updateSensor(vst);
            }
        } catch (Exception e) {
        }
    }

    public void updateSensor(VSTSensor vSTSensor) {
        try {
            MyApplication.daoSession.getVSTSensorDao().insert(vSTSensor);
        } catch (Exception e) {
        }
    }

    public void updateListCamera(String jsonlist) {
        try {
            for (VSTCamera vst : (List<VSTCamera>) new Gson().fromJson(jsonlist, new TypeToken<List<VSTCamera>>() {
            }.getType())) {
                updateCamera(vst);
            }
        } catch (Exception e) {
        }
    }

    public void updateCamera(VSTCamera vSTCamera) {
        try {
            MyApplication.daoSession.getVSTCameraDao().insert(vSTCamera);
        } catch (Exception e) {
        }
    }

    public void updateListContext(String jsonlist) {
        try {
            for (VSTContext vst : (List<VSTContext>) new Gson().fromJson(jsonlist, new TypeToken<List<VSTContext>>() {
            }.getType())) {
                updateContext(vst);
            }
        } catch (Exception e) {
        }
    }

    public void updateContext(VSTContext vSTContext) {
        try {
            MyApplication.daoSession.getVSTContextDao().insert(vSTContext);
        } catch (Exception e) {
        }
    }


    public void updateListMotion(String jsonlist) {
        try {
            for (VSTMotion vst : (List<VSTMotion>) new Gson().fromJson(jsonlist, new TypeToken<List<VSTMotion>>() {
            }.getType())) {
                updateMotion(vst);
            }
        } catch (Exception e) {
        }
    }



    public void updateMotion(VSTMotion vSTMotion) {
        try {
            MyApplication.daoSession.getVSTMotionDao().insert(vSTMotion);
        } catch (Exception e) {
        }
    }

    public void updateListDoor(String jsonlist) {
        try {
            for (VSTDoor vst : (List<VSTDoor>) new Gson().fromJson(jsonlist, new TypeToken<List<VSTDoor>>() {
            }.getType())) {
                updateDoor(vst);
            }
        } catch (Exception e) {
        }
    }



    public void updateDoor(VSTDoor vSTDoor) {
        try {
            MyApplication.daoSession.getVSTDoorDao().insert(vSTDoor);
        } catch (Exception e) {
        }
    }

    public void updateListClient(String jsonlist) {
        try {
            for (VSTClient vst : (List<VSTClient>) new Gson().fromJson(jsonlist, new TypeToken<List<VSTClient>>() {
            }.getType())) {
                updateClient(vst);
            }
        } catch (Exception e) {
        }
    }



    public void updateClient(VSTClient vSTClient) {
        try {
            MyApplication.daoSession.getVSTClientDao().insert(vSTClient);
        } catch (Exception e) {
        }
    }

    public void updateListTimer(String jsonlist) {
        try {
            for (VSTTimer vst : (List<VSTTimer>) new Gson().fromJson(jsonlist, new TypeToken<List<VSTTimer>>() {
            }.getType())) {
                updateTimer(vst);
            }
        } catch (Exception e) {
        }
    }

    public void updateTimer(VSTTimer vSTTimer) {
        try {
            MyApplication.daoSession.getVSTTimerDao().insert(vSTTimer);
        } catch (Exception e) {
        }
    }

    public void updateListPassword(String jsonlist) {
        try {
            for (VSTPassword vst : (List<VSTPassword>) new Gson().fromJson(jsonlist, new TypeToken<List<VSTPassword>>() {
            }.getType())) {
                updatePassword(vst);
            }
        } catch (Exception e) {
        }
    }

    public void updatePassword(VSTPassword vSTPassword) {
        try {
            MyApplication.daoSession.getVSTPasswordDao().insert(vSTPassword);
        } catch (Exception e) {
        }
    }

    public void updateListSensortag(String jsonlist) {
        try {
            for (VSTPinSensorTag vst : (List<VSTPinSensorTag>) new Gson().fromJson(jsonlist, new TypeToken<List<VSTPinSensorTag>>() {
            }.getType())) {
                updateSensortag(vst);
            }
        } catch (Exception e) {
        }
    }

    public void updateSensortag(VSTPinSensorTag vSTSensorTag) {
        try {
            MyApplication.daoSession.getVSTPinSensorTagDao().insert(vSTSensorTag);
        } catch (Exception e) {
        }
    }




    /**
     * Entry point of the restore. Room must be requested first because its step is the one that
     * clears the old data.
     */
    public void startUpdateDatabase() {
        myProgress.show();
        postBackupToHost("Room");
    }

    public void updateListHouse(String jsonlist) {
        try {
            for (VSTHouse vst : (List<VSTHouse>) new Gson().fromJson(jsonlist, new TypeToken<List<VSTHouse>>() {
            }.getType())) {
                updateHouse(vst);
            }
        } catch (Exception e) {
        }
    }

    public void updateHouse(VSTHouse vSTHouse) {
        try {
            MyApplication.daoSession.getVSTHouseDao().insert(vSTHouse);
        } catch (Exception e) {
        }
    }

    public void updateListAutomation(String jsonlist) {
        try {
            for (VSTAutomation vst : (List<VSTAutomation>) new Gson().fromJson(jsonlist, new TypeToken<List<VSTAutomation>>() {
            }.getType())) {
                updateAutomation(vst);
            }
        } catch (Exception e) {
        }
    }

    public void updateAutomation(VSTAutomation vSTAutomation) {
        try {
            MyApplication.daoSession.getVSTAutomationDao().insert(vSTAutomation);
        } catch (Exception e) {
        }
    }

    public void updateListSensorAlarm(String jsonlist) {
        try {
            for (VSTSensorAlarm vst : (List<VSTSensorAlarm>) new Gson().fromJson(jsonlist, new TypeToken<List<VSTSensorAlarm>>() {
            }.getType())) {
                updateSensorAlarm(vst);
            }
        } catch (Exception e) {
        }
    }

    public void updateSensorAlarm(VSTSensorAlarm vSTSensorAlarm) {
        try {
            MyApplication.daoSession.getVSTSensorAlarmDao().insert(vSTSensorAlarm);
        } catch (Exception e) {
        }
    }

    /**
     * A server reply holds a type naming the table and data carrying that table's JSON in Base64.
     * The reply's own type, not the key just requested, decides which branch runs and so which
     * table comes next. A reply that parses to null or has no type closes the dialog and ends the
     * chain.
     */
    public void getBackupData(String json) {
        UpdateResultJsonObject updateData = new Gson().fromJson(json, UpdateResultJsonObject.class);
        if (updateData == null || updateData.getType() == null) {
            myProgress.dismiss();
            return;
        }
        backupData(updateData.getType(), base64Decode(updateData.getData()));
    }

    /**
     * Decodes Base64 and reads the bytes as UTF-8. Any failure, such as null or malformed input,
     * returns "x", which no updateList method can parse as a list, so that table stores nothing
     * while the chain continues.
     */
    public String base64Decode(String base64_string) {
        String strData = null;
        try {
            byte[] encodeByte = Base64.decode(base64_string, Base64.DEFAULT);
            strData = new String(encodeByte, "UTF-8");
        } catch (Exception e) {
            strData = "x";
        }
        return strData;
    }

    // Stores the received table and requests the next one in the chain.
    public void backupData(String key, String data) {
        // Keys are matched case-insensitively. Each updateList method swallows its own errors, so
        // the next request is posted even when a table failed to parse. A key that matches no
        // branch posts nothing and ends the chain.
        if (key.equalsIgnoreCase("Room")) {
            updateListRoom(data);
            postBackupToHost("Node");
        } else if (key.equalsIgnoreCase("Node")) {
            updateListNode(data);
            postBackupToHost("Device");
        } else if (key.equalsIgnoreCase("Device")) {
            updateListDevice(data);
            postBackupToHost("Sensor");
        } else if (key.equalsIgnoreCase("Sensor")) {
            updateListSensor(data);
            postBackupToHost("Camera");
        } else if (key.equalsIgnoreCase("Camera")) {
            updateListCamera(data);
            postBackupToHost("Context");
        } else if (key.equalsIgnoreCase("Context")) {
            updateListContext(data);
            postBackupToHost("Motion");
        }


        else if (key.equalsIgnoreCase("Motion")) {
            updateListMotion(data);
            postBackupToHost("Door");
        }
        else if (key.equalsIgnoreCase("Door")) {
            updateListDoor(data);
            postBackupToHost("Client");
        }
        else if (key.equalsIgnoreCase("Client")) {
            updateListClient(data);
            postBackupToHost("Timer");
        }
        else if (key.equalsIgnoreCase("Timer")) {
            updateListTimer(data);
            postBackupToHost("Password");
        }
        else if (key.equalsIgnoreCase("Password")) {
            updateListPassword(data);
            postBackupToHost("RGBTimer");
        }
        else if (key.equalsIgnoreCase("RGBTimer")) {
            // RGBTimer data goes through updateListTimer, so its rows land in the same timer table
            // as the Timer step's rows.
            updateListTimer(data);
            postBackupToHost("SensorTag");
        }

        else if (key.equalsIgnoreCase("SensorTag")) {
            updateListSensortag(data);
            postBackupToHost("SmartLock");
        }
        else if (key.equalsIgnoreCase("SmartLock")) {
            updateListSmartLock(data);
            postBackupToHost("SensorAlarm");
        }

        else if (key.equalsIgnoreCase("SensorAlarm")) {
            updateListSensorAlarm(data);
            postBackupToHost("Automation");
        }
        else if (key.equalsIgnoreCase("Automation")) {
            updateListAutomation(data);
            postBackupToHost("House");
        } else if (key.equalsIgnoreCase("House")) {
            updateListHouse(data);
            // House is the last of the 17 steps. Only here is the dialog closed with the success
            // toast, whether or not the earlier tables stored any rows.
            myProgress.cancel();
            Toast.makeText(context, "" + context.getString(R.string.update_success), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the application context rather than this.context. No active network gives false, and a
     * network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Requests one table. Two checks run first: the device network, then MyService.isServerOnline
     * being 1. If either fails, the dialog is dismissed, a toast is shown and the chain ends. Any
     * exception thrown here is caught and also ends the chain.
     */
    public void postBackupToHost(String key) {
        try {
            serverName = ClientController.getInstance().getVSTClient().getUser();
            serverPassword = ClientController.getInstance().getVSTClient().getPassword();
            if (!isOnline()) {
                myProgress.dismiss();
                Toast.makeText(context, "" + context.getString(R.string.internet_connection_fail), Toast.LENGTH_SHORT).show();
            } else {
                if (MyService.isServerOnline != 1) {
                    myProgress.dismiss();
                    Toast.makeText(context, "" + context.getString(R.string.connection_fail), Toast.LENGTH_SHORT).show();
                } else {
                    // Form fields: UpdateType carries the table key, sent along with the token and
                    // the client's user and password as ServerName and ServerPassword.
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("UpdateType", key);
                    requestParams.put("token", "YOUR_API_TOKEN");
                    requestParams.put("ServerName", serverName);
                    requestParams.put("ServerPassword", serverPassword);
                    postToHost(requestParams, key);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts asynchronously to MyApplication.urlUpdate and returns at once. The chain continues
     * only from onSuccess, which hands the body to getBackupData, so the table requests run
     * strictly one after another, never in parallel.
     */
    public void postToHost(RequestParams requestParams, final String key) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(MyApplication.context, MyApplication.urlUpdate, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The raw body bytes are turned into UTF-8 text before getBackupData parses
                    // them as JSON.
                    String res = new String(responseBody, "UTF-8");
                    getBackupData(res);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Connection errors and non-success HTTP statuses arrive here; the dialog is
                // dismissed and no further table is requested.
                myProgress.dismiss();
                Toast.makeText(context, "" + context.getString(R.string.connection_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Drops leading characters until the JSON array starts.
    private static String removeUTF8BOM(String s) {
        // Stops at the first "[" or when the string runs empty. For example, "ab[1]" becomes
        // "[1]", and a string with no "[" becomes "".
        while (!s.startsWith("[") && s.length()>0) {

            s = s.substring(1);

        }
        return s;
    }
}
