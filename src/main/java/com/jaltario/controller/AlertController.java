/*
 * Turns incoming alarm messages from sensors and gateways into on-screen alerts, and keeps alarm
 * modes in step between the local greenDAO database and the devices. Incoming messages are
 * '@'-separated strings whose last field is a device address. The show methods first acknowledge
 * the sender through MyService, then throttle repeats through the shared
 * MyApplication.listAlertBuffer, then resolve room and device names through queries and other
 * controllers, and finally launch an alert activity via showAlert. showAlert is gated by the
 * room's alarm setting and by the global MyApplication.isAlertShow flag, which this class only
 * ever sets. Other methods push alarm on/off configuration to doors, motion sensors and gateways,
 * and apply mode changes reported by gateways back into the database, notifying the UI through a
 * broadcast or an EventBus post. Many methods catch and discard exceptions, so a failure quietly
 * yields a fallback value or no action.
 */
package com.jaltario.controller;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.jaltario.controller.eventbusobject.UnlockMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTDoorDao;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTMotionDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTNodeDao;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTSensor;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.database.VSTSensorDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.context.ServerContextObject;
import com.jaltario.smarthome2019.MainActivity;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;
import com.jaltario.smarthome2019.alert.AlertBuffer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class AlertController {

    final String STK_INDEX_TEAM;

    /**
     * Only the one-argument constructor sets this. Methods that read the field (showAlert, the
     * gas, smoke and motion processing, and the fence branch of getSensorInfo) need an instance
     * built that way.
     */
    Context context;

    /**
     * Lazily creates the shared instance with the no-argument constructor, so an instance obtained
     * here has no context of its own.
     */
    public static AlertController getInstance()
    {
        if(alertController==null)
        {
            alertController=new AlertController();
        }
        return alertController;
    }

    /**
     * Public and static, so other code can read or replace the shared instance directly, bypassing
     * getInstance.
     */
    public static AlertController alertController;

    public AlertController()
    {
        STK_INDEX_TEAM="1";
    }

    public AlertController(Context context)
    {
        STK_INDEX_TEAM="1";
        this.context=context;
    }

    // Repeated alerts from the same address are shown at most once every 10 seconds
    public boolean checkAlertTimer(String message)
    {
       boolean isShow=false;
        long current=Calendar.getInstance().getTimeInMillis();
        String[] part=message.split("@");
        int length=part.length;
        // Only messages with exactly four fields are throttled here; any other shape returns
        // false, so the caller shows nothing.
        if(part.length==4)
        {
            String address=part[length-1];
            boolean isFound=false;
            // The buffer is a single application-wide list keyed by the address in the last field,
            // so every caller shares the same timers.
            for(AlertBuffer alertBuffer:MyApplication.listAlertBuffer)
            {
                if(alertBuffer.getAddress().equals(address))
                {
                    isFound=true;
                    // Example: an entry stamped at 1000 ms and a new alert at 12000 ms differ by
                    // 11000, which is over 10000, so the alert is shown and the entry restamped. A
                    // gap of exactly 10000 is not shown and does not restamp.
                    if(current-alertBuffer.getTime()>10000L)
                    {
                        alertBuffer.setTime(current);
                        isShow=true;
                    }
                    break;
                }
            }
            // The first alert from an address is always shown. Entries are never removed here, so
            // the list grows by one entry per distinct address.
            if(!isFound)
            {
                AlertBuffer alertBuffer=new AlertBuffer(current,message,address);
                MyApplication.listAlertBuffer.add(alertBuffer);
                isShow=true;
            }
        }
        return isShow;
    }

    /**
     * Same throttle as checkAlertTimer, but it accepts only three-field messages. Because both
     * methods key on the same address in the same list, a gas alert and a sensor alert from one
     * address share a single 10-second window.
     */
    public boolean checkGasAlertTimer(String message)
    {
        boolean isShow=false;
        long current=Calendar.getInstance().getTimeInMillis();
        String[] part=message.split("@");
        int length=part.length;
        if(part.length==3)
        {
            String address=part[length-1];
            boolean isFound=false;
            for(AlertBuffer alertBuffer:MyApplication.listAlertBuffer)
            {
                if(alertBuffer.getAddress().equals(address))
                {
                    isFound=true;
                    if(current-alertBuffer.getTime()>10000L)
                    {
                        alertBuffer.setTime(current);
                        isShow=true;
                    }
                    break;
                }
            }
            if(!isFound)
            {
                AlertBuffer alertBuffer=new AlertBuffer(current,message,address);
                MyApplication.listAlertBuffer.add(alertBuffer);
                isShow=true;
            }
        }
        return isShow;
    }

    /**
     * Builds the toxic-gas text as the localized title plus the room name and hands it to
     * showAlert, which decides from the room id whether it appears at all.
     */
    public void gasAlertProcessing(String address)
    {
        String roomName;
        String roomId;
        VSTNode vstNode=getRoomNameByNodeId(address);
        // A node with an empty room name falls back to a localized placeholder and the room id
        // "xx". That id is still passed to the room-alarm check in showAlert.
        if(!vstNode.getRoomName().isEmpty())
        {
            roomName=vstNode.getRoomName();
            roomId=vstNode.getRoomId();
        }
        else
        {
            roomName=context.getString(R.string.not_determine);
            roomId="xx";
        }
        String title=context.getString(R.string.toxic_gases) +" ";
        String description=title+roomName;
        showAlert(ValuesConfigure.ALERT_TOXIC_GAS,description,roomId);
    }

    /**
     * Mirrors gasAlertProcessing, with the smoke title and alert type.
     */
    public void smokeAlertProcessing(String address)
    {
        String roomName;
        String roomId;
        VSTNode vstNode=getRoomNameByNodeId(address);
        if(!vstNode.getRoomName().isEmpty())
        {
            roomName=vstNode.getRoomName();
            roomId=vstNode.getRoomId();
        }
        else
        {
            roomName=context.getString(R.string.not_determine);
            roomId="xx";
        }
        String title=context.getString(R.string.smoke_sensor) +" ";
        String description=title+roomName;
        showAlert(ValuesConfigure.ALERT_SMOKE,description,roomId);
    }

    /**
     * The passed context is used only for the description text. showAlert still starts the
     * activity with this instance's own context field.
     */
    public void sensorAlertProcessing(Context context,String address)
    {
        String description="";
        String alertType="";
        VSTSensorAlarmController controller=VSTSensorAlarmController.getInstance();
        VSTSensorAlarm vstSensorAlarm=controller.getSensorAlarmById(address);
        description=getInstance().getAlertLogfile(context, address, vstSensorAlarm);
        // Device type 0 maps to fence, 1 to door, 2 to motion and 4 to smart lock. Any other value
        // leaves alertType empty, and showAlert is still called with it.
        int deviceType=vstSensorAlarm.getDeviceType();
        if(deviceType==0)
        {
            alertType=ValuesConfigure.ALERT_FENCE;
        }
        else if(deviceType==1)
        {
            alertType=ValuesConfigure.ALERT_DOOR_OPEN;
        }
        else if(deviceType==2)
        {
            alertType=ValuesConfigure.ALERT_MOTION_YES;
        }
        else if(deviceType==4)
        {
            alertType= ValuesConfigure.ALERT_SMART_LOCK;
        }
        // The room id is resolved separately, by the 12-character prefix match, from the room
        // whose name goes into the description.
        String roomId=getRoomIdBySensorTag(address);
        showAlert(alertType,description,roomId);
    }

    /**
     * Matches the first 12 characters as a prefix of type-11 device ids and uses the first hit's
     * room. No match returns "x". An address under 12
     * characters throws and yields "x".
     */
    public String getRoomIdBySensorTag(String address)
    {
        try {
            String tmpAddress=address.substring(0,12);
            List<VSTDevice> list=
                    MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.like(tmpAddress+"%"),
                            VSTDeviceDao.Properties.Type.eq(11)).list();
            if(list.size()>0)
                return list.get(0).getRoomId();
            else
                return "x";
        }
        catch (Exception ex)
        {

        }
        return "x";
    }

    /**
     * Mirrors gasAlertProcessing, with the motion title and ALERT_MOTION_YES as the type.
     */
    public void motionAlertProcessing(String address)
    {
        String description="";
        String roomName;
        String roomId;
        VSTNode vstNode=getRoomNameByNodeId(address);
        if(!vstNode.getRoomName().isEmpty())
        {
            roomName=vstNode.getRoomName();
            roomId=vstNode.getRoomId();
        }
        else
        {
            roomName=context.getString(R.string.not_determine);
            roomId="xx";
        }
        String title=context.getString(R.string.motion_alarm2) +" ";
        description=title+roomName;
        showAlert(ValuesConfigure.ALERT_MOTION_YES,description,roomId);
    }

    /**
     * Returns the first node whose address matches exactly. If there is no match or the query
     * throws, the caller gets a freshly constructed VSTNode instead of null.
     */
    public VSTNode getRoomNameByNodeId(String address)
    {
        VSTNode vstNode=new VSTNode();
        try
        {
            List<VSTNode> list= MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(VSTNodeDao.Properties.Address.eq(address)).list();
            vstNode=list.get(0);
        }catch (Exception ex){

        }

        return vstNode;
    }

    /**
     * Two gates run in order. The room's alarm setting must allow alerts, and no alert may already
     * be marked as showing.
     */
    public void showAlert(String type, String message, String roomId)
    {
        boolean isShowAlert= MyApplication.checkRoomAlarm(roomId);
        if(!isShowAlert)
        {
            return;
        }
        if(MyApplication.isAlertShow) {
            return;
        }
        // The flag is set before the activity starts, so every later alert is dropped until
        // something outside this class resets it.
        MyApplication.isAlertShow=true;
        Intent intent = new Intent();
        // The target activity is named by a string, not a class reference. FLAG_ACTIVITY_NEW_TASK
        // is required by Android when an activity is started from a non-activity context.
        intent.setClassName("com.jaltario.smarthome2019", "com.jaltario.smarthome2019.Alert");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("type", type);
        bundle.putString("roomId", roomId);
        // The receiving activity must read the bundle stored under "DATA", using the keys
        // "message", "type" and "roomId".
        intent.putExtra("DATA", bundle);
        context.startActivity(intent);
    }

    /**
     * Tries the address as a motion sensor first and falls back to a door inside
     * updateAlertModeMotion. Errors are discarded.
     */
    public void updateAlert(String address, String activeMode)
    {
        try
        {
            updateAlertModeMotion(address,activeMode);
        }catch (Exception ex)
        {

        }

    }

    public void updateAlertModeMotion(String address, String activeMode)
    {
        try {
            VSTMotion vstMotion = MyApplication.motionController.getMotionById(address);
            // A non-null motion id means the lookup found a record. Otherwise, and also on any
            // exception such as a non-numeric activeMode, the same address is tried as a door.
            if(vstMotion.getMotionId()!=null)
            {
                vstMotion.setActiveMode(Integer.parseInt(activeMode));
                MyApplication.motionController.updateMotion(vstMotion);
            }
            else
            {
                updateAlertModeDoor(address,activeMode);
            }
        }
        catch (Exception ex)
        {
            updateAlertModeDoor(address,activeMode);
        }
    }

    public void updateAlertModeDoor(String address, String activeMode)
    {
        try
        {
            VSTDoor vstDoor=MyApplication.doorController.getDoorById(address);
            // The mode is written only when a door record was found. A lookup miss or a parse
            // error leaves the database unchanged.
            if(vstDoor.getDoorId()!=null)
            {
                vstDoor.setActiveMode(Integer.parseInt(activeMode));
                MyApplication.doorController.updateDoor(vstDoor);
            }
        }catch (Exception ex)
        {

        }
    }

    /**
     * Sends one configuration message per door and per motion sensor in the room. Each message is
     * the header, then a one-character on/off flag, then the device address.
     */
    public void sendAlertConfigToDevice(VSTRoom vstRoom)
    {
        try {
            int activeAlert = vstRoom.getAlertOnOff();
            String roomId = vstRoom.getRoomId();
            ArrayList<VSTDoor> listDoor = MyApplication.doorController.getDoorByRoomId(roomId);
            ArrayList<VSTMotion> listMotion = MyApplication.motionController.getListMotionByRoomId(roomId);
            String address = "";
            for (VSTDoor vstDoor : listDoor) {
                String gwid = vstDoor.getGateway();
                String doorId = vstDoor.getDoorId();
                int idLength = doorId.length();
                String recipient = "";
                // Ids longer than 12 characters belong to a gateway. For example, a 13-character
                // id ending in '2' on gateway G gives the address "2"+G, and the message goes to
                // G. Shorter ids are addressed as "1"+id and are sent to the device id itself.
                if (idLength > 12) {
                    address = doorId.substring(idLength - 1, idLength) + gwid;
                    recipient = gwid;
                } else {
                    address = "1" + doorId;
                    recipient = doorId;
                }
                String msg= ValuesConfigure.HEADER_SEND_ALERT_CONFIG;
                // When the room alert is off, every device gets "0" whatever its own mode. When it
                // is on, only devices with activeMode 1 get "1".
                if(activeAlert==0)
                {
                    msg+="0";
                }
                else
                {
                    if(vstDoor.getActiveMode()==1) {
                        msg += "1";
                    }
                    else
                    {
                        msg += "0";
                    }
                }
                msg+=address;
                MyService.sendMessage(msg, recipient);
            }

            // Same derivation for motion sensors. An exception in either loop stops all sends that
            // remain, including those for the other list.
            for (VSTMotion vstMotion : listMotion) {
                String gwid = vstMotion.getGateway();
                String motionId = vstMotion.getMotionId();
                int idLength = motionId.length();
                String recipient = "";
                if (idLength > 12) {
                    address = motionId.substring(idLength - 1, idLength) + gwid;
                    recipient = gwid;
                } else {
                    address = "1" + motionId;
                    recipient = motionId;
                }
                String msg=ValuesConfigure.HEADER_SEND_ALERT_CONFIG;
                if(activeAlert==0)
                {
                    msg+="0";
                }
                else
                {
                    if(vstMotion.getActiveMode()==1) {
                        msg += "1";
                    }
                    else
                    {
                        msg += "0";
                    }
                }
                msg+=address;
                MyService.sendMessage(msg, recipient);
            }
        }catch (Exception ex)
        {

        }
    }

    /**
     * Returns 1 as soon as any motion sensor or door in the room has activeMode 1. It returns 0
     * when none do, when the room has none, or when a query throws.
     */
    public int checkAlertOfRoomIsOn(String roomId)
    {
        try {
            List<VSTMotion> listMotion = MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(VSTMotionDao.Properties.RoomId.eq(roomId)).list();
            if (listMotion.size() > 0) {
                for (VSTMotion vstMotion : listMotion) {
                    int active = vstMotion.getActiveMode();
                    if (active == 1) {
                        return 1;
                    }
                }
            }
            List<VSTDoor> listDoor = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(VSTDoorDao.Properties.RoomId.eq(roomId)).list();
            if (listDoor.size() > 0) {
                for (VSTDoor vstDoor : listDoor) {
                    int active = vstDoor.getActiveMode();
                    if (active == 1) {
                        return 1;
                    }
                }
            }
        }catch (Exception ex) {
            return 0;
        }
        return 0;
    }

    /**
     * Reports true only when the room has at least one type-11 device and every one of them has
     * updated within the last 120000 ms. A room with no devices, or an error, gives false.
     */
    public boolean getAlarmOfRoomIsConnection(String roomId)
    {
        try {
            boolean result = true;
            ArrayList<VSTDevice> listDevice = MyApplication.deviceController.getDeviceOfRoom(roomId, 11);
            long current = Calendar.getInstance().getTimeInMillis();
            if (listDevice.size() > 0) {
                for (VSTDevice vstDevice : listDevice) {
                    long lastTimeUpdate = vstDevice.getLastTimeUpdate();
                    // The absolute value also treats a timestamp far in the future as stale.
                    // Example: current time 500000 and last update 350000 differ by 150000, which
                    // is over 120000, so the result is false.
                    long temp = Math.abs(current - lastTimeUpdate);
                    if (temp > 120000L) {
                        result = false;
                        break;
                    }
                }
            } else
                result = false;
            return result;
        }catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Notifies the motion-sensor gateways first, then builds one on/off message that lists every
     * type-11 device of the room.
     */
    public void sendAlertStatusToGatewayB(String roomId, int activeAlert)
    {
        try {
            sendAlertStatusToGatewayMotion(roomId, activeAlert);
            ArrayList<VSTDevice> listDevice = MyApplication.deviceController.getDeviceOfRoom(roomId, 11);
            if (listDevice.size() > 0) {
                String address = "";
                String listGW = "";
                String msg = ValuesConfigure.HEADER_GATEWAY_ALERT_ON_OFF + activeAlert;
                ArrayList<String> listTmp = new ArrayList<>();
                for (VSTDevice vstDevice : listDevice) {
                    String deviceId = vstDevice.getDeviceId();
                    int idLength = deviceId.length();
                    // Ids longer than 12 characters contribute their 12-character prefix both to
                    // the payload and to the recipients. Shorter ids appear only in the payload.
                    // Two devices sharing a prefix add it twice, and that gateway receives the
                    // message twice.
                    if (idLength > 12) {
                        address = deviceId.substring(0, 12);
                        listTmp.add(address);
                    } else {
                        address = deviceId;
                    }
                    listGW += address;
                }
                msg += listGW;
                for (String ip : listTmp) {
                    MyService.sendMessage(msg, ip);
                }
            }
        }catch (Exception ex)
        {

        }
    }

    /**
     * Builds the same payload as sendAlertStatusToGatewayB but returns address/message pairs
     * instead of sending them, resolving each prefix through mySecurity.getdeviceAddress. The
     * motion-gateway step is not included.
     */
    public List<ServerContextObject> getAlertStatusToGatewayB(String roomId, int activeAlert)
    {
        List<ServerContextObject> list = new ArrayList<>();
        try {
            ArrayList<VSTDevice> listDevice = MyApplication.deviceController.getDeviceOfRoom(roomId, 11);
            if (listDevice.size() > 0) {
                String address = "";
                String listGW = "";
                String msg = ValuesConfigure.HEADER_GATEWAY_ALERT_ON_OFF + activeAlert;
                ArrayList<String> listTmp = new ArrayList<>();
                for (VSTDevice vstDevice : listDevice) {
                    String deviceId = vstDevice.getDeviceId();
                    int idLength = deviceId.length();
                    if (idLength > 12) {
                        address = deviceId.substring(0, 12);
                        listTmp.add(address);
                    } else {
                        address = deviceId;
                    }
                    listGW += address;
                }
                msg += listGW;
                for (String ip : listTmp) {
                    ServerContextObject object = new ServerContextObject();
                    object.setAddress(MyApplication.mySecurity.getdeviceAddress(ip));
                    object.setMessage(msg);
                    list.add(object);
                }
            }
        }catch (Exception ex)
        {

        }
        // On an exception, returns whatever pairs were added before it, which may be an empty
        // list.
        return list;
    }

    /**
     * Collects the distinct gateway ids of the room's motion sensors that have at least 12
     * characters, appends each to the payload, and sends that same full payload to every collected
     * gateway.
     */
    public void sendAlertStatusToGatewayMotion(String roomId, int activeAlert)
    {
        try {
            List<VSTMotion> listMotion = MotionController.getInstance().getListMotionByRoomId(roomId);
            String msg = ValuesConfigure.HEADER_GATEWAY_ALERT_ON_OFF + activeAlert;
            ArrayList<String> listGW = new ArrayList<>();
            for (VSTMotion vstMotion : listMotion) {
                String gwId = vstMotion.getGateway();
                if (gwId.length() >= 12) {
                    // checkListGateway compares ignoring case, so gateway ids that differ only in
                    // letter case count once.
                    if (checkListGateway(listGW, gwId)) {
                        listGW.add(gwId);
                        msg += gwId;
                    }
                }
            }
            for (String ip : listGW) {
                MyService.sendMessage(msg, ip);
            }
        }catch (Exception ex)
        {

        }
    }

    /**
     * Returns true when gwId is not yet in the list, comparing without regard to case. An empty
     * list always returns true.
     */
    public boolean checkListGateway(ArrayList<String> listGW, String gwId)
    {
        boolean result = true;
        if (listGW.size() == 0) {
            return result;
        } else {
            for (String ip : listGW) {
                if (ip.equalsIgnoreCase(gwId)) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public void alertShow(Context context,String message)
    {
        // The acknowledgement goes out before throttling, so every repeat is still acknowledged
        // even when no alert is shown.
        sendAlertFB(message);
        try {
            // The throttle call goes through MyApplication.alertController, but the buffer it
            // checks is the shared static list, so the result does not depend on the instance.
            boolean isShow = MyApplication.alertController.checkAlertTimer(message);
            if (!isShow) {
                return;
            }
            String[] part = message.split("@");
            // The device address is taken as the last '@' field. The throttle has already required
            // exactly four fields.
            String address = part[part.length - 1];
           sensorAlertProcessing(context,address);
        } catch (Exception e) {

        }
    }

    /**
     * Same flow as alertShow: acknowledge, throttle on four fields, then process the last field as
     * a sensor address.
     */
    public void alertMotionShow(Context context,String message)
    {
        sendAlertFB(message);
        try {
            boolean isShow = MyApplication.alertController.checkAlertTimer(message);
            if (!isShow) {
                return;
            }
            String[] part = message.split("@");
            String address = part[part.length - 1];
            sensorAlertProcessing(context,address);
        } catch (Exception e) {

        }
    }

    public void alertGasShow(String message)
    {
        // Gas alerts use the gas acknowledgement and the three-field throttle. Processing runs on
        // MyApplication.alertController, so that instance's context is the one used.
        sendGasAlertFB(message);
        try {
            boolean isShow = MyApplication.alertController.checkGasAlertTimer(message);
            if (!isShow) {
                return;
            }
            String[] part = message.split("@");
            int lengPart = part.length;
            String address = part[lengPart - 1];
            MyApplication.alertController.gasAlertProcessing(address);
        } catch (Exception e) {

        }
    }

    /**
     * Acts only on four-field messages, with the rolling-door address in the fourth field. The
     * alert text is two localized parts placed around the door name and room name.
     */
    public void showRollingDoorAlarm(Context context,String message)
    {
        try {
            String[] p = message.split("@");
            if (p.length == 4) {
                String roomid = "";
                String address = p[3];
                VSTDevice vstDevice = DeviceController.getInstance().getDeviceById(address);
                roomid = vstDevice.getRoomId();
                String content = getRollingDoorControlAlarmContent(address);
                String part1=context.getString(R.string.control_rolling_door_when_locking_1);
                String part2=context.getString(R.string.control_rolling_door_when_locking_2);
                message=part1+" "+content+" "+part2;
                showAlert(ValuesConfigure.ALERT_ROLLING_DOOR_CONTROL_WHEN_LOCKING, message, roomid);
            }
        }catch (Exception ex)
        {

        }
    }

    /**
     * Returns the device name, a space, and the room name. A missing device makes getRoomId throw,
     * and showRollingDoorAlarm catches and drops that exception.
     */
    public String getRollingDoorControlAlarmContent(String address)
    {
        String result = "";
        VSTDevice device = RollingDoorController.getInstance().getRollingDoorByAddress(address);
        String roomName = "";
        String roomId = device.getRoomId();
        roomName = RoomController.getInstance().getRoomNameById(roomId);
        result = device.getName() + " " + roomName;
        return result;
    }

    /**
     * Smoke alerts share the gas acknowledgement and the gas throttle, so their window is per
     * address together with gas alerts.
     */
    public void alertSmokeShow(String message)
    {
        sendGasAlertFB(message);
        try {
            boolean isShow = MyApplication.alertController.checkGasAlertTimer(message);
            if (!isShow) {
                return;
            }
            String[] part = message.split("@");
            int lengPart=part.length;
            String address = part[lengPart - 1];
            MyApplication.alertController.smokeAlertProcessing(address);
        } catch (Exception e) {

        }
    }

    public void sendGasAlertFB(String message)
    {
        try {
            String msg = ValuesConfigure.HEADER_GAS_ALERT_FB;

            // The acknowledgement is the header plus the address, sent to that same address. It is
            // sent twice in a row.
            String[] part = message.split("@");
            String address = part[part.length - 1];
            MyService.sendMessage(msg + address, address);
            MyService.sendMessage(msg + address, address);
        }catch (Exception ex){

        }
    }

    public void sendAlertFB(String message)
    {
        try {
            String msg = ValuesConfigure.HEADER_SEND_ALERT_FB;
            String head = "";
            String gwid = "";
            String ip = "";
            String[] part = message.split("@");
            String address = part[part.length - 1];
            int addressLength = address.length();
            // For an address longer than 12 characters, everything but the last character is the
            // recipient and the last character is the gateway channel. Example: a 13-character
            // address ending in '5' gives the message header+"5"+first 12 characters, sent to
            // those 12 characters. For 12 or fewer characters, both parts stay empty.
            if (addressLength > 12) {
                ip = address.substring(0, addressLength - 1);
                gwid = address.substring(addressLength - 1, addressLength);
            }
            MyService.sendMessage(msg + gwid + ip, ip);
        }catch (Exception ex){

        }
    }

    /**
     * One three-field message of the form mode@address is applied three ways: as a motion-gateway
     * room mode, as a smart-lock node alarm, and as a sensor-alarm record.
     */
    public void updateAlerMode(String message)
    {
        try {
            updateAlertModeNotionGateway(message);
            updateAlertGatewaySmartLockMode(message);
            String[] part = message.split("@");
            String roomId = "";
            if (part.length == 3) {
                int mode = Integer.parseInt(part[1]);
                String address = part[2];
                // updateAlarmMode returns the affected room id, or "x" when no room is known, in
                // which case the room and the UI are left untouched.
                roomId = VSTSensorAlarmController.getInstance().updateAlarmMode(address, mode);
                if (roomId.equalsIgnoreCase("x")) {
                    return;
                }
                // The room's alert mode is recomputed from all of its alarm devices rather than
                // taken straight from this message.
                int roomAlert = getAlertModeOfRoom(roomId);
                MyApplication.roomController.setRoomAlertMode(roomId, roomAlert);
                MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.ALERT_MESSAGE);
            }
        } catch (Exception e) {

        }
    }

    public void updateAlertGatewaySmartLockMode(String message)
    {
        try{
            /**
             * 0@1@00001243
             * */
            String[] p = message.split("@");
            if (p.length == 3) {
                int mode = Integer.parseInt(p[1]);
                String address = p[2];
                // Writes the mode into the node's alarm field. If no node matches, the resulting
                // exception is discarded, and the EventBus post after it is skipped.
                VSTNode node = MyApplication.nodeController.getNodeById(address);
                node.setAlarm(mode);
                MyApplication.nodeController.updateNode(node);
                // The whole raw message is posted, so subscribers parse the mode and address
                // themselves.
                EventBus.getDefault().post(new UnlockMessage(message));
            }
        }catch (Exception ex)
        {

        }
    }

    /**
     * Returns the largest dimming value among the room's type-11 devices. For example, values 0, 2
     * and 1 give 2. No devices, all values at or below 0, or an error give 0.
     */
    public int getAlertModeOfRoom(String roomId)
    {
        int alertMode=0;
        try
        {
            QueryBuilder<VSTDevice> queryBuilder = MyApplication.daoSession.getVSTDeviceDao().queryBuilder();
            queryBuilder.where(
                    VSTDeviceDao.Properties.Type.eq(11),
                    VSTDeviceDao.Properties.RoomId.eq(roomId));
            List<VSTDevice> deviceList = queryBuilder.list();
            for(VSTDevice device:deviceList)
            {
                if(alertMode<device.getDimmingValue())
                    alertMode=device.getDimmingValue();
            }
        }
        catch (Exception ex)
        {

        }
        return alertMode;
    }

    /**
     * Resolves the room from the gateway address and sets its alert mode directly from the
     * message.
     */
    public void updateAlertModeNotionGateway(String message)
    {
        try {
            String[] part = message.split("@");
            String roomId = "";
            if (part.length == 3) {
                int mode = Integer.parseInt(part[1]);
                String gwAddress = part[2];
                roomId = MotionController.getInstance().getRoomIdFromGatewayAddress(gwAddress);
                MyApplication.roomController.setRoomAlertMode(roomId, mode);
                MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.ALERT_MESSAGE);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * True only when the device has a room id that is neither empty nor "x" in either case. A null
     * device or room id ends up in the catch and gives false.
     */
    public boolean checkRoomId(VSTDevice vstDevice)
    {
        boolean result = false;
        try
        {
            String roomId = vstDevice.getRoomId();
            if (roomId.isEmpty() || roomId.equalsIgnoreCase("X"))
            {
                return false;
            }
            result = true;
        }
        catch (Exception ex)
        {

        }
        return result;
    }

    public void turnOffAlertDevice()
    {
        // This query and the loop below have no exception handling, so any error reaches the
        // caller.
        List<VSTDevice> deviceList = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(
                VSTDeviceDao.Properties.Type.eq(11)).list();
        for(VSTDevice device:deviceList)
        {
            String deviceId=device.getDeviceId();
            // Every type-11 device id must have at least 12 characters. The channel part is read
            // from characters 12 and 13, so an id longer than 12 needs at least 14 characters.
            String gwid=deviceId.substring(0,12);
            String address="";
            if(deviceId.length()>12)
            {
                address=deviceId.substring(12,14);
            }
            String ip=MyApplication.mySecurity.getdeviceAddress(gwid);
            // The message is the control header, then "0" (off), then the channel, then the
            // gateway id, sent through eConnection to the resolved gateway address.
            String msg= ValuesConfigure.HEADER_SEND_DEVICE_CONTROL+"0"+address+gwid;
            MyService.eConnection.sendMessage(msg,ip);
        }
    }

    /**
     * Returns the door name and room name joined by a space. No matching door or an error gives an
     * empty string.
     */
    public String getDoorNameAndRoom(String address)
    {
        try
        {
            List<VSTDoor> deviceList = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(
                    VSTDoorDao.Properties.DoorId.eq(address)).list();
            if(deviceList.size()>0)
            {
                VSTDoor vstDoor=deviceList.get(0);
                String name=vstDoor.getName();
                String roomId=vstDoor.getRoomId();
                String roomName= RoomController.getInstance().getRoomNameById(roomId);
                return name+" "+roomName;
            }
            else
                return "";
        }catch (Exception ex)
        {

        }
        return "";
    }

    /**
     * Same lookup as getDoorNameAndRoom, but against sensor records.
     */
    public String getSensorNameAndRoom(String address)
    {
        try
        {
            List<VSTSensor> deviceList = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(
                    VSTSensorDao.Properties.SensorId.eq(address)).list();
            if(deviceList.size()>0)
            {
                VSTSensor vstDoor=deviceList.get(0);
                String name=vstDoor.getName();
                String roomId=vstDoor.getRoomId();
                String roomName= RoomController.getInstance().getRoomNameById(roomId);
                return name+" "+roomName;
            }
            else
                return "";
        }catch (Exception ex)
        {

        }
        return "";
    }

    /**
     * Same lookup as getDoorNameAndRoom, but against motion records.
     */
    public String getPirNameAndRoom(String address)
    {
        try
        {
            List<VSTMotion> deviceList = MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(
                    VSTMotionDao.Properties.MotionId.eq(address)).list();
            if(deviceList.size()>0)
            {
                VSTMotion vstDoor=deviceList.get(0);
                String name=vstDoor.getName();
                String roomId=vstDoor.getRoomId();
                String roomName= RoomController.getInstance().getRoomNameById(roomId);
                return name+" "+roomName;
            }
            else
                return "";
        }catch (Exception ex)
        {

        }
        return "";
    }

    /**
     * Looks only at type-12 devices with this exact id, and labels the room with the localized
     * fence-alarm text.
     */
    public String getFenceNameAndRoom(Context context,String address)
    {
        try
        {
            List<VSTDevice> deviceList = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(
                    VSTDeviceDao.Properties.DeviceId.eq(address),VSTDeviceDao.Properties.Type.eq(12)).list();
            if(deviceList.size()>0)
            {
                VSTDevice vstDevice=deviceList.get(0);
                String roomId=vstDevice.getRoomId();
                String roomName= RoomController.getInstance().getRoomNameById(roomId);
                return context.getString(R.string.fence_alarm)+" "+roomName;
            }
            else
                return "";
        }catch (Exception ex)
        {

        }
        return "";
    }

    /**
     * Cuts the tag to its first 12 characters, takes the room from the first alarm device matching
     * that address, and prefixes the localized title for the device type to the alarm's device
     * name and the room name.
     */
    public String getAlertLogfile(Context context,String sensorTag,VSTSensorAlarm vstSensorAlarm)
    {
        String title="";
        String finalAddress=sensorTag;
        if(sensorTag.length()>12)
        {
            finalAddress=sensorTag.substring(0,12);
        }
        List<VSTDevice> list=DeviceController.getInstance().getListDeviceAlarmByAddress(finalAddress);
        if(list.size()>0)
        {
            String roomName="";
            String roomId=list.get(0).getRoomId();
            roomName= RoomController.getInstance().getRoomNameById(roomId);
            int deviceType=vstSensorAlarm.getDeviceType();
            if(deviceType==0)
            {
                title=context.getString(R.string.fence_alarm)+" "+vstSensorAlarm.getDeviceName()+" "+roomName;
                return title;
            }
            if(deviceType==1)
            {
                title=context.getString(R.string.door_alarm)+" "+vstSensorAlarm.getDeviceName()+" "+roomName;
                return title;
            }
            else if(deviceType==2)
            {
                title=context.getString(R.string.motion_alarm)+" "+vstSensorAlarm.getDeviceName()+" "+roomName;
                return title;
            }
            else if(deviceType==4)
            {
                title=context.getString(R.string.smart_lock_alarmx)+" "+vstSensorAlarm.getDeviceName()+" "+roomName;
                return title;
            }
        }
        // Fixed fallback text, returned when no device matches or the device type is not 0, 1, 2
        // or 4.
        return "Cảnh báo trống trộm - khu vực không xác định";
    }

    /**
     * Checks each source in order and stops at the first hit: doors, then motion sensors, then
     * type-12 fence devices, then nodes. When none match, it returns an empty string. Nothing is
     * caught, so a query error reaches the caller.
     */
    public String getSensorInfo(String address)
    {
        String result="";
        List<VSTDoor> deviceList = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(
                VSTDoorDao.Properties.DoorId.eq(address)).list();
        if(deviceList.size()>0)
        {
            VSTDoor vstDoor=deviceList.get(0);
            String name=vstDoor.getName();
            String roomId=vstDoor.getRoomId();
            String roomName= RoomController.getInstance().getRoomNameById(roomId);
            return name+" "+roomName;
        }
        else
        {
            List<VSTMotion> deviceList2 = MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(
                    VSTMotionDao.Properties.MotionId.eq(address)).list();
            if(deviceList2.size()>0)
            {
                VSTMotion vstDoor=deviceList2.get(0);
                String name=vstDoor.getName();
                String roomId=vstDoor.getRoomId();
                String roomName= RoomController.getInstance().getRoomNameById(roomId);
                return name+" "+roomName;
            }
            else
            {
                List<VSTDevice> list = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(
                        VSTDeviceDao.Properties.DeviceId.eq(address), VSTDeviceDao.Properties.Type.eq(12)).list();
                if (list.size() > 0) {
                    VSTDevice vstDevice = list.get(0);
                    String roomId = vstDevice.getRoomId();
                    String roomName = RoomController.getInstance().getRoomNameById(roomId);
                    // Uses this instance's context field, so this branch needs an instance built
                    // with a context.
                    return context.getString(R.string.fence)+" "+roomName;
                } else {
                    List<VSTNode> listNode = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                            VSTNodeDao.Properties.Address.eq(address)).list();
                    if (listNode.size() > 0) {
                        VSTNode vstNode = listNode.get(0);
                        String roomId = vstNode.getRoomId();
                        String roomName = RoomController.getInstance().getRoomNameById(roomId);
                        return "Cảm biến môi trường "+roomName;
                    }
                }
            }
        }
        return result;
    }

    public void sendNotification(Context context,String message)
    {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the notification reopens MainActivity once. FLAG_ONE_SHOT lets the pending
        // intent be used a single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The "alert" channel id must already be registered for the notification to appear on
        // Android 8 and later.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, "alert")
                        .setSmallIcon(R.drawable.icon_smarthome)
                        .setContentTitle("FCM Message")
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification id 0 is fixed, so each call replaces the previous notification instead of
        // adding a new one.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
