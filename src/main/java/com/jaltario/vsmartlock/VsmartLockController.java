/*
 * Keeps smart-lock records in the application's DAO session and talks to the locks through
 * MyService.sendMessage. Outgoing commands are built as a header, then any payload, then the
 * one-character channel, then the 12-character node id. Both id parts come from a lock address
 * that is usually 13 characters long. Incoming responses are split on "@" (or on "!" for paged and
 * list replies) and checked for an exact field count. Each is then answered with a matching
 * feedback message and written to the database, mirrored to the device table, posted on EventBus,
 * pushed to a web notification service or shown as an alert activity. Temporary passwords are
 * stored per lock as a Base64-encoded JSON list in the lock row and merged from both the lock and
 * a master host.
 */
package com.jaltario.vsmartlock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.controller.Base64Controller;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.DeviceController;
import com.jaltario.controller.MyBroadcastReceiver;
import com.jaltario.controller.eventbusobject.ConfigTempPass;
import com.jaltario.controller.eventbusobject.LockLogfile;
import com.jaltario.controller.eventbusobject.MainDevice;
import com.jaltario.controller.eventbusobject.MainRoomSensorMessage;
import com.jaltario.controller.eventbusobject.UnlockMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTRoomDao;
import com.jaltario.database.VsmartLock;
import com.jaltario.database.VsmartLockDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.security.MyCheckSum;
import com.jaltario.setting.node.ListNode;
import com.jaltario.setting.node.NodeGatewayGL.NodeChildObject;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;
import com.jaltario.smarthome2019.viewlock.TempPassUpdate;
import com.jaltario.viewlog.ObjectLogFile;
import com.jaltario.vsmartlock.updatetempkey.TempKeyDataObject;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import static com.jaltario.define.ValuesConfigure.*;

public class VsmartLockController {
    /**
     * Used for string resources, alert activities and dialogs; the alert intents add
     * FLAG_ACTIVITY_NEW_TASK, which lets startActivity work from a non-activity context.
     */
    Context context;

    public VsmartLockController(Context context) {
        this.context = context;
    }

    /**
     * Inserts a row with default settings only when checkLock says the address is unused, so a
     * second call for the same address inserts nothing; insert failures are swallowed.
     */
    public void createLock(String address) {
        try {
            boolean ok = checkLock(address);
            if (ok) {
                VsmartLock vsmartLock = new VsmartLock();
                vsmartLock.setAddress(address);
                // The name starts as the generic lock label; updateSmartLockName later replaces it
                // with the matching device's name.
                vsmartLock.setName("" + MyApplication.context.getString(R.string.node_lock));
                vsmartLock.setMotorPosition(0);
                vsmartLock.setAlarmMode(0);
                vsmartLock.setAutoLock(1);
                vsmartLock.setPriLockStatus(0);
                vsmartLock.setSecLockStatus(0);
                vsmartLock.setStuckStatus(0);
                vsmartLock.setIsChecked(0);
                vsmartLock.setAlarmMode(0);
                vsmartLock.setLockPassword("12345678");
                vsmartLock.setTouchPadPassword("12345678");
                vsmartLock.setEnterPass(ENTER_PASSWORD_DISABLE);
                MyApplication.daoSession.getVsmartLockDao().insert(vsmartLock);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Returns true when no row has this address, so true means "free to create", not "exists";
     * receiverLockChangeStatus relies on that sense. A failed query also returns true.
     */
    public boolean checkLock(String address) {
        try {
            int size = MyApplication.daoSession.getVsmartLockDao().queryBuilder().
                    where(VsmartLockDao.Properties.Address.eq(address)).
                    list().size();
            if (size > 0) return false;
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Clears the selection flag on every stored lock, writing each row back with its own update.
     */
    public void clearSmartLockChecked() {
        List<VsmartLock> lockList = getListLock();
        for (VsmartLock lock :
                lockList) {
            lock.setIsChecked(0);
            updateLock(lock);
        }
    }

    /**
     * Always returns a fresh list, empty when the query fails, so callers can iterate without a
     * null check.
     */
    public ArrayList<VsmartLock> getListLock() {
        ArrayList<VsmartLock> list = new ArrayList<>();
        try {
            list.addAll(MyApplication.daoSession.getVsmartLockDao().queryBuilder().
                    list());
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Builds a JSON array of {name, mac_id, node_id} per lock; mac_id is the first 12 characters
     * of the address and node_id the full address, e.g. "A1B2C3D4E5F61" gives mac_id
     * "A1B2C3D4E5F6". Shorter addresses are used whole for both.
     */
    public String getDataListSmartLockUpdate() {
        List<VsmartLock> list = getListLock();
        List<SmartLockUpdateObject> objects = new ArrayList<>();
        for (VsmartLock lock :
                list) {
            String address = lock.getAddress();
            if (address.length() > 12) {
                address = address.substring(0, 12);
            }
            SmartLockUpdateObject object = new SmartLockUpdateObject();

            object.setName(lock.getName());
            object.setMac_id(address);
            object.setNode_id(lock.getAddress());
            objects.add(object);
        }
        Gson gson = new Gson();
        String result = gson.toJson(objects);
        return result;
    }

    /**
     * SQL LIKE prefix match, so it returns every lock whose address begins with the gateway
     * address, i.e. all channels behind one node; a "%" or "_" inside gwAddress would act as a
     * wildcard.
     */
    public ArrayList<VsmartLock> getListLockByGateway(String gwAddress) {
        ArrayList<VsmartLock> list = new ArrayList<>();
        try {
            list.addAll(MyApplication.daoSession.getVsmartLockDao().queryBuilder().
                    where(VsmartLockDao.Properties.Address.like(gwAddress + "%")).
                    list());
        } catch (Exception e) {

        }
        return list;
    }

    public ArrayList<VsmartLock> getListLockByRoomId(String roomId) {
        ArrayList<VsmartLock> list = new ArrayList<>();
        try {
            list.addAll(MyApplication.daoSession.getVsmartLockDao().queryBuilder().
                    where(VsmartLockDao.Properties.RoomId.eq(roomId)).
                    list());
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Deletes the first row with this address; when none exists get(0) throws and the call does
     * nothing.
     */
    public void deleteLock(String address) {
        try {
            VsmartLock lock = MyApplication.daoSession.getVsmartLockDao().queryBuilder().
                    where(VsmartLockDao.Properties.Address.eq(address)).
                    list().get(0);
            MyApplication.daoSession.getVsmartLockDao().delete(lock);

        } catch (Exception e) {

        }
    }

    /**
     * Unlike getVsmartLockByAddress, a missing lock yields a new object with fallback touch-pad
     * and lock passwords set, so callers reading passwords get non-empty values on that path.
     */
    public VsmartLock getLockByAddress(String address) {
        VsmartLock vsmartLock = new VsmartLock();
        try {
            vsmartLock = MyApplication.daoSession.getVsmartLockDao().queryBuilder().
                    where(VsmartLockDao.Properties.Address.eq(address)).
                    list().get(0);

        } catch (Exception e) {
            vsmartLock.setTouchPadPassword("133784");
            vsmartLock.setLockPassword("12345678");
        }
        return vsmartLock;
    }

    /**
     * Writes an already loaded entity back; any DAO error is swallowed and the row stays as it
     * was.
     */
    public void updateLock(VsmartLock vsmartLock) {
        try {
            MyApplication.daoSession.getVsmartLockDao().update(vsmartLock);
        } catch (Exception e) {

        }
    }

    /**
     * Builds the auto-lock-on command without sending it. The address splits into the first 12
     * characters as node id and the 13th as channel, e.g. "A1B2C3D4E5F62" gives node
     * "A1B2C3D4E5F6" and channel "2"; an address of 12 characters or fewer gets an empty channel.
     */
    public String getMessageAutoLockOn(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_SET_AUTO_LOCK + AUTO_LOCK_ON + channel + node_id;
        return message;
    }

    /**
     * Same layout as getMessageAutoLockOn with the off flag in place of the on flag.
     */
    public String getMessageAutoLockOff(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_SET_AUTO_LOCK + AUTO_LOCK_OFF + channel + node_id;
        return message;
    }

    /**
     * Sends the same text getMessageAutoLockOn builds, routed to the gateway by node id only.
     */
    public void setAutoLockOn(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_SET_AUTO_LOCK + AUTO_LOCK_ON + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Off counterpart of setAutoLockOn, sent the same way.
     */
    public void setAutoLockOff(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_SET_AUTO_LOCK + AUTO_LOCK_OFF + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Expects "header@status@address". The status is parsed before the feedback is sent, so a
     * non-numeric status stops the handler with no feedback; then the status is stored and the
     * device's on/off is refreshed from the stored motor position.
     */
    public void autoLockReceiver(String response) {
        try {
            String[] data = response.split("@");
            if (data.length != 3) return;
            String address = data[data.length - 1];
            int autoLockStatus = Integer.parseInt(data[1]);
            sendAutoLockFB(address);
            VsmartLock vsmartLock = getVsmartLockByAddress(address);
            // An empty address marks the placeholder returned for an unknown lock, so nothing is
            // written for locks that were never added.
            if (vsmartLock.getAddress().isEmpty()) return;
            vsmartLock.setAutoLock(autoLockStatus);
            updateSmartLockDevice(address, vsmartLock.getMotorPosition());
            MyApplication.daoSession.getVsmartLockDao().update(vsmartLock);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the first row with this address, or a new blank VsmartLock when none matches;
     * callers tell the two apart by its address.
     */
    public VsmartLock getVsmartLockByAddress(String address) {
        VsmartLock vsmartLock = new VsmartLock();
        try {
            vsmartLock = MyApplication.daoSession.getVsmartLockDao().queryBuilder()
                    .where(VsmartLockDao.Properties.Address.eq(address)).list().get(0);
        } catch (Exception e) {

        }
        return vsmartLock;
    }

    /**
     * Feedback confirming the auto-lock report: header, channel, node id.
     */
    public void sendAutoLockFB(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_SET_AUTO_LOCK_FBD + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Expects nine fields with auto-lock, primary and secondary lock status, stuck status, motor
     * position and alarm mode at indexes 1 to 6 and the address last. The feedback is sent before
     * any parsing, so the lock gets its answer even when a later field fails.
     */
    public void receiverFullLockStatus(String response) {
        try {
            String[] data = response.split("@");
            if (data.length != 9) return;
            String address = data[data.length - 1];
            sendFullStatusFB(address);
            int autoLock = Integer.parseInt(data[1]);
            int priLockStatus = Integer.parseInt(data[2]);
            int secLockStatus = Integer.parseInt(data[3]);
            int stuckStatus = Integer.parseInt(data[4]);
            int motorPosition = Integer.parseInt(data[5]);
            int alarmMode = Integer.parseInt(data[6]);
            VsmartLock vsmartLock = getVsmartLockByAddress(address);
            if (vsmartLock.getAddress().isEmpty()) return;
            vsmartLock.setAutoLock(autoLock);
            vsmartLock.setPriLockStatus(priLockStatus);
            vsmartLock.setSecLockStatus(secLockStatus);
            vsmartLock.setStuckStatus(stuckStatus);
            vsmartLock.setMotorPosition(motorPosition);
            vsmartLock.setAlarmMode(alarmMode);
            // The device record mirrors the motor position as its on/off value; this runs before
            // the lock row is saved.
            updateSmartLockDevice(address, motorPosition);
            MyApplication.daoSession.getVsmartLockDao().update(vsmartLock);
            // Posts the lock-update header plus "x" on EventBus so room screens reload their lock
            // state.
            sendBroadcastToUpdateLockOfRoom("x");
        } catch (Exception e) {

        }
    }

    /**
     * Feedback for the full-status report, laid out like the other feedback messages.
     */
    public void sendFullStatusFB(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_LOCK_FULL_STATUS_FB + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Two lookups: the lock row gives a room id, the room id gives the room name. No lock row
     * returns the "not determined" text directly; a room id with no room throws at get(0) and
     * reaches the same text through the catch.
     */
    public String getRoomNameFromLockAddress(String address) {
        try {
            List<VsmartLock> lockList = MyApplication.daoSession.getVsmartLockDao().queryBuilder()
                    .where(VsmartLockDao.Properties.Address.eq(address)).list();
            if (lockList.size() > 0) {
                String roomId = lockList.get(0).getRoomId();
                VSTRoom vstRoom = MyApplication.daoSession.getVSTRoomDao().queryBuilder()
                        .where(VSTRoomDao.Properties.RoomId.eq(roomId)).list().get(0);
                return vstRoom.getName();

            } else {
                return "" + context.getString(R.string.not_determine);
            }
        } catch (Exception e) {

        }
        return "" + context.getString(R.string.not_determine);
    }

    /**
     * For tick stamps the value counts 10 ms units before now: "500" means 5000 ms ago, formatted
     * in the device's default zone and locale. Any other stamp type returns the text unchanged.
     */
    public String getTimeNotificationValue(int type_stamp, String value) {
        if (type_stamp == TYPE_STAMP_TICK) {
            long tick = Long.parseLong(value);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(c.getTimeInMillis() - tick * 10);
            SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss EEE MMM dd yyyy");
            value = format.format(c.getTime());
        }
        return value;
    }

    public void updateSmartLockDevice(String address, int motorPosition) {
        VSTDevice vstDevice = DeviceController.getInstance().getDeviceById(address);
        vstDevice.setDeviceOnOff(motorPosition);
        DeviceController.getInstance().updateDevice(vstDevice);
    }

    /**
     * Expects six fields: motor position, unlock type, stamp type, time value, address. The room
     * suffix is resolved before the feedback and parsing. The lock row, broadcasts and device
     * record are updated, and only a motor position of 0 sends a web notification; unlock types 1
     * to 4 add their reason, other types leave just the prefix.
     */
    public void receiverMotorPosition(String response) {
        try {
            String[] data = response.split("@");
            if (data.length != 6) return;
            String address = data[data.length - 1];
            String roomName = " " + context.getString(R.string.at1) + " " + getRoomNameFromLockAddress(address);
            sendMotorPositionFB(address);
            int motorPosition = Integer.parseInt(data[1]);
            int unlockType = Integer.parseInt(data[2]);
            int typeTimeStamp = Integer.parseInt(data[3]);
            String timeStamp = getTimeNotificationValue(typeTimeStamp, data[4]);
            VsmartLock vsmartLock = getVsmartLockByAddress(address);
            if (vsmartLock.getAddress().isEmpty()) return;
            vsmartLock.setMotorPosition(motorPosition);
            MyApplication.daoSession.getVsmartLockDao().update(vsmartLock);
            String json = new Gson().toJson(vsmartLock);
            // Announces the change through MyBroadcastReceiver; the EventBus post below reaches
            // room screens as well.
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateLock();
            updateSmartLockDevice(address, motorPosition);
            // A stamp type of 0 makes every stored lock receive the phone's current time.
            sendTimeIfTypeOfStampEq0(typeTimeStamp);
            sendBroadcastToUpdateLockOfRoom("x");
            if (motorPosition == 0) {
                String content = LOG_MOTOR_UNLOCK_CONTENT + " ";
                switch (unlockType) {
                    case 1:
                        content += LOG_MOTOR_UNLOCK_CONTENT_1;
                        break;
                    case 2:
                        content += LOG_MOTOR_UNLOCK_CONTENT_2;
                        break;
                    case 3:
                        content += LOG_MOTOR_UNLOCK_CONTENT_3;
                        break;
                    case 4:
                        content += LOG_MOTOR_UNLOCK_CONTENT_4;
                        break;
                }
                sendNotification(timeStamp, content + roomName);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Pushes the current time to all locks only for stamp type 0; send failures are swallowed so
     * the caller's processing continues.
     */
    public void sendTimeIfTypeOfStampEq0(int type_stamp) {
        if (type_stamp == 0) {
            try {
                sendCurrentToLock();
            } catch (Exception e) {

            }
        }
    }

    /**
     * True when the active network is connected or connecting; a null active network counts as
     * offline.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Skips the post entirely when offline. Otherwise sends the client's user and password, a
     * token, and "timestamp content" as form fields; an empty timeStamp leaves a leading space in
     * the content.
     */
    public void sendNotification(String timeStamp, String content) {
        if (!isOnline()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put(LOCK_PARAMS_TYPE, LOCK_PARAMS_TYPE_RETAIL);
        params.put(LOCK_PARAMS_USER, ClientController.getInstance().getVSTClient().getUser());
        params.put(LOCK_PARAMS_PASS, ClientController.getInstance().getVSTClient().getPassword());
        params.put(LOCK_PARAMS_TOKEN, "YOUR_LOCK_NOTIFICATION_TOKEN");
        params.put(LOCK_PARAMS_CONTENT, "" + timeStamp + " " + content);

        postToHost(params);
    }

    /**
     * Feedback for the motor-position report.
     */
    public void sendMotorPositionFB(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_MOTOR_STATUS_FB + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Expects "header@flag@address". Flags 1 to 3 append their message to the room title; any
     * other flag sends the title alone. The notification goes out with an empty timestamp.
     */
    public void receiverInitTouchPasPasswordError(String response) {
        try {
            String[] data = response.split("@");
            int length = data.length;
            if (length == 3) {
                String address = data[length - 1];
                int initDefaultFlag = Integer.parseInt(data[length - 2]);
                sendInitTouchPasPasswordErrorFB(address);
                String roomName = getRoomNameFromLockAddress(address);
                // The title wraps the room name as LOCK_LOG_TITLE + room + "] ".
                String title = LOCK_LOG_TITLE + roomName + "] ";
                String content = title;
                switch (initDefaultFlag) {
                    case 1:
                        content += LOCK_INIFW_MESSAGE_1;
                        break;
                    case 2:
                        content += LOCK_INIFW_MESSAGE_2;
                        break;
                    case 3:
                        content += LOCK_INIFW_MESSAGE_3;
                        break;
                }
                sendNotification("", content);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Feedback for the initialisation error report.
     */
    public void sendInitTouchPasPasswordErrorFB(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_LOCK_ERROR_FB + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Expects four fields with the address last. After the feedback it opens the shared lock alert
     * activity with type 14 unless an alert is already showing; the battery extra is a fixed "90"
     * for this type.
     */
    public void receiverNoticeWrongTouchPadPassword(String response) {
        try {
            String[] data = response.split("@");
            int length = data.length;
            if (length == 4) {
                String address = data[length - 1];
                sendNoticeWrongTouchPadPasswordFB(address);
                if (!MyApplication.isAlertShow) {
                    Intent intent = new Intent();
                    intent.setClassName("com.jaltario.smarthome2019",
                            "com.jaltario.smarthome2019.SmartLockLowBatteryAlert");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("address", address);
                    bundle.putString("batteryLevel", "90");
                    bundle.putInt("type", 14);
                    intent.putExtra("DATA", bundle);
                    context.startActivity(intent);
                }

            }

        } catch (Exception e) {

        }
    }

    /**
     * Feedback for the wrong touch-pad password report.
     */
    public void sendNoticeWrongTouchPadPasswordFB(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_WRONG_TOUCHPAS_PASS_FB + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Opens the same alert screen with type 15 right after the feedback; this path starts the
     * activity whatever MyApplication.isAlertShow holds.
     */
    public void receiverDisLock(String response) {
        try {
            String[] data = response.split("@");
            int length = data.length;
            if (length == 4) {
                String address = data[length - 1];
                sendDisLockFB(address);
                Intent intent = new Intent();
                intent.setClassName("com.jaltario.smarthome2019",
                        "com.jaltario.smarthome2019.SmartLockLowBatteryAlert");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                bundle.putString("batteryLevel", "90");
                bundle.putInt("type", 15);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Feedback for the disable-lock report.
     */
    public void sendDisLockFB(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_DIS_LOCK_5_FB + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Asks the lock for a one-time token; the answer arrives in receiverRandomToken and is needed
     * by sendUnLock and sendLock.
     */
    public void sendRequestRandomToken(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_REQUEST_TOKEN + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Expects "header@token@address". The reply is acknowledged and forwarded only when
     * MyApplication.randomTokenFlag holds this address (case-insensitive), so tokens from locks
     * the app did not ask are dropped. Subscribers receive the raw response and take the token
     * from it.
     */
    public void receiverRandomToken(String response) {
        try {
            String[] data = response.split("@");
            int length = data.length;
            if (length == 3) {
                String token = data[length - 2];
                String address = data[length - 1];
                if (MyApplication.randomTokenFlag.equalsIgnoreCase(address)) {
                    sendRamdomTokenFB(address);
                    sendBroadcastToUpdateToken(response);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Forwards the raw reply to subscribers as an UnlockMessage, with no feedback sent.
     */
    public void receiverTempPassConfigFb(String response) {
        try {
            sendBroadcastToUpdateToken(response);
        } catch (Exception e) {

        }
    }

    /**
     * Posts the raw reply as a ConfigTempPass event rather than an UnlockMessage; there is no
     * feedback and no catch here.
     */
    public void receiverDeleteTempPassFB(String response) {
        ConfigTempPass event = new ConfigTempPass(response);
        EventBus.getDefault().post(event);

    }

    /**
     * Token and password-config replies all travel as UnlockMessage, so subscribers must tell them
     * apart by content.
     */
    public void sendBroadcastToUpdateToken(String response) {
        UnlockMessage event = new UnlockMessage(response);
        EventBus.getDefault().post(event);
    }

    /**
     * Feedback for the random-token reply.
     */
    public void sendRamdomTokenFB(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_RANDOM_TOKEN_FB + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Unlock command: header, the token from receiverRandomToken, channel, node id.
     */
    public void sendUnLock(String address, String token) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_UNLOCK + token + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Lock command in the same layout as sendUnLock.
     */
    public void sendLock(String address, String token) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_LOCK + token + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Expects four fields: stamp type, time value, address. After the feedback it notifies with
     * the room title and the converted time.
     */
    public void receiverWrongPasswordOnline(String response) {
        try {
            String[] data = response.split("@");
            int length = data.length;
            if (length == 4) {
                String address = data[length - 1];
                int type_stamp = Integer.parseInt(data[length - 3]);
                String timeStamp = data[length - 2];
                sendWrongPasswordOnlineFB(address);
                String roomName = getRoomNameFromLockAddress(address);
                String title = LOCK_LOG_TITLE + roomName + "] ";
                String time = getTimeNotificationValue(type_stamp, timeStamp);
                sendNotification(time, title + LOCK_WRPWD_MESSAGE);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Feedback for the wrong online password report.
     */
    public void sendWrongPasswordOnlineFB(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_WRONG_PASS_ONLINE_FB + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Layout: header, token, touch-pad marker, new password, checksum of that password, channel,
     * node id; the lock answers through receiverSaveTouchPadPasswordOk.
     */
    public void sendConfigTouchPadPassword(String address, String token, String password) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_CONFIG_TOUCHPAD_PASS + token + TOUCHPAD_PASSWORD + password + new MyCheckSum().getStringChecksum(password) + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Expects "header@token@address"; after the feedback it posts only the address, while
     * receiverConfigLockPasswordOk posts the whole response.
     */
    public void receiverSaveTouchPadPasswordOk(String response) {
        try {
            String[] data = response.split("@");
            int length = data.length;
            if (length == 3) {
                String address = data[length - 1];
                String token = data[length - 2];
                sendSaveTouchPadPasswordOkFB(address);
                sendBroadcastToUpdateToken(address);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Feedback for the saved touch-pad password reply.
     */
    public void sendSaveTouchPadPasswordOkFB(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_CONFIG_TOUCHPAD_PASS_OK_FB + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Same layout as sendConfigTouchPadPassword with the lock-password marker; the answer arrives
     * in receiverConfigLockPasswordOk.
     */
    public void sendConfigLockPassword(String address, String token, String password) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_CONFIG_LOCK_PASS + token + LOCK_PASSWORD + password + new MyCheckSum().getStringChecksum(password) + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Returns the same checksum string that the password-config commands append after the
     * password.
     */
    public String getCrc32(String password) {
        return new MyCheckSum().getStringChecksum(password);
    }

    /**
     * Expects three fields with the address last; sends the feedback, then posts the full response
     * to subscribers.
     */
    public void receiverConfigLockPasswordOk(String response) {
        try {
            String[] data = response.split("@");
            int length = data.length;
            if (length == 3) {
                String address = data[length - 1];
                String token = data[length - 2];
                sendConfigLockPasswordOk(address);
                sendBroadcastToUpdateToken(response);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Feedback for the lock-password config reply.
     */
    public void sendConfigLockPasswordOk(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_CONFIG_LOCK_PASS_OK_FB + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Expects six fields: primary status, secondary status, stamp type, time value, address.
     * Because checkLock is true for unknown addresses, unknown locks are acknowledged but not
     * stored.
     */
    public void receiverLockChangeStatus(String response) {
        try {
            String[] data = response.split("@");
            int length = data.length;
            if (length == 6) {
                String address = data[length - 1];
                int priStatus = Integer.parseInt(data[length - 5]);
                int secStatus = Integer.parseInt(data[length - 4]);
                int type_stamp = Integer.parseInt(data[length - 3]);
                String timeStamp = data[length - 2];
                sendLockChangeStatusFB(address);
                if (checkLock(address)) return;
                VsmartLock vsmartLock = getVsmartLockByAddress(address);
                vsmartLock.setPriLockStatus(priStatus);
                vsmartLock.setSecLockStatus(secStatus);
                MyApplication.daoSession.getVsmartLockDao().update(vsmartLock);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Feedback for the lock status change report.
     */
    public void sendLockChangeStatusFB(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_LOCK_CHANGE_FB + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Expects four fields with the address last. After the feedback it opens the alert screen with
     * type 16, whatever MyApplication.isAlertShow holds.
     */
    public void receiverStuckLock(String response) {
        try {
            String[] data = response.split("@");
            int length = data.length;
            if (length == 4) {
                String address = data[length - 1];
                int type_stamp = Integer.parseInt(data[length - 3]);
                String timeStamp = data[length - 2];
                sendStuckLockFB(address);
                Intent intent = new Intent();
                intent.setClassName("com.jaltario.smarthome2019",
                        "com.jaltario.smarthome2019.SmartLockLowBatteryAlert");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                bundle.putString("batteryLevel", "90");
                bundle.putInt("type", 16);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Feedback for the stuck-lock report.
     */
    public void sendStuckLockFB(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_STUCK_LOCK_FB + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Asks the lock to report its stored passwords; the answer is handled by receiverPassword.
     */
    public void sendRequestPassword(String address, String token) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_REQUEST_PASS + token + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Expects five fields: password type, touch-pad password, lock password, address. The type
     * picks which stored password to overwrite, both for the combined type, and NO_PASSWORD writes
     * nothing.
     */
    public void receiverPassword(String response) {
        try {
            String[] data = response.split("@");
            int length = data.length;
            if (length == 5) {
                String address = data[length - 1];
                sendPasswordFB(address);
                int type = Integer.parseInt(data[length - 4]);
                String touchPas = data[length - 3];
                String lockPas = data[length - 2];
                if (type != NO_PASSWORD) {
                    VsmartLock vsmartLock = getVsmartLockByAddress(address);
                    if (type == ONLY_LOCK_PASSWORD) {
                        vsmartLock.setLockPassword(lockPas);
                    } else if (type == ONLY_TOUCH_PAD_PASSWORD) {
                        vsmartLock.setTouchPadPassword(touchPas);
                    } else if (type == TOUCH_PAD_AND_LOCK_PASSWORD) {
                        vsmartLock.setTouchPadPassword(touchPas);
                        vsmartLock.setLockPassword(lockPas);
                    }
                    MyApplication.daoSession.getVsmartLockDao().update(vsmartLock);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Feedback for the password report.
     */
    public void sendPasswordFB(String address) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_PASSWORD_FB + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Appends the localized description of an event code to content, which receiverLogFile fills
     * with the room name. Codes 3 and 6 keep content alone because getEventData supplies their
     * wording. Codes not listed, such as 19, return "" and drop the prefix too; e.g. code 4 with
     * "Kitchen" gives "Kitchen " plus the reboot text.
     */
    public String getEventType(Context context, int eventType, String content) {
        String result = content;
        switch (eventType) {
            case 1:
                result += " " + context.getString(R.string.log_event_change_remote_pwd_content);
                break;
            case 2:
                result += " " + context.getString(R.string.log_event_change_touch_pwd_content);
                break;
            case 3:
            case 6:
                break;
            case 4:
                result += " " + context.getString(R.string.log_event_system_reboot_content);
                break;
            case 5:
                result += " " + context.getString(R.string.log_event_lock_stucked_content);
                break;
            case 7:
                result += " " + context.getString(R.string.log_event_pri_sec_lock_change_content);
                break;
            case 8:
                result += " " + context.getString(R.string.log_event_incorrect_touch_pwd_content);
                break;
            case 9:
                result += " " + context.getString(R.string.log_event_incorrect_remote_pwd_content);
                break;
            case 10:
                result += " " + context.getString(R.string.log_event_low_batterry_content);
                break;
            case 11:
                result += " " + context.getString(R.string.log_event_burglar_alarm_mode_change_content);
                break;
            case 12:
                result += " " + context.getString(R.string.log_event_burglar_detected_content);
                break;
            case 13:
                result += " " + context.getString(R.string.log_event_using_manual_key_content);
                break;
            case 14:
                result += " " + context.getString(R.string.log_event_door_change_state_content);
                break;
            case 15:
                result += " " + context.getString(R.string.log_event_disable_touchpad_content);
                break;
            case 16:
                result += " " + context.getString(R.string.log_event_users_requested_saved_pwd_content);
                break;
            case 17:
                result += " " + context.getString(R.string.log_event_users_set_temp_touch_pwd_content);
                break;
            case 18:
                result += " " + context.getString(R.string.log_event_users_delete_temp_touch_pwd_content);
                break;
            case 20:
                result += " " + context.getString(R.string.log_event_touchpad_error_occured_content);
                break;
            case 21:
                result += " " + context.getString(R.string.log_event_connection_error_occured_content);
                break;
            case 22:
                result += " " + context.getString(R.string.log_event_no_remote_password_content);
                break;
            case 23:
                result += " " + context.getString(R.string.log_event_no_touch_password_content);
                break;
            default:
                result = "";
        }
        return result;
    }

    /**
     * Formats a log stamp as "H:M D/M/YYYY" in GMT+7 without zero padding, so 9:05 prints as
     * "9:5". For tick stamps the hex value is subtracted from the page's base time and the
     * difference, in 10 ms ticks, is taken back from now: base 1000 and "64" (100) give 900 ticks,
     * 9000 ms ago. Other stamps are hex seconds times 1000 read as epoch milliseconds: "3C" gives
     * 60000 ms.
     */
    public String getTimeFromTypeOfStamp(long timeFromTypeOfStamp, int type_stamp, String timeStamp) {
        long since_1975 = 0;
        long tick = 0;
        if (type_stamp == TYPE_STAMP_TICK) {
            since_1975 = new MyCheckSum().hexString2Long(timeStamp);
            tick = timeFromTypeOfStamp - since_1975;
            Calendar c = Calendar.getInstance();
            // Setting the zone does not move the instant; it only decides which clock the field
            // getters read, so HOUR_OF_DAY and the rest come out in GMT+7.
            c.setTimeZone(TimeZone.getTimeZone("GMT+7"));
            c.setTimeInMillis(c.getTimeInMillis() - tick * 10);
            c.setTimeZone(TimeZone.getTimeZone("GMT+7"));
            SimpleDateFormat format = new SimpleDateFormat(" hh:mm:ss EEE MMM dd yyyy");
            format.format(c.getTime());
            String value =  c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + " " + c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
            return value;

        } else {
            since_1975 = new MyCheckSum().hexString2Long(timeStamp);
            tick = 1000 * since_1975;
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(tick);
            c.setTimeZone(TimeZone.getTimeZone("GMT+7"));
            SimpleDateFormat format = new SimpleDateFormat(" hh:mm:ss EEE MMM dd yyyy");
            format.format(c.getTime());
            String value = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + " " + c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);

            return value;
        }

    }

    /**
     * Adds detail text for event codes 3, 6, 7 and 14 from the two data fields; other codes return
     * a single space. Both fields are parsed first, so a non-numeric field throws for any event
     * code.
     */
    public String getEventData(Context context, int eventType, String data1, String data2) {
        String result = " ";
        int sub1 = Integer.parseInt(data1);
        int sub2 = Integer.parseInt(data2);
        switch (eventType) {
            case 3:
                if (sub1 == 1) {
                    result = "" + context.getString(R.string.log_event_auto_relock_change_1);
                } else {
                    result = "" + context.getString(R.string.log_event_auto_relock_change_0);
                }
                break;
            case 6:
                // For motor events data1 of 0 chooses one position text and every other value the
                // other.
                if (sub1 == 0) {
                    result = " " + context.getString(R.string.log_event_motor_change_position_data1_0);
                } else {
                    result = " " + context.getString(R.string.log_event_motor_change_position_data1_1);
                }
                // data2 of 1 to 4 names the unlock method; 5 and above append the remote wording
                // plus USER_LOCK[data2 - 5], e.g. 7 selects USER_LOCK[2]; 0 or a negative value
                // adds nothing.
                if (sub2 == 1) {
                    result += " " + context.getString(R.string.log_motor_unlock_content_1);
                } else if (sub2 == 2) {
                    result += " " + context.getString(R.string.log_motor_unlock_content_2);
                } else if (sub2 == 3) {
                    result += " " + context.getString(R.string.log_motor_unlock_content_3);
                } else if (sub2 == 4) {
                    result += " " + context.getString(R.string.log_motor_unlock_content_4);
                } else if (sub2 >= 5) {
                    // codes from 5 up identify the user who unlocked
                    result += " " + context.getString(R.string.log_motor_unlock_content_2) +
                            " - " + ValuesConfigure.USER_LOCK[sub2 - 5];
                }
                break;
            case 7:
                if (sub1 == 1) {
                    result = " " + context.getString(R.string.log_event_pri_sec_lock_change_data_1);
                } else {
                    result = " " + context.getString(R.string.log_event_pri_sec_lock_change_data_0);
                }
                break;
            case 14:
                if (sub1 == 1) {
                    result = " " + context.getString(R.string.log_event_door_change_state_1);
                } else {
                    result = " " + context.getString(R.string.log_event_door_change_state_0);
                }
                break;
            default:
                break;
        }
        return result;
    }

    public ArrayList<ObjectLockLogFile> eventContentProcessing(Context context, long timeFromTypeOfStamp, String address, String content) {
        ArrayList<ObjectLockLogFile> listLog = new ArrayList<>();
        try {
            content = content.substring(1, content.length());
            String[] listData = content.split("@");
            if (listData.length % 5 == 0) {
                int numberElement = listData.length / 5;//5 phan tu
                for (int i = 0; i < numberElement; i++) {
                    int event_type = Integer.parseInt(listData[i * 5]);
                    // Events of type 16 are left out of the decoded list.
                    if(event_type == 16) continue;
                    int type_stamp = Integer.parseInt(listData[i * 5 + 1]);
                    String time = listData[i * 5 + 2];
                    String data1 = listData[i * 5 + 3];
                    String data2 = listData[i * 5 + 4];
                    String eventType = getEventType(context, event_type, address);
                    String eventData = getEventData(context, event_type, data1, data2);
                    String timeStamp = getTimeFromTypeOfStamp(timeFromTypeOfStamp, type_stamp, time);
                    ObjectLockLogFile object = new ObjectLockLogFile(event_type, timeStamp, eventType + eventData, "");
                    listLog.add(object);
                }
            }

        } catch (Exception e) {

        }
        return listLog;
    }

    /**
     * Requests one page of the lock's event log, with the page number appended as decimal text
     * before channel and node id.
     */
    public void sendRequestLogFile(String address, int numberPage) {
        String node_id = "";
        String channel = "";
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        String message = HEADER_SEND_SMART_LOCK_LOG_FILE + numberPage + channel + node_id;
        MyService.sendMessage(message, node_id);
    }

    /**
     * Expects "header!events!address", with header fields [1] base time for tick stamps, [2] total
     * events and [3] page number. Each decoded page is stored in lockLogFileBuffer, announced to
     * the UI, and followed by a request for the next page. E.g. 60 events: page 0 asks for 1, page
     * 1 asks for 2, page 2 stops since 60 is not above 75. A page that decodes to no entries ends
     * the chain.
     */
    public void receiverLogFile(Context context, String response) {
        try {
            String[] responseElement = response.split("!");
            if (responseElement.length == 3) {
                String header = responseElement[0];
                String content = responseElement[1];
                String address = responseElement[2];
                String[] headerElement = header.split("@");
                if (responseElement.length == 3) {
                    long timeFromTypeOfStamp = Long.parseLong(headerElement[1]);
                    int numberOfEvent = Integer.parseInt(headerElement[2]);
                    int page = Integer.parseInt(headerElement[3]);
                    String roomName = getRoomNameFromLockAddress(address);
                    ArrayList<ObjectLockLogFile> listLog = eventContentProcessing(context, timeFromTypeOfStamp, roomName, content);
                    if (listLog.size() > 0) {
                        MyApplication.lockLogFileBuffer.addNewLog(address, listLog, page);
                        sendBroadcastToUpdateLogFileUI("" + page);
                        // 25 events per page; ask for the next page while more remain
                        if (numberOfEvent > (page + 1) * 25) {

                            sendRequestLogFile(address, page + 1);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts the page number as a LockLogfile event for the log screen.
     */
    public void sendBroadcastToUpdateLogFileUI(String content) {
        LockLogfile event = new LockLogfile(content);
        EventBus.getDefault().post(event);
    }

    /**
     * Prefixes the content with the lock-update header before posting it as an UnlockMessage.
     */
    public void sendBroadcastToUpdateLockOfRoom(String content) {
        UnlockMessage message = new UnlockMessage(BROADCAST_RECEIVER_HEADER_LOCK_UPDATE + content);
        EventBus.getDefault().post(message);
    }

    /**
     * Posts the form to the notification URL asynchronously; the constructor arguments are
     * fixNoHttpResponse false, HTTP port 80 and HTTPS port 443. The handler is bound to the main
     * looper, so its callbacks run on the UI thread.
     */
    public void postToHost(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.post(MyApplication.context, MyApplication.urlWebServiceLockNotification, params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String s = new String(responseBody, "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    /**
     * True only when the stored touch-pad password equals the given one exactly (case-sensitive);
     * an unknown lock gives false.
     */
    public boolean checkOldTouchPadPassword(String address, String password) {
        try {
            List<VsmartLock> list = MyApplication.daoSession.getVsmartLockDao().queryBuilder().where(VsmartLockDao.Properties.Address.eq(address)).list();
            if (list.size() > 0) {
                VsmartLock lock = list.get(0);
                String oldPass = lock.getTouchPadPassword();
                if (oldPass.equals(password)) return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Same exact comparison against the stored lock password.
     */
    public boolean checkOldPassword(String address, String password) {
        try {
            List<VsmartLock> list = MyApplication.daoSession.getVsmartLockDao().queryBuilder().where(VsmartLockDao.Properties.Address.eq(address)).list();
            if (list.size() > 0) {
                VsmartLock lock = list.get(0);
                String oldPass = lock.getLockPassword();
                if (oldPass.equals(password)) return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Sends the current time, as epoch seconds in hex, once per stored lock row and routed by node
     * id; the text carries no channel, so two locks on one node send the same message twice.
     */
    public void sendCurrentToLock() {
        List<VsmartLock> listLock = getListLock();
        for (VsmartLock lock : listLock) {
            String message = HEADER_SYNC_MILLIS_TIME;
            Calendar c = Calendar.getInstance();
            c.setTimeZone(TimeZone.getTimeZone("GMT+7"));
            // getTimeInMillis does not depend on the zone set above, so this is plain epoch
            // seconds.
            long timeSt = c.getTimeInMillis()/1000;
            message += new MyCheckSum().long2HexString(timeSt);
            String node_id = lock.getAddress();
            if(lock.getAddress().length() > 12){
                node_id = lock.getAddress().substring(0,12);
                lock.getAddress().substring(12,13);
            }
            MyService.sendMessage(message, node_id);
        }
    }

    /**
     * Single-lock form of sendCurrentToLock; the message holds only the header and hex time and is
     * routed by node id.
     */
    public void sendCurrentTimeToLock(String address) {
        String message = HEADER_SYNC_MILLIS_TIME;
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+7"));
        long timeSt = c.getTimeInMillis()/1000;
        message += new MyCheckSum().long2HexString(timeSt);

        String channel = "";
        String node_id = address;
        if (address.length() > 12) {
            node_id = address.substring(0, 12);
            channel = address.substring(12, 13);
        } else {
            node_id = address;
        }
        MyService.sendMessage(message, node_id);
    }

    /**
     * Answers with the feedback header, channel and node id taken from the last "@" field; no
     * other field is read.
     */
    public void LMKeyProcessing(String response) {
        try {
            String[] response_arr = response.split("@");
            String address = response_arr[response_arr.length - 1];
            String channel = "";
            String node_id = address;
            if (address.length() > 12) {
                node_id = address.substring(0, 12);
                channel = address.substring(12, 13);
            }
            MyService.sendMessage(HEADER_LMKEY_FB + channel + node_id, node_id);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the lock's temporary passwords as JSON text. An empty column is first initialised to
     * Base64 "[]" and "[]" is returned; a value starting with "[" is taken as plain JSON; anything
     * else is Base64-decoded. Any error gives "[]".
     */
    public String getTempPasswordByAddress(String smartLockAddress) {
        try {
            VsmartLock vsmartLock = getVsmartLockByAddress(smartLockAddress);
            String listPass = vsmartLock.getTempPassword();
            if (listPass.isEmpty()) {
                vsmartLock.setTempPassword(Base64Controller.getInstance().base64Encode("[]"));
                updateLock(vsmartLock);
                return "[]";
            } else {
                if(listPass.startsWith("[")){
                    return listPass;
                }else {
                    String s = Base64Controller.getInstance().base64Decode(listPass);
                    return s;
                }
            }
        } catch (Exception e) {

        }
        return "[]";
    }

    /**
     * Parses the JSON into a fresh list; unparsable text leaves it empty, so callers never get
     * null.
     */
    public List<TempPassword> getTempPassword(String smartLockAddress) {

        List<TempPassword> tempPasswordList = new ArrayList<>();
        try {
            String data = getTempPasswordByAddress(smartLockAddress);
            Gson gson = new Gson();
            List<TempPassword> list = gson.fromJson(data, new TypeToken<List<TempPassword>>() {
            }.getType());
            tempPasswordList.addAll(list);
        } catch (Exception e) {

        }
        return tempPasswordList;
    }

    /**
     * Picks the smallest free index from 0 to 9: indexes {0, 1, 3} give 2, an empty list gives 0,
     * and all ten taken give -1.
     */
    public int getNewTempPasswordIndex(String smartLockAddress) {
        List<TempPassword> list = getTempPassword(smartLockAddress);
        if (list.size() == 0) return 0;
        for (int i = 0; i < 10; i++) {
            boolean check = checkListTempKeyIndex(list, i);
            if (check) return i;
        }
        return -1;//Error
    }

    /**
     * True when no entry in the list uses this index.
     */
    public boolean checkListTempKeyIndex(List<TempPassword> list, int index) {
        for (TempPassword pass :
                list) {
            if (pass.getIndex() == index) return false;
        }
        return true;
    }

    /**
     * Serialises the whole list, Base64-encodes it and overwrites the lock's column, so callers
     * must pass the complete list, not only changed entries.
     */
    public void updateListTempPassword(String smartLockAddress, List<TempPassword> listPass) {
        try {
            Gson gson = new Gson();
            String data = gson.toJson(listPass);
            VsmartLock lock = getVsmartLockByAddress(smartLockAddress);
            lock.setTempPassword(Base64Controller.getInstance().base64Encode(data));
            updateLock(lock);
        } catch (Exception e) {

        }
    }

    /**
     * Finds the last position whose index matches and removes it, then writes the remaining list
     * back.
     */
    public void removeTempPassword(String smartLockAddress, int index) {
        try {
            List<TempPassword> listPass = getTempPassword(smartLockAddress);
            int indexRemove = -1;
            for (int i = 0; i < listPass.size(); i++) {
                if (listPass.get(i).getIndex() == index) indexRemove = i;
            }
            if (indexRemove != -1) listPass.remove(indexRemove);
            listPass.remove(getTempPassByIndex(smartLockAddress, index));
            updateListTempPassword(smartLockAddress, listPass);
        } catch (Exception e) {

        }
    }

    /**
     * Appends without checking the index, so uniqueness depends on callers choosing an index such
     * as getNewTempPasswordIndex returns.
     */
    public void addNewTempPassword(String smartLockAddress, TempPassword tempPassword) {
        List<TempPassword> list = getTempPassword(smartLockAddress);
        list.add(tempPassword);
        updateListTempPassword(smartLockAddress, list);
    }

    /**
     * Returns a new empty TempPassword when no entry matches, never null.
     */
    public TempPassword getTempPassByIndex(String smartLockAddress, int index) {
        List<TempPassword> listPass = getTempPassword(smartLockAddress);
        for (TempPassword pass :
                listPass) {
            if (pass.getIndex() == index) return pass;
        }
        return new TempPassword();
    }

    /**
     * A false result means the password is already in use: it equals the lock's touch-pad password
     * or the PASS constant (case-insensitive), and the message tells the user. A lookup failure
     * also gives false with the error text.
     */
    public CheckPasswordObject checkAdminTouchPass(String address, String keyPass) {
        try {
            VsmartLock vsmartLock = getVsmartLockByAddress(address);
            String touchPass = vsmartLock.getTouchPadPassword();
            if (touchPass.equalsIgnoreCase(keyPass) || keyPass.equalsIgnoreCase(PASS)) {
                String message = context.getString(R.string.password_exists) + " ch\u1ee7 nh\u00e0. " + context.getString(R.string.delete_password_exists) + " ch\u1ee7 nh\u00e0.";
                return new CheckPasswordObject(false, message);
            } else {
                return new CheckPasswordObject(true, "ok");
            }
        } catch (Exception e) {

        }
        return new CheckPasswordObject(false, context.getString(R.string.error_determine));
    }

    /**
     * Returns false at the first temporary password equal to keyPass (case-insensitive), naming
     * its user in the message; no match gives true.
     */
    public CheckPasswordObject checkTempPassword(String address, String keyPass) {
        try {
            List<TempPassword> list = getTempPassword(address);
            for (TempPassword pass :
                    list) {
                if (pass.getSmartLockPassword().equalsIgnoreCase(keyPass)) {
                    String message = context.getString(R.string.password_exists) + " " + pass.getUserName() + ". " + context.getString(R.string.delete_password_exists) + " " + pass.getUserName() +".";
                    return new CheckPasswordObject(false, message);
                }

            }
            return new CheckPasswordObject(true, "ok");
        } catch (Exception e) {

        }
        return new CheckPasswordObject(false, context.getString(R.string.error_determine));
    }

    /**
     * The admin check runs first and the temporary list is checked only when it passes; on failure
     * the admin check runs again to return its own message.
     */
    public CheckPasswordObject checkNewPassword(String address, String keyPass) {
        try {
            if (!checkAdminTouchPass(address, keyPass).isResult()) {
                return checkAdminTouchPass(address, keyPass);
            } else {
                return checkTempPassword(address, keyPass);
            }
        } catch (Exception e) {

        }
        return new CheckPasswordObject(false, context.getString(R.string.error_determine));
    }

    /**
     * Copies name, password, time window and timeTemp onto every entry with the same index,
     * keeping isOn and address as stored; with no match the list is saved unchanged.
     */
    public void updateTempPassword(String address, TempPassword newTempPass) {
        List<TempPassword> listPass = getTempPassword(address);
        for (TempPassword tempPassword :
                listPass) {
            if (tempPassword.getIndex() == newTempPass.getIndex()) {
                tempPassword.setUserName(newTempPass.getUserName());
                tempPassword.setSmartLockPassword(newTempPass.getSmartLockPassword());
                tempPassword.setTimeFrom(newTempPass.getTimeFrom());
                tempPassword.setTimeTo(newTempPass.getTimeTo());
                tempPassword.setTimeTemp(newTempPass.getTimeTemp());
            }
        }
        updateListTempPassword(address, listPass);
    }

    /**
     * Layout: header, the delete payload, channel, node id.
     */
    public void sendRequestDeleteTempPass(String address, String deleteTempPassword) {
        try {
            String node_id = "";
            String channel = "";
            if (address.length() > 12) {
                node_id = address.substring(0, 12);
                channel = address.substring(12, 13);
            } else {
                node_id = address;
            }
            String message = HEADER_DELETE_TEMP_PASS + deleteTempPassword + channel + node_id;
            MyService.sendMessage(message, node_id);
        } catch (Exception e) {

        }
    }

    /**
     * Asks the lock for its temporary password list; the answer is handled by
     * receiverTempPasswordList.
     */
    public void requestListTempPassFromNode(String address) {
        try {
            String node_id = "";
            String channel = "";
            if (address.length() > 12) {
                node_id = address.substring(0, 12);
                channel = address.substring(12, 13);
            } else {
                node_id = address;
            }
            String message = HEADER_SEND_REQUEST_LIST_TEMP_PASSWORD + channel + node_id;
            MyService.sendMessage(message, node_id);
        } catch (Exception e) {

        }
    }

    /**
     * Sends a node configuration with five empty tag slots of 13 zeros each (a type digit plus a
     * 12-character MAC), clearing every tag of the gateway, signed with the current node config
     * password.
     */
    public void deleteSensorTagOfGateway(String address) {
        try {
            String configLockTag = "";
            for (int i = 0; i < 5; i++) {
                configLockTag += "0000000000000";
            }
            String nodeConfigPassword = MyApplication.passwordController.getNodeConfigPassword();
            String node_id = "";
            String channel = "";
            if (address.length() > 12) {
                node_id = address.substring(0, 12);
                channel = address.substring(12, 13);
            } else {
                node_id = address;
            }
            String message = HEADER_SEND_CONFIG + nodeConfigPassword + "PDL" + configLockTag + channel + node_id;
            MyService.sendMessage(message, node_id);
        } catch (Exception e) {

        }
    }

    /**
     * Layout: header, alarm mode digits, node id; no channel is added to this command.
     */
    public void sendAlarmModeSetting(String address, int alarmMode) {
        try {
            String node_id = "";
            String channel = "";
            String message = HEADER_GATEWAY_ALERT_ON_OFF + alarmMode;
            if (address.length() > 12) {
                node_id = address.substring(0, 12);
                channel = address.substring(12, 13);
            } else {
                node_id = address;
            }
            MyService.sendMessage(message + node_id, node_id);

        } catch (Exception e) {

        }
    }

    /**
     * Expects five fields; the battery value at index 3 is stored as text, then the raw response
     * is posted to subscribers.
     */
    public void updatePinValue(String response) {
        try {
            String[] data = response.split("@");
            int length = data.length;
            if (length == 5) {
                String address = data[length - 1];
                String pin = data[3];
                VsmartLock vsmartLock = getVsmartLockByAddress(address);
                vsmartLock.setBatteryValue(pin);
                updateLock(vsmartLock);
                UnlockMessage message = new UnlockMessage(response);
                EventBus.getDefault().post(message);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the stored battery as an integer; a missing lock or non-numeric value gives 100, which
     * stays above the low-battery threshold.
     */
    public int loadBatteryByAddress(String address) {
        try {
            VsmartLock vsmartLock = getVsmartLockByAddress(address);
            int battery = Integer.parseInt(vsmartLock.getBatteryValue());
            return battery;
        } catch (Exception e) {

        }
        return 100;

    }

    /**
     * Returns the stored name, or "" when the lookup fails.
     */
    public String getSmartLockName(String address) {
        try {
            VsmartLock vsmartLock = getVsmartLockByAddress(address);
            return vsmartLock.getName();
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Takes the address from the last field without checking the field count and opens the lock
     * alert activity with type 12 unless an alert is showing.
     */
    public void showAlert(String response) {
        try {
            String[] data = response.split("@");
            String address = data[data.length - 1];
            if (!MyApplication.isAlertShow) {
                Intent intent = new Intent();
                intent.setClassName("com.jaltario.smarthome2019",
                        "com.jaltario.smarthome2019.SmartLockAlert");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                bundle.putInt("type", 12);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the battery level from field 1 and opens the low-battery screen with type 13 unless an
     * alert is showing.
     */
    public void showAlertLowBattery(String response) {
        try {
            String[] data = response.split("@");
            String address = data[data.length - 1];
            String pin = data[1];
            if (!MyApplication.isAlertShow) {
                Intent intent = new Intent();
                intent.setClassName("com.jaltario.smarthome2019",
                        "com.jaltario.smarthome2019.SmartLockLowBatteryAlert");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                bundle.putString("batteryLevel", pin);
                bundle.putInt("type", 13);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scans every stored lock and opens a low-battery alert for each value below 30 ("29"
     * triggers, "30" does not). Empty or null values are skipped; a non-numeric value throws and
     * ends the scan for the locks after it.
     */
    public void checkLowBattery() {
        try {
            List<VsmartLock> list = MyApplication.daoSession.getVsmartLockDao().queryBuilder().list();
            for (VsmartLock lock :
                    list) {
                String address = lock.getAddress();
                String pin = lock.getBatteryValue();
                if (pin == null || pin.isEmpty()) continue;
                int iPin = Integer.parseInt(pin);
                if (iPin < 30) {
                    Intent intent = new Intent();
                    intent.setClassName("com.jaltario.smarthome2019",
                            "com.jaltario.smarthome2019.SmartLockLowBatteryAlert");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("address", address);
                    bundle.putString("batteryLevel", pin);
                    bundle.putInt("type", 13);
                    intent.putExtra("DATA", bundle);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Keeps only entries whose event type is not 8, 9, 10, 12, 15, 16 or 17; a non-numeric type
     * throws out of the method.
     */
    public List<ObjectLogFile> getLogfileFilter(ArrayList<ObjectLogFile> listSmartLock) {
        List<ObjectLogFile> list = new ArrayList<>();
        for (ObjectLogFile objectLogFile :
                listSmartLock) {
            int valueLog = Integer.parseInt(objectLogFile.getEvent_type());
            if (valueLog == 8 || valueLog == 9 || valueLog == 10 || valueLog == 12 || valueLog == 15 ||
                    valueLog == 16 || valueLog == 17) {

            } else {
                list.add(objectLogFile);
            }
        }
        return list;
    }

    /**
     * Maps each password to the upload shape, with timeTemp carried in user_id and a fixed time
     * zone; any failure gives "[]".
     */
    public String getListTempPassUpload(List<TempPassword> list) {
        try {
            List<TempPassUpdate> listUp = new ArrayList<>();
            for (TempPassword pass :
                    list) {
                TempPassUpdate up = new TempPassUpdate();
                up.setIndex("" + pass.getIndex());
                up.setNode_id("" + pass.getSmartLockAddress());
                up.setUser_id("" + pass.getTimeTemp());
                up.setName("" + pass.getUserName());
                up.setTime_start(pass.getTimeFrom());
                up.setTime_end(pass.getTimeTo());
                up.setTime_zone(ValuesConfigure.TUME_ZONE);
                listUp.add(up);
            }
            String data = new Gson().toJson(listUp);
            return data;
        } catch (Exception e) {

        }
        return "[]";
    }

    /**
     * Clears the lock's temporary passwords by storing Base64 "[]".
     */
    public void deleteTempPass(String address) {
        try {
            VsmartLock vsmartLock = getLockByAddress(address);
            vsmartLock.setTempPassword(Base64Controller.getInstance().base64Encode("[]"));
            updateLock(vsmartLock);
        } catch (Exception e) {

        }
    }

    /**
     * Field 1 is Base64-decoded; only payloads starting with SYNC_TEMP_KEY are handled, laid out
     * as "prefix!jsonList!address".
     */
    public void receiverMessageFromMaster(String response) {
        try {
            String[] data = response.split("@");
            String cont = Base64Controller.getInstance().base64Decode(data[1]);
            if (cont.startsWith(SYNC_TEMP_KEY)) {
                String[] list_content = cont.split("!");
                String list_tempkey = list_content[1];
                String address = list_content[2];
                List<TempKeyDataObject> listTempKey = new Gson().fromJson(list_tempkey, new TypeToken<List<TempKeyDataObject>>() {
                }.getType());
                updateTempKeyFromHost(listTempKey, address);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Prunes first, then upserts each host entry, then posts one "UPDATE_TEMP_PASS" event; pruning
     * first keeps entries the host no longer lists from surviving the merge.
     */
    public void updateTempKeyFromHost(List<TempKeyDataObject> listTempKey, String address) {
        try {
            checkFinalList(listTempKey, address);
            for (TempKeyDataObject obj :
                    listTempKey) {
                updateTempPasswordFromHost(obj);
            }
            UnlockMessage message = new UnlockMessage("UPDATE_TEMP_PASS");
            EventBus.getDefault().post(message);
        } catch (Exception e) {

        }
    }

    /**
     * Removes local entries whose index is absent from the host list, iterating one copy while
     * editing the other. E.g. local [0,1,2,3] and host [0,3]: index 1 removes position 1, leaving
     * [0,2,3]; index 2 then removes position 2 - 1 = 1, leaving [0,3].
     */
    public void checkFinalList(List<TempKeyDataObject> list, String address) {
        String s = new Gson().toJson(list);

        List<TempPassword> listPass = getTempPassword(address);
        List<TempPassword> finalList = getTempPassword(address);

        String s2 = new Gson().toJson(listPass);

        int count = -1;
        int removed = 0;
        for (TempPassword pass :
                listPass) {
            count++;
            int index = pass.getIndex();
            boolean isFind = false;
            for (TempKeyDataObject object :
                    list) {
                // A non-numeric host index throws here, before anything is saved.
                if (index == Integer.parseInt(object.getIndex())) {
                    isFind = true;
                }
            }
            if (!isFind) {
                // earlier removals shift the positions in finalList
                finalList.remove(count - removed);
                removed++;
            }
        }
        updateListTempPassword(address, finalList);
    }

    /**
     * Upserts one host entry into the list of the lock named by its node_id: a matching index gets
     * new timeTemp, name and time window; otherwise a new entry with isOn 1 is added. Each call
     * reloads and rewrites the stored list; a parse error returns false.
     */
    public boolean updateTempPasswordFromHost(TempKeyDataObject object) {
        try {
            String node_id = object.getNode_id();
            int index = Integer.parseInt(object.getIndex());
            List<TempPassword> listPass = getTempPassword(node_id);
            for (TempPassword pass :
                    listPass) {
                if (index == pass.getIndex()) {
                    pass.setTimeTemp(Long.parseLong(object.getUser_id()));
                    pass.setUserName(object.getName());
                    pass.setTimeFrom(Long.parseLong(object.getTime_start()));
                    pass.setTimeTo(Long.parseLong(object.getTime_end()));
                    updateTempPassword(node_id, pass);
                    return true;
                }
            }
            TempPassword pass = new TempPassword();
            pass.setSmartLockAddress(node_id);
            pass.setIndex(index);
            pass.setIsOn(1);
            pass.setTimeTemp(Long.parseLong(object.getUser_id()));
            pass.setUserName(object.getName());
            pass.setTimeFrom(Long.parseLong(object.getTime_start()));
            pass.setTimeTo(Long.parseLong(object.getTime_end()));
            addNewTempPassword(node_id, pass);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Splits on "!": the first part is skipped, the last is the address, and each part between is
     * "index@on_off@...@...@password". Only entries with on_off 1 are upserted, off ones are left
     * as stored, and a single "UPDATE_TEMP_PASS" event follows. A malformed entry aborts the rest
     * and the event.
     */
    public void receiverTempPasswordList(String response) {
        try {
            String[] listToal = response.split("!");
            int lenght = listToal.length;
            String address = listToal[lenght - 1];
            for (int i = 1; i < lenght - 1; i++) {
                String temp = listToal[i];
                String[] data = temp.split("@");
                int index = Integer.parseInt(data[0]);
                int on_off = Integer.parseInt(data[1]);
                String pass = data[4];
                if (on_off == 1) {
                    updateTempPassFromSmartLock(address, index, pass);
                }
            }
            UnlockMessage message = new UnlockMessage("UPDATE_TEMP_PASS");
            EventBus.getDefault().post(message);
        } catch (Exception e) {

        }

    }

    /**
     * Sets only the password on an existing entry; a new entry gets isOn 1 and no user name or
     * time window until a host sync fills them.
     */
    public boolean updateTempPassFromSmartLock(String address, int index, String pass) {
        try {

            List<TempPassword> listPass = getTempPassword(address);
            for (TempPassword tempPassword :
                    listPass) {
                if (index == tempPassword.getIndex()) {
                    tempPassword.setSmartLockPassword(pass);
                    updateTempPassword(address, tempPassword);
                    return true;
                }
            }
            TempPassword tempPass = new TempPassword();
            tempPass.setSmartLockAddress(address);
            tempPass.setIndex(index);
            tempPass.setIsOn(1);//Smartlock cap nhat, chac chan no dang on
            tempPass.setSmartLockPassword(pass);
            addNewTempPassword(address, tempPass);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Opens the low-battery alert screen with type 17 for the address in the last field, unless an
     * alert is showing.
     */
    public void showAlertTouchPadError(String response) {
        try {
            String[] data = response.split("@");
            String address = data[data.length - 1];
            if (!MyApplication.isAlertShow) {
                Intent intent = new Intent();
                intent.setClassName("com.jaltario.smarthome2019",
                        "com.jaltario.smarthome2019.SmartLockLowBatteryAlert");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                bundle.putString("batteryLevel", "90");
                bundle.putInt("type", 17);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same screen with type 18 for the address in the last field, unless an alert is showing.
     */
    public void showAlertLockNoConnect(String response) {
        try {
            String[] data = response.split("@");
            String address = data[data.length - 1];
            if (!MyApplication.isAlertShow) {
                Intent intent = new Intent();
                intent.setClassName("com.jaltario.smarthome2019",
                        "com.jaltario.smarthome2019.SmartLockLowBatteryAlert");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                bundle.putString("batteryLevel", "90");
                bundle.putInt("type", 18);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Field 1 of 0 means unlock failed, any other value lock failed; field 2 codes 1 to 8 add a
     * reason, other codes add nothing. The label starts with the lock name and is posted as
     * "header@label" to both the device and the room-sensor subscribers.
     */
    public void showAlertLockControlError(String response) {
        try {
            String[] data = response.split("@");
            String address = data[data.length - 1];
            int type = Integer.parseInt(data[1]);
            int errorType = Integer.parseInt(data[2]);
            VsmartLock lock = getLockByAddress(address);
            String label = lock.getName() + " ";
            if (type == 0) {
                label += context.getString(R.string.unlock_control_failed);
            } else {
                label += context.getString(R.string.lock_control_failed);
            }
            switch (errorType) {
                case 0:
                    break;
                case 1:
                    label += context.getString(R.string.the_previous_is_being_processed);
                    break;
                case 2:
                    label += context.getString(R.string.connect_to_smartlock_fail);
                    break;
                case 3:
                    label += context.getString(R.string.request_took_too_long_to_execute);
                    break;
                case 4:
                    label += context.getString(R.string.the_system_is_busy);
                    break;
                case 5:
                    label += context.getString(R.string.wrong_password);
                    break;
                case 6:
                    label += context.getString(R.string.remote_unlocking_not_avaiable);
                    break;
                case 7:
                    label += context.getString(R.string.data_retrieval_failed);
                    break;
                case 8:
                    label += context.getString(R.string.gw_device_faulty);
                    break;
            }
            String key = HEADER_SMARTLOCK_CONTROL_ERROR + "@" + label;
            EventBus.getDefault().post(new MainDevice(key));
            EventBus.getDefault().post(new MainRoomSensorMessage(key));
        } catch (Exception e) {

        }
    }

    /**
     * Opens the GatewayError screen from another package with type 19 and empty content, unless an
     * alert is showing.
     */
    public void showGatewayError(String response) {
        try {
            String[] data = response.split("@");
            String address = data[data.length - 1];
            if (!MyApplication.isAlertShow) {
                Intent intent = new Intent();
                intent.setClassName("com.jaltario.smartlockdemo",
                        "com.jaltario.smartlockdemo.GatewayError");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                bundle.putString("content", "");
                bundle.putInt("type", 19);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Counts stored locks; getListLock already returns an empty list on failure, so this gives 0
     * then.
     */
    public int getNumberOfSmartLock() {
        try {
            int size = getListLock().size();
            return size;
        } catch (Exception e) {

        }
        return 0;
    }

    // 0: no old password stored, 1: lock password changed, 2: unchanged
    public int checkOldPassword(String address) {
        try {
            // Any exception, such as a null stored old password, lands in the catch and gives 0.
            VsmartLock vsmartLock = getLockByAddress(address);
            String oldPass = vsmartLock.getOldPassword();
            String lockPass = vsmartLock.getLockPassword();
            if (oldPass.isEmpty()) return 0;
            boolean compare = oldPass.equalsIgnoreCase(lockPass);
            if (!compare) return 1;
            return 2;
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Returns at once; the user's choice is handled in the button listeners. For 2 no dialog is
     * shown. For 0 "yes" opens SetLockPassword, for 1 it opens ConfirmNewPass, and "no" just
     * closes. AlertDialog.Builder needs an Activity context here.
     */
    public int checkOldPass(Context context, String smartLockAddress) {
        int check = checkOldPassword(smartLockAddress);
        String title = "" + context.getString(R.string.notice);
        String message = "";
        if (check == 0) {
            message = "" + context.getString(R.string.int_smart_lock_pass);
        } else if (check == 1) {
            message = "" + context.getString(R.string.change_smart_lock_pass);
        } else {
            return 2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("" + context.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(check == 0){
                    Intent intent = new Intent(context, SetLockPassword.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("address", smartLockAddress);
                    intent.putExtra("DATA", bundle);
                    context.startActivity(intent);
                }else if(check == 1){
                    Intent intent = new Intent(context, ConfirmNewPass.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("address", smartLockAddress);
                    intent.putExtra("DATA", bundle);
                    context.startActivity(intent);
                }
            }
        });
        builder.setNegativeButton("" + context.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        builder.show();
        return check;
    }

    /**
     * Reads the node's child slots and refuses with a toast once three or more slots hold a MAC
     * not starting with ten zeros. The first slot whose MAC starts with twelve zeros is replaced
     * by "4" + channel; the others are copied as type + MAC. With no empty slot the lock is
     * appended, then the list is padded to five slots and sent with ListNode.pass and the node id.
     */
    public void configInsertSmartLock(Context context, String nodeid, String channel) {
        try {
            VSTNode vstNode = MyApplication.nodeController.getNodeById(nodeid);
            String sensor_tag_exist = MyApplication.nodeController.getNodeChild(vstNode);
            java.lang.reflect.Type type = new TypeToken<List<NodeChildObject>>() {
            }.getType();
            List<NodeChildObject> list = new Gson().fromJson(sensor_tag_exist, type);
            List<NodeChildObject> finalList = new ArrayList<>();
            for (NodeChildObject object :
                    list) {
                if(!object.getStkMAC().startsWith("0000000000")){
                    finalList.add(object);
                }
            }
            if (finalList.size() >= 3) {
                Toast.makeText(context, "" + context.getString(R.string.max_smart_lock), Toast.LENGTH_SHORT).show();
                return;
            }
            String configLockTag = "";
            boolean insert = true;
            if (list.size() > 0) {
                boolean isChange = false;
                for (NodeChildObject object :
                        list) {
                    int type_tag = object.getTypeStk();
                    if (object.getStkMAC().startsWith("000000000000") && isChange == false) {
                        configLockTag = configLockTag + "4" + channel;
                        isChange = true;
                        insert = false;
                    } else {
                        configLockTag = configLockTag + "" + object.getTypeStk() + "" + object.getStkMAC();
                    }
                }
                if (!isChange) {
                    configLockTag = configLockTag + "4" + channel;
                }
            } else {
                configLockTag = "" + "4" + channel;
            }
            // pad the tag list to five slots of 13 characters
            int sensor_more = 5 - list.size() - (insert ? 1 : 0);
            // E.g. four listed slots with one empty: insert is false, 5 - 4 - 0 = 1 padding slot;
            // two listed occupied slots: the lock is appended, insert is true, 5 - 2 - 1 = 2.
            if (sensor_more > 0) {
                for (int i = 0; i < sensor_more; i++) {
                    configLockTag = configLockTag + "" + "0000000000000";
                }
            }
            String nodeConfigPassword = ListNode.pass;
            String message = HEADER_SEND_CONFIG + nodeConfigPassword + "PDL" + configLockTag + nodeid;
            MyService.sendMessage(message, nodeid);
        } catch (Exception e) {

        }
    }

    /**
     * childid is node id plus channel; parsing the 13th character rejects a non-digit channel
     * before anything is read or sent. The slot whose address matches is zeroed, the others are
     * copied, and the list is padded to five slots.
     */
    public void configDeleteSmartLock(String childid) {
        try {
            String nodeid = childid.substring(0, 12);
            Integer.parseInt(childid.substring(12, 13));
            VSTNode vstNode = MyApplication.nodeController.getNodeById(nodeid);
            String sensor_tag_exist = MyApplication.nodeController.getNodeChild(vstNode);
            java.lang.reflect.Type type = new TypeToken<List<NodeChildObject>>() {
            }.getType();
            List<NodeChildObject> list = new Gson().fromJson(sensor_tag_exist, type);
            String configLockTag = "";
            for (NodeChildObject object :
                    list) {
                int type_tag = object.getTypeStk();
                if(object.getAddress().equalsIgnoreCase(childid)){
                    configLockTag = configLockTag + "0000000000000";
                }else {
                    configLockTag = configLockTag + "" + object.getTypeStk() + "" + object.getStkMAC();
                }
            }
            int sensor_more = 5 - list.size();
            if (sensor_more > 0) {
                for (int i = 0; i < sensor_more; i++) {
                    configLockTag = configLockTag + "" + "0000000000000";
                }
            }
            String nodeConfigPassword = ListNode.pass;
            String message = HEADER_SEND_CONFIG + nodeConfigPassword + "PDL" + configLockTag + nodeid;
            MyService.sendMessage(message, nodeid);
        } catch (Exception e) {

        }
    }

    /**
     * Joins the event description and its detail text, e.g. code 7 with data1 1 gives the change
     * description followed by the data-1 wording.
     */
    public String getLogfile(Context context, String content, int eventType, int data1, int data2) {
        String result = getEventType(context, eventType, content);
        result += getEventData(context, eventType, "" + data1, "" + data2);
        return result;
    }

    /**
     * For every device of type 14 copies the device name onto each lock row with the same address,
     * keeping lock names in line with the device list.
     */
    public void updateSmartLockName() {
        List<VSTDevice> lockDeviceList = DeviceController.getInstance().getAllDeviceByType(14);
        for (VSTDevice device :
                lockDeviceList) {
            String address = device.getDeviceId();
            List<VsmartLock> lockList = MyApplication.daoSession.getVsmartLockDao().queryBuilder()
                    .where(VsmartLockDao.Properties.Address.eq(address)).list();
            for (VsmartLock lock :
                    lockList) {
                lock.setName(device.getName());
                updateLock(lock);
            }
        }

    }


}
