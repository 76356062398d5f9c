/*
 * Runs a background loop for the app: every 2000 ms it checks network availability, reconnects the
 * shared EConnection with credentials from the stored client record, tracks changes in server
 * status, sounds or silences the alarm, and counts toward a periodic UI refresh event. The
 * connection comes from MyApplication in onCreate, and the static send helpers use it to reach
 * nodes, each address passed through MySecurity, or the master. State lives in public statics such
 * as isServerOnline, iLoad and the counters. The loop thread is started once in onCreate and
 * interrupted in onDestroy.
 */
package com.jaltario.smarthome2019;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.jaltario.connection.internet.EConnection;
import com.jaltario.controller.Base64Controller;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.MyBroadcastReceiver;
import com.jaltario.controller.eventbusobject.MainRoomSensorMessage;
import com.jaltario.database.VSTClient;
import com.jaltario.database.VSTNode;
import com.jaltario.define.VSTDefineValue;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.security.MyCheckSum;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyService extends Service {
    /**
     * Casting getApplicationContext() works because the application object is MyApplication.
     */
    private MyApplication shared;
    public static final long CHECK_ECONNECTION = 2000;
    /**
     * While true, a reconnect calls connectToNetwork directly; once false, the old socket is
     * disconnected before reconnecting.
     */
    public boolean isStart = true;

    //receiver connection
    public static EConnection eConnection;

    /**
     * A difference between these two at the end of a cycle sets iLoad to 1, which triggers one
     * round of node checks and a status broadcast.
     */
    public static int isServerOnline, isServerLastOnline;
    public static int iLoad;
    /**
     * Tracks any connected network, since isConnection checks every network type.
     */
    public static boolean isWifiConnection;
    //-- Count x2 second
    public static int loadUICounter;
    //-- counter to send request node info
    public static int countCheckSendRequestNodeInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        //-- Reset counter to send request node info
        countCheckSendRequestNodeInfo = 0;
        //Creating new thread for my service
        //Always write your long running tasks in a separate thread, to avoid ANR
        shared = (MyApplication) getApplicationContext();
        // Application.onCreate runs before a service is created, so the connection already exists
        // here.
        eConnection = shared.getNetworkInstanceEconnection();
        // The empty runnable still lets the loop run its fixed steps each cycle.
        ThreadEConnection(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //Service will restart automatically if get kill by the Android OS
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        //We don't provide binding, so return null
        return null;
    }

    @Override
    public void onDestroy() {
        // Interrupting the thread makes the 2000 ms sleep throw InterruptedException, which the
        // loop catches and returns from.
        threadEConnection.interrupt();
    }

    /**
     * Starting from 0 the first fifteen calls raise the counter to 15, and the sixteenth resets it
     * and posts the event, so the UI refresh comes every 16 cycles, about 32 seconds.
     */
    public void loadMainUI(){
        if(loadUICounter < 15){
            loadUICounter++;
        }else {
            loadUICounter = 0;
            EventBus.getDefault().post(new MainRoomSensorMessage(ValuesConfigure.UPDATE_UI_MESSAGE));
        }
    }

    /**
     * While isAlertShow is set, each cycle stops the player if it is playing, releases it and
     * starts a new looping player from the beginning, then starts vibration; otherwise vibration
     * and playback are stopped. Exceptions are swallowed.
     */
    public void checkAlarmMusic() {
        try {
            if (MyApplication.isAlertShow) {
                boolean isPlaying = MyApplication.mp.isPlaying();
                if (isPlaying) {
                    MyApplication.mp.stop();
                    MyApplication.mp.release();
                    MyApplication.mp = MediaPlayer.create(MyApplication.context, R.raw.baodong);
                    MyApplication.mp.setLooping(true);
                    MyApplication.mp.start();
                } else {
                    MyApplication.mp.release();
                    MyApplication.mp = MediaPlayer.create(MyApplication.context, R.raw.baodong);
                    MyApplication.mp.setLooping(true);
                    MyApplication.mp.start();
                }

                // With repeat index 0 the pattern repeats from the start: wait 0 ms, vibrate 3000
                // ms, pause 1000 ms.
                long pattern[] = {0, 3000, 1000};
                MyApplication.vibrator.vibrate(pattern, 0);
            } else {
                onStopMediaV();
                onStopMediaPlayer();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each stop helper has its own try block, so a failure in one does not skip the other.
     */
    public void onStopMediaV() {
        try {
            MyApplication.vibrator.cancel();
        } catch (Exception e) {

        }
    }

    public void onStopMediaPlayer() {
        try {
            MyApplication.mp.stop();
        } catch (Exception e) {

        }
    }

    /**
     * background thread to check and handle the connection status
     */
    public Thread threadEConnection = null;

    /**
     * Creates and starts the thread only when the field is null; a later call returns the existing
     * thread and its runnable is never used.
     */
    public Thread ThreadEConnection(final Runnable runnable) {
        if (threadEConnection == null) {
            threadEConnection = new Thread() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            runnable.run();
                            // Per cycle the order is runnable, sleep, connection handling, alarm,
                            // then UI counter.
                            Thread.sleep(CHECK_ECONNECTION);
                            eConnectionAction();
                            checkAlarmMusic();
                            loadMainUI();

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }

                    }
                }
            };
            threadEConnection.start();
        }

        return threadEConnection;
    }

    public void eConnectionAction() {
        try {
            //--  Get Server Status
            if (isConnection() && isWifiConnection == false) {
                isWifiConnection = true;
            } else if (!isConnection()) {
                isServerOnline = 0;
                isWifiConnection = false;
            }

            //-- Reconnect to Server
            if (isConnection()) {
                // Credentials are read from the client record on each attempt, so edits to host,
                // port or password apply on the next reconnect.
                if (!eConnection.IsConnected()) {
                    VSTClient vstClient = ClientController.getInstance().getVSTClient();

                    String clientName = vstClient.getUser();
                    String host = vstClient.getHost();
                    String port = vstClient.getPort();
                    String password = vstClient.getPassword();


                    // An empty user name or "xxx" means no connection attempt is made.
                    if ("".equalsIgnoreCase(clientName) || clientName.equals("xxx")) {

                    } else {

                        if (isStart) {
                            eConnection.connectToNetwork(host, port, "home-server.example", clientName, password);
                        } else {
                            //-- Disconnect the socket before reconnecting
                            EConnection.connection.disconnect();
                            eConnection.connectToNetwork(host, port, "home-server.example", clientName, password);
                        }
                    }
                }
            }

            try {
                if (eConnection.IsConnected()) {
                    if (isStart) {
                        if (isConnection() && !eConnection.IsConnected()) {
                            isStart = false;
                        }
                    }
                } else {
                    if (isServerOnline == 1) {
                        if (isConnection() && !eConnection.IsConnected()) {
                            isServerOnline = 0;
                        }
                    }
                }

                if (isServerOnline != isServerLastOnline) {
                    iLoad = 1;
                    isServerLastOnline = isServerOnline;
                }

                // After a status change, every node gets a check message and the connection status
                // is broadcast; node info is requested only the first time this happens while the
                // server is online, since the counter is reset only in onCreate.
                if (iLoad == 1) {
                    checkDeviceStatus();
                    //Update connection status
                    MyBroadcastReceiver.getInstance().sendBroadcastToUpdateConnectionStatus(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_CONNECTION);
                    iLoad = 0;

                    if (countCheckSendRequestNodeInfo == 0) {
                        if (isServerOnline == 1) {
                            sendRequestNodeinfo();
                            countCheckSendRequestNodeInfo = countCheckSendRequestNodeInfo + 1;
                            // delay 100ms after sending request nodeinfo
                            Thread.sleep(100);
                        }
                    }
                }

            } catch (InterruptedException e) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true if any network reports CONNECTED; a missing ConnectivityManager or any
     * exception yields false.
     */
    public boolean isConnection() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] netInfoS = cm.getAllNetworkInfo();
                if (netInfoS != null) {
                    for (int i = 0; i < netInfoS.length; i++) {
                        if (netInfoS[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
            return false;

        } catch (Exception e) {
            return false;
        }
    }

    public static void sendMessage(String message, String address) {
        try {
            // Addresses longer than 12 characters are cut to their first 12, e.g. "AABBCCDDEEFFx"
            // becomes "AABBCCDDEEFF", before MySecurity maps the address and the message is sent;
            // exceptions are swallowed.
            if (address.length() > 12) {
                address = address.substring(0, 12);
            }
            String auth = MyApplication.mySecurity.getdeviceAddress(address);
            eConnection.sendMessage(message, auth);
        } catch (Exception e) {
        }
    }

    public static void sendMessage2(String message, String address) {
        try {

            // Unlike sendMessage, the address is sent as given, with no truncation or MySecurity
            // mapping.
            eConnection.sendMessage(message, address);
        } catch (Exception e) {
        }
    }

    //Check Device Status
    public void checkDeviceStatus() {
        // Sends "%%CHECK" to each node returned for checking.
        List<VSTNode> nodes = MyApplication.nodeController.getAllListNodeToCheck();
        for (VSTNode node : nodes) {
            sendMessage("%%CHECK", node.getAddress());
        }
    }

    public static void checkNodeInfo(String message) {
        List<VSTNode> nodes = MyApplication.nodeController.getAllListNodeToCheck();
        for (VSTNode node : nodes) {
            String nodeAddress = node.getAddress();
            // An IR node whose address ends in "x" is sent to its first 12 characters, and only if
            // the address is longer than 12; any other node gets its full address, which
            // sendMessage itself cuts to 12.
            if (nodeAddress.endsWith("x") && node.getType().equalsIgnoreCase(VSTDefineValue.NODE_TYPE_IR)) {
                if (node.getAddress().length() > 12) {
                    sendMessage(message, node.getAddress().substring(0, 12));
                }
            } else {
                sendMessage(message, nodeAddress);
            }
        }
    }

    public void sendRequestNodeinfo() {
        try {
            String nodePassword = MyApplication.passwordController.getNodeConfigPassword();
            // Only an 8-character password is used; the request is the header followed by that
            // password.
            if (nodePassword.length() == 8) {
                String request = ValuesConfigure.HEADER_SEND_REQUEST_NODE_INFORMATION + nodePassword;
                checkNodeInfo(request);
            }
        } catch (Exception e) {
        }
    }

    public static void sendTimeMillis() {
        try {
            String messageSend = ValuesConfigure.HEADER_SYNC_MILLIS_TIME;
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Dividing milliseconds by 1000 gives whole seconds since the epoch, e.g.
            // 1,500,000,000,999 ms becomes 1,500,000,000 s, which long2HexString turns into the
            // hex text appended to the header.
            long currentSystemSecond = currentTime / 1000;
            //defined time need to send
            String timeToSend = new MyCheckSum().long2HexString(currentSystemSecond);
            //time tosend
            messageSend += timeToSend;

            List<VSTNode> nodes = MyApplication.nodeController.getAllListNodeToCheck();
            for (VSTNode node : nodes) {
                sendMessage(messageSend, node.getAddress());
            }
        } catch (Exception e) {
        }
    }

    //--Send Message to Smart Lock Database
    public static void sendMaster(String message) {
        try {
            // The body is Base64-encoded and prefixed with the master header, then sent to the
            // MASTER address without the node address mapping.
            message = ValuesConfigure.MASTER_MESSAGE_HEADER + Base64Controller.getInstance().base64Encode(message);
            eConnection.sendMessage(message, ValuesConfigure.MASTER);
        } catch (Exception e) {
        }
    }

}
