/*
 * Turns smart-home control and gateway events into localized log sentences, and reports the user's
 * own control actions to a server. The get...Message methods read the user name, host name and
 * uuid from the VSTClient held by ClientController. Where a device address is given they also look
 * up its room id, then stamp the current time in milliseconds. They pass all of this to one of two
 * sendLogfileToServer overloads, which build form fields and hand them to postToHost for an
 * asynchronous POST. getLogfileControl and getGatewayLogfile work the other way: from a numeric
 * event type and its extra fields they build display text out of string resources and names looked
 * up in DeviceController, RoomController and AlertController.
 */
package com.jaltario.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.database.VSTClient;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

/**
 * Holds no per-call state of its own; each method reads what it needs from the other controllers
 * at the moment it is called.
 */
public class LogfileController {

    /**
     * Holds the instance handed out by getInstance; the field is public, so other code can also
     * read or replace it directly.
     */
    public static LogfileController logfileController;

    /**
     * Creates the instance on the first call and returns that same object on later calls, unless
     * something assigns the field in between.
     */
    public static LogfileController getInstance() {
        if (logfileController == null) {
            logfileController = new LogfileController();
        }
        return logfileController;
    }

    /**
     * Builds the text for one stored control log entry. type is the event number as text, object
     * is a device address, and roomId is a room id or "--". omitIndex carries an extra value whose
     * meaning depends on the case: a name, a number of seconds, a context id, or "1" for door. The
     * result is username, then a localized phrase, then device name, room name or omitIndex as the
     * case needs. An unknown type or any exception gives "x".
     */
    public String getLogfileControl(Context context, String username, String type, String omitIndex, String object, String roomId){
        try{
            String masterName = "";
            String roomName = "";
            // A type that is not a whole number throws NumberFormatException here, and the catch
            // below turns it into "x". For example "7" and "07" both give 7, while "A07" gives
            // "x".
            int logType = Integer.parseInt(type);

            //Lấy tên master
            if(object.length() >= 12 && object.length() <= 14){
                masterName = " " + DeviceController.getInstance().getDeviceNameById(object);
            }

            //Lấy tên room
            if(!roomId.equalsIgnoreCase("--")){
                roomName = " " +RoomController.getInstance().getRoomNameById(roomId);
            }

            // Cases 0 to 7 name both the device and the room. For example, type "1" with device
            // Lamp and room Kitchen gives username + on-phrase + " " + " Lamp" + " Kitchen".
            switch (logType) {
                case 0:
                    return username + context.getString(R.string.message_control_logfile_off) + " " + masterName + roomName;
                case 1:
                    return username + context.getString(R.string.message_control_logfile_on) + " " + masterName + roomName;
                case 2:
                    return username + context.getString(R.string.message_control_logfile_close) + " " + masterName + roomName;
                case 3:
                    return username + context.getString(R.string.message_control_logfile_open) + " " + masterName + roomName;
                case 4:
                    return username + context.getString(R.string.message_control_logfile_lock_touch) + " " + masterName + roomName;
                case 5:
                    return username + context.getString(R.string.message_control_logfile_unlock_touch) + " " + masterName + roomName;
                case 6:
                    return username + context.getString(R.string.message_control_logfile_device_timer_on) + " " + masterName + roomName;
                case 7:
                    return username + context.getString(R.string.message_control_logfile_device_timer_off) + " " + masterName + roomName;

                // Cases 8 to 12 append only the room name; masterName is left out even when it was
                // looked up.
                case 8:
                    return username + context.getString(R.string.message_control_logfile_alarm_on) + roomName;
                case 9:
                    return username + context.getString(R.string.message_control_logfile_alarm_off) + roomName;
                case 10:
                    return username + context.getString(R.string.message_control_logfile_alarm_timer_on) + roomName;
                case 11:
                    return username + context.getString(R.string.message_control_logfile_alarm_timer_off) + roomName;
                case 12:
                    return username + context.getString(R.string.message_control_logfile_alarm_setting) + roomName;

                // Cases 13 to 18 append omitIndex exactly as given. Case 13 separates it with a
                // plain space, the others with " - ".
                case 13:
                    return username + context.getString(R.string.message_control_logfile_context_create) + " " + omitIndex;
                case 14:
                    return username + context.getString(R.string.message_control_logfile_context_delete) + " - " + omitIndex;
                case 15:
                    return username + context.getString(R.string.message_control_logfile_context_on) + " - " + omitIndex;

                case 16:
                    return username + context.getString(R.string.message_control_logfile_author_create) + " - " + omitIndex;
                case 17:
                    return username + context.getString(R.string.message_control_logfile_author_delete) + " - " + omitIndex;
                case 18:
                    return username + context.getString(R.string.message_control_logfile_author_approve) + " - " + omitIndex;

                // Cases 19 and 20 use only the username and the phrase. object, roomId and
                // omitIndex affect the result only when their lookups above throw, which yields
                // "x".
                case 19:
                    return username + context.getString(R.string.message_control_logfile_backup_data);
                case 20:
                    return username + context.getString(R.string.message_control_logfile_sysn_data);

                // omitIndex is read as a count of seconds. With omitIndex "30" the text holds ":
                // 30s " before the device and room names.
                case 21:
                    return username + context.getString(R.string.message_control_logfile_auto_off_true) + ": " + omitIndex + "s " + masterName + roomName;
                case 22:
                    return username + context.getString(R.string.message_control_logfile_auto_off_false) + " " + masterName + roomName;

                // roomName already starts with a space, so the parentheses read "( Kitchen)", or
                // "()" when roomId was "--". omitIndex follows the localized context label.
                case 23:
                    return username + context.getString(R.string.message_control_logfile_link_context) + " " + masterName + " (" + roomName + ") vs " + context.getString(R.string.cx_context) + " " + omitIndex;

                // Only an omitIndex of "1", in any case, selects the door label; every other
                // value, including "0", keeps the motion label. getAlarmContextControlMessage
                // below sends "1" when isMotion is false.
                case 24: //Bật cảnh bao
                    String name = context.getString(R.string.motion);
                    if(omitIndex.equalsIgnoreCase("1")){ //Là cửa
                        name = context.getString(R.string.door);
                    }
                    return username + context.getString(R.string.message_control_logfile_alarm_context_on) + name + roomName;
                case 25: //Tắt cảnh báo
                    String name2 = context.getString(R.string.motion);
                    if(omitIndex.equalsIgnoreCase("1")){ //Là cửa
                        name2 = context.getString(R.string.door);
                    }
                    return username + context.getString(R.string.message_control_logfile_alarm_context_off) + name2 + roomName;

                case 26:
                    return username + context.getString(R.string.message_control_logfile_view_image_alarm) + roomName;

                // Cases 27 to 30 use the same layout as cases 0 to 7: phrase, a space, then device
                // and room names.
                case 27: //điều khiển
                    return username + context.getString(R.string.message_control_logfile_control) + " " + masterName + roomName;
                case 28: //tạm dừng
                    return username + context.getString(R.string.message_control_logfile_pause) + " " + masterName + roomName;
                case 29: //đổi màu
                    return username + context.getString(R.string.message_control_logfile_change_color) + " " + masterName + roomName;
                case 30: //đổi cường độ
                    return username + context.getString(R.string.message_control_logfile_change_brightness) + " " + masterName + roomName;

                case 31: //Bật cảnh bao
                    return username + context.getString(R.string.message_control_logfile_alarm_on_2) + roomName;


                // Cases 32 to 38 append masterName and roomName straight after the phrase with no
                // extra space; each name brings its own leading space when found.
                case 32: //Khóa cửa
                    return username + context.getString(R.string.message_control_rolling_door_lock) + masterName + roomName;
                case 33: //Mở khóa
                    return username + context.getString(R.string.message_control_rolling_door_unlock) + masterName + roomName;
                case 34: //Bật hẹn giờ
                    return username + context.getString(R.string.message_control_rolling_door_timer_on) + masterName + roomName;
                case 35: //Tắt hẹn giờ
                    return username + context.getString(R.string.message_control_rolling_door_timer_off) + masterName + roomName;
                case 36: //Đổi mật khẩu
                    return username + context.getString(R.string.message_control_rolling_door_change_pass) + masterName + roomName;
                case 37: //Xem lịch sử
                    return username + context.getString(R.string.message_control_rolling_door_view_log) + masterName + roomName;
                case 38: //Sai password
                    return username + context.getString(R.string.message_control_rolling_password_wrong) + masterName + roomName;
                case 39: //Bị khóa
                    // Case 39 also adds a localized minutes phrase after the names.
                    return username + context.getString(R.string.user_lock) + masterName + roomName + " " + context.getString(R.string.m5_minute);

                // Cases 40 to 46 use the same layout as 32 to 38, each with its own phrase.
                case 40: //Khóa cửa
                    return username + context.getString(R.string.message_control_smart_lock_lock) + masterName + roomName;
                case 41: //Mở khóa
                    return username + context.getString(R.string.message_control_smart_lock_unlock) + masterName + roomName;
                case 42: //Xem lịch sử
                    return username + context.getString(R.string.message_control_smart_lock_view_logfile) + masterName + roomName;
                case 43: //Đổi mật khẩu app
                    return username + context.getString(R.string.message_control_smart_lock_change_app_pass) + masterName + roomName;
                case 44: //Đổi mật khẩu bàn phím
                    return username + context.getString(R.string.message_control_smart_lock_change_touchpad_pass) + masterName + roomName;
                case 45: //Bật tự động khóa
                    return username + context.getString(R.string.message_control_smart_lock_auto_lock_on) + masterName + roomName;
                case 46: //Tắt tự động khóa
                    return username + context.getString(R.string.message_control_smart_lock_auto_lock_off) + masterName + roomName;



            }

            // Reached only for a type with no matching case, such as a negative number or anything
            // above 46.
            return "x";
        }catch (Exception e){
            // Any exception from parsing, a null argument or a lookup in another controller ends
            // here, so callers get "x" rather than an error.
            return "x";
        }
    }

    /**
     * Logs a control action on one device. The room id is resolved from masterId, and no
     * event_data1 is passed, so the overload that sends type "1" and mobile_id is used.
     */
    public void getDeviceControlMessage(Context context, String masterId, int type){
        VSTClient client = ClientController.getInstance().getVSTClient();

        String username = client.getUserName();
        String hostName = client.getDeviceName();

        String uuid = client.getUuid();
        // content has the form "name (host) ", with a trailing space; every sender in this class
        // builds it the same way.
        String content = username + " (" + hostName + ") ";
        // The room comes from the device's own record, so callers pass only the address.
        String roomId = DeviceController.getInstance().getRoomIdNameById(masterId);
        // The time field is the milliseconds since the epoch written as decimal text, and the code
        // field is the fixed value "AA".
        sendLogfileToServer(context, uuid, "AA", masterId, roomId, content, Calendar.getInstance().getTimeInMillis() + "", type);
    }

    /**
     * Logs an alarm action for a room. The object is sent as "--", which getLogfileControl skips
     * as a device because of its length.
     */
    public void getAlarmControlMessage(Context context, int type, String roomId){
        VSTClient client = ClientController.getInstance().getVSTClient();

        String username = client.getUserName();
        String hostName = client.getDeviceName();

        String uuid = client.getUuid();
        String content = username + " (" + hostName + ") ";
        sendLogfileToServer(context, uuid, "AA", "--", roomId, content, Calendar.getInstance().getTimeInMillis() + "", type);
    }

    /**
     * Logs an action on a named context. Both device and room are "--", and contextName goes into
     * event_data1, which selects the nine-argument overload.
     */
    public void getContextControlMessage(Context context, int type, String contextName){
        VSTClient client = ClientController.getInstance().getVSTClient();

        String username = client.getUserName();
        String hostName = client.getDeviceName();

        String uuid = client.getUuid();
        String content = username + " (" + hostName + ") ";
        sendLogfileToServer(context, uuid, "AA", "--", "--", content, Calendar.getInstance().getTimeInMillis() + "", type, contextName);
    }

    /**
     * Same shape as the context logger, with useName carried in event_data1.
     */
    public void getAuthorControlMessage(Context context, int type, String useName){
        VSTClient client = ClientController.getInstance().getVSTClient();

        String username = client.getUserName();
        String hostName = client.getDeviceName();

        String uuid = client.getUuid();
        String content = username + " (" + hostName + ") ";
        sendLogfileToServer(context, uuid, "AA", "--", "--", content, Calendar.getInstance().getTimeInMillis() + "", type, useName);
    }

    /**
     * Sends only the type and the client fields, with "--" for device and room and no event_data1.
     */
    public void getBackupDataControlMessage(Context context, int type){
        VSTClient client = ClientController.getInstance().getVSTClient();

        String username = client.getUserName();
        String hostName = client.getDeviceName();

        String uuid = client.getUuid();
        String content = username + " (" + hostName + ") ";
        sendLogfileToServer(context, uuid, "AA", "--", "--", content, Calendar.getInstance().getTimeInMillis() + "", type);
    }

    /**
     * second is sent as decimal text in event_data1, so 30 becomes "30". The room comes from the
     * device at address.
     */
    public void getAutoOffControlMessage(Context context, int type, String address, int second){
        VSTClient client = ClientController.getInstance().getVSTClient();

        String username = client.getUserName();
        String hostName = client.getDeviceName();

        String uuid = client.getUuid();
        String content = username + " (" + hostName + ") ";
        String roomId = DeviceController.getInstance().getRoomIdNameById(address);
        sendLogfileToServer(context, uuid, "AA", address, roomId, content, Calendar.getInstance().getTimeInMillis() + "", type, second + "");
    }

    /**
     * context_id goes into event_data1 unchanged. The Android context parameter and this id are
     * unrelated values.
     */
    public void getLinkContextControlMessage(Context context, int type, String address, String context_id){
        VSTClient client = ClientController.getInstance().getVSTClient();

        String username = client.getUserName();
        String hostName = client.getDeviceName();

        String uuid = client.getUuid();
        String content = username + " (" + hostName + ") ";
        String roomId = DeviceController.getInstance().getRoomIdNameById(address);
        sendLogfileToServer(context, uuid, "AA", address, roomId, content, Calendar.getInstance().getTimeInMillis() + "", type, context_id);
    }

    /**
     * Logs an alarm-context switch for a room with no device. The flag value it sends is the one
     * getLogfileControl's cases 24 and 25 compare against "1".
     */
    public void getAlarmContextControlMessage(Context context, int type, String roomId, boolean isMotion){
        VSTClient client = ClientController.getInstance().getVSTClient();

        String username = client.getUserName();
        String hostName = client.getDeviceName();

        String uuid = client.getUuid();
        String content = username + " (" + hostName + ") ";
        // event_data1 is "0" when isMotion is true and "1" otherwise.
        sendLogfileToServer(context, uuid, "AA", "--", roomId, content, Calendar.getInstance().getTimeInMillis() + "", type, (isMotion ? 0 : 1) + "");
    }

    /**
     * Resolves the room from address and sends the type without event_data1.
     */
    public void getRollingDoorControlMessage(Context context, int type, String address){
        VSTClient client = ClientController.getInstance().getVSTClient();

        String username = client.getUserName();
        client.getUserType();
        String hostName = client.getDeviceName();

        String uuid = client.getUuid();
        String content = username + " (" + hostName + ") ";
        String roomId = DeviceController.getInstance().getRoomIdNameById(address);
        sendLogfileToServer(context, uuid, "AA", address, roomId, content, Calendar.getInstance().getTimeInMillis() + "", type);
    }

    /**
     * Sends the same fields as the rolling-door method: address, that device's room, and the type.
     */
    public void getSmartLockControlMessage(Context context, int type, String address){
        VSTClient client = ClientController.getInstance().getVSTClient();

        String username = client.getUserName();
        String hostName = client.getDeviceName();

        String uuid = client.getUuid();
        String content = username + " (" + hostName + ") ";
        String roomId = DeviceController.getInstance().getRoomIdNameById(address);
        sendLogfileToServer(context, uuid, "AA", address, roomId, content, Calendar.getInstance().getTimeInMillis() + "", type);
    }


    /**
     * Logs an image-view action for a room. No device is involved, so "--" is sent as the object.
     */
    public void getViewImageControlMessage(Context context, int type, String roomId){
        VSTClient client = ClientController.getInstance().getVSTClient();

        String username = client.getUserName();
        String hostName = client.getDeviceName();

        String uuid = client.getUuid();
        String content = username + " (" + hostName + ") ";
        sendLogfileToServer(context, uuid, "AA", "--", roomId, content, Calendar.getInstance().getTimeInMillis() + "", type);
    }

    /**
     * Builds the form fields for an entry without extra data and posts them. host_id and home_id
     * both get the server name, room_id and roomId both get roomId, and type is the fixed text
     * "1". The caller's event number goes to event_type, and this overload also sends
     * MyApplication.mobileId.
     */
    public void sendLogfileToServer( Context context,
                                     String userId,
                                     String code,
                                     String masterId,
                                     String roomId,
                                     String content,
                                     String time,
                                     int type
    ){
        // The server name is read from the current client on each call, so it follows whichever
        // client ClientController holds at that moment.
        String server = ClientController.getInstance().getVSTClient().getUser();
        if(server.endsWith("hub.example")){
            String[] _serverCut = server.split("@");
            server = _serverCut[0];
        }
        RequestParams http = new RequestParams();
        http.put("user_id", userId); //id user
        http.put("host_id", server); //id host
        http.put("home_id", server); //id home
        http.put("room_id", roomId); //id room
        http.put("type",  "1");
        http.put("code", code); //code log
        http.put("object", masterId);
        http.put("roomId", roomId);
        http.put("content", content); //nội dung
        http.put("time", time); //time
        // RequestParams stores the int as its decimal text.
        http.put("event_type", type); //event_type
        http.put("mobile_id", MyApplication.mobileId);
        http.put("token", "YOUR_API_TOKEN");
        postToHost(http, context);
    }

    /**
     * Sends the same fields as the overload above plus event_data1, but type is "CTRL" and no
     * mobile_id is sent. Callers that pass a name, seconds, a context id or the motion flag end up
     * here.
     */
    public void sendLogfileToServer( Context context,
                                     String userId,
                                     String code,
                                     String masterId,
                                     String roomId,
                                     String content,
                                     String time,
                                     int type,
                                     String event_data1
    ){

        String server = ClientController.getInstance().getVSTClient().getUser();
        if(server.endsWith("hub.example")){
            String[] _serverCut = server.split("@");
            server = _serverCut[0];
        }

        RequestParams http = new RequestParams();
        http.put("user_id", userId); //id user
        http.put("host_id", server); //id host
        http.put("home_id", server); //id home
        http.put("room_id", roomId); //id room
        http.put("type",  "CTRL");
        http.put("code", code); //code log
        http.put("object", masterId);
        http.put("roomId", roomId);
        http.put("content", content); //nội dung
        http.put("time", time); //time
        http.put("event_type", type); //event_type
        // event_data1 is sent exactly as the caller built it.
        http.put("event_data1", event_data1);
        http.put("token", "YOUR_API_TOKEN");
        postToHost(http, context);
    }

    /**
     * Starts an asynchronous POST of param to MyApplication.updateControlLogfile and returns at
     * once. The callbacks run later, and neither passes anything back to the caller.
     */
    public void postToHost(RequestParams param, final Context context){
        // A new client is created for every entry, so requests share no client settings or state.
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(context, MyApplication.updateControlLogfile, param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded as UTF-8; the catch below covers only that charset being
                    // unsupported.
                    String s = new String(responseBody, "UTF-8");
                    Gson gson = new Gson();
                    JsonObject jsonObject =  gson.fromJson(s, JsonObject.class);
                    // The reply is parsed as a JSON object, and its status field is read as text.
                    jsonObject.get("status").getAsString();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Failures are dropped: there is no retry, log or callback.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

            }
        });
    }

    /**
     * Builds the display text for one gateway log entry, with type picking the message. In cases
     * 4, 13 to 16 and 45, index 0 selects a fixed text and any other index a sensor lookup. index
     * is also appended to gatewayIdSeriIndex to form lookup keys, and value is read only in cases
     * 46 and 47. A type with no case ends at the default text that names the type.
     */
    public String getGatewayLogfile(Context context, int type, int index, String gatewayIdSeriIndex, int value){
        switch (type){
            case 0:
                return "" + context.getString(R.string.gw_logfile_0);
            case 1:
                return "" + context.getString(R.string.gw_logfile_1);
            case 2:
                return "" + context.getString(R.string.gw_logfile_2);
            case 3:
                return "" + context.getString(R.string.gw_logfile_3);
            case 4:
                // index 0 gives a fixed message; any other index adds the sensor info found under
                // gatewayIdSeriIndex followed by index.
                if(index == 0){
                    return "" + context.getString(R.string.gw_logfile_4_0);
                }else{
                    String s =  "" + context.getString(R.string.gw_logfile_4_1);
                    // gatewayIdSeriIndex + index is string concatenation, not addition. "abc" with
                    // index 3 gives the key "abc3", and index 12 gives "abc12".
                    s += " " + AlertController.getInstance().getSensorInfo(gatewayIdSeriIndex + index);
                    return s;
                }
            case 5:
                return "" + context.getString(R.string.gw_logfile_5);
            case 6:
                return "" + context.getString(R.string.gw_logfile_6);
            case 7:
                return "" + context.getString(R.string.gw_logfile_7);
            // The braces give masterName its own scope, so case 9 can declare a variable with the
            // same name without a compile error.
            case 8: {
                String masterName = DeviceController.getInstance().getDeviceAlarmNameByAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_8_start) + " " + masterName + " " + context.getString(R.string.gw_logfile_8_end);
            }
            case 9:
                String masterName = DeviceController.getInstance().getDeviceAlarmNameByAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_9_start) + " " + masterName + " " + context.getString(R.string.gw_logfile_9_end);
            case 10:
                String SensorName = AlertController.getInstance().getSensorInfo(gatewayIdSeriIndex + index);
                return context.getString(R.string.gw_logfile_10_start) + SensorName + " " +context.getString(R.string.gw_logfile_10_end);
            case 11:
                String SensorName2 = AlertController.getInstance().getSensorInfo(gatewayIdSeriIndex + index);
                return context.getString(R.string.gw_logfile_11_start) + SensorName2 + " " +context.getString(R.string.gw_logfile_11_end);
            case 12:
                String masterName2 = DeviceController.getInstance().getDeviceAlarmNameByAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_12_start) + " " + masterName2 + " " + context.getString(R.string.gw_logfile_12_end);

            case 13:
                if(index == 0){
                    return "" + context.getString(R.string.gw_logfile_13_0);
                }else{
                    String SensorName3 = AlertController.getInstance().getSensorInfo(gatewayIdSeriIndex + index);
                    return context.getString(R.string.gw_logfile_13_1_start) + " " + SensorName3 + " " +context.getString(R.string.gw_logfile_13_1_end);
                }
            case 14:
                if(index == 0){
                    return "" + context.getString(R.string.gw_logfile_14_0);
                }else{
                    String SensorName4 = AlertController.getInstance().getSensorInfo(gatewayIdSeriIndex + index);
                    return context.getString(R.string.gw_logfile_14_1) + " " + SensorName4;
                }
            case 15:
                if(index == 0){
                    return "" + context.getString(R.string.gw_logfile_15_0);
                }else{
                    String SensorName5 = AlertController.getInstance().getSensorInfo(gatewayIdSeriIndex + index);
                    return context.getString(R.string.gw_logfile_15_1_start) + " " + SensorName5 + " " +context.getString(R.string.gw_logfile_15_1_end);
                }
            case 16:
                if(index == 0){
                    return "" + context.getString(R.string.gw_logfile_16_0);
                }else{
                    String SensorName6 = AlertController.getInstance().getSensorInfo(gatewayIdSeriIndex + index);
                    return context.getString(R.string.gw_logfile_16_1) + " " + SensorName6;
                }

            case 17:
                // Cases 17 to 29 share one pattern: the room is found from the gateway address and
                // placed between a start phrase and an end phrase.
                String roomName = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_17) + " " + roomName;
            case 18:
                String roomName2 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_18_start) + " " + roomName2 + " " + context.getString(R.string.gw_logfile_18_end);
            case 19:
                String roomName3 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_19_start) + " " + roomName3 + " " + context.getString(R.string.gw_logfile_19_end);
            case 20:
                String roomName4 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_20_start) + " " + roomName4 + " " + context.getString(R.string.gw_logfile_20_end);
            case 21:
                String roomName5 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_21_start) + " " + roomName5 + " " + context.getString(R.string.gw_logfile_21_end);
            case 22:
                String roomName6 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_22_start) + " " + roomName6 + " " + context.getString(R.string.gw_logfile_22_end);
            case 23:
                String roomName7 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_23_start) + " " + roomName7 + " " + context.getString(R.string.gw_logfile_23_end);
            case 24:
                String roomName8 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_24_start) + " " + roomName8 + " " + context.getString(R.string.gw_logfile_24_end);
            case 25:
                String roomName9 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_25_start) + " " + roomName9 + " " + context.getString(R.string.gw_logfile_25_end);
            case 26:
                String roomName10 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_26_start) + " " + roomName10 + " " + context.getString(R.string.gw_logfile_26_end);
            case 27:
                String roomName11 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_27_start) + " " + roomName11 + " " + context.getString(R.string.gw_logfile_27_end);
            case 28:
                String roomName12 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_28_start) + " " + roomName12 + " " + context.getString(R.string.gw_logfile_28_end);
            case 29:
                String roomName13 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_29_start) + " " + roomName13 + " " + context.getString(R.string.gw_logfile_29_end);

            case 30: {
                String masterName3 = DeviceController.getInstance().getDeviceAlarmNameByAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_device) + " " + masterName3 + context.getString(R.string.gw_logfile_30_end);
            }
            case 31: {
                String masterName4 = DeviceController.getInstance().getDeviceAlarmNameByAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_device) + " " + masterName4 + context.getString(R.string.gw_logfile_31_end);
            }
            // Only index 1 and 2 produce text, both built from the same phrases. Any other index
            // returns an empty string rather than the default text.
            case 32:{
                String roomName14 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                if(index == 1){
                    return context.getString(R.string.gw_logfile_32_0_start) + " " + roomName14 + " " + context.getString(R.string.gw_logfile_32_0_end);
                }else if(index == 2){
                    return context.getString(R.string.gw_logfile_32_0_start) + " " +roomName14 + context.getString(R.string.gw_logfile_32_0_end);
                }
                return "";
            }
            case 33: {
                String roomName15 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_33_start) + " " + roomName15 + " " + context.getString(R.string.gw_logfile_33_end);
            }
            case 34: {
                String roomName16 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_34_start) + " " + roomName16 + " " + context.getString(R.string.gw_logfile_34_end);
            }
            // index 0 and 1 pick different end phrases; other values return an empty string.
            case 35: {
                String roomName17 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                if(index == 0) {
                    return context.getString(R.string.gw_logfile_35_start) + " " + roomName17 + " " + context.getString(R.string.gw_logfile_35_0_end);
                }else if(index == 1){
                    return context.getString(R.string.gw_logfile_35_start) + " " + roomName17 + " " + context.getString(R.string.gw_logfile_35_1_end);
                }
                return "";

            }
            case 36: {
                // index is printed as a number between the middle and end phrases, so index 5 puts
                // "5. " before the end phrase.
                String roomName18 = DeviceController.getInstance().getRoomNameByGatewayAddress(gatewayIdSeriIndex);
                return context.getString(R.string.gw_logfile_36_start) + " " + roomName18 + ". " + context.getString(R.string.gw_logfile_36_middle) + index + ". " + context.getString(R.string.gw_logfile_36_end);
            }
            case 37: {
                return "" + context.getString(R.string.gw_logfile_37);
            }
            // Cases 38 to 44 name a door, PIR or fence entry looked up by the concatenated key,
            // followed by the case's phrase.
            case 38:
                return AlertController.getInstance().getDoorNameAndRoom(gatewayIdSeriIndex + index) + context.getString(R.string.gw_logfile_38);

            case 39:
                return AlertController.getInstance().getDoorNameAndRoom(gatewayIdSeriIndex + index) + " " + context.getString(R.string.gw_logfile_39);
            case 40:
                return AlertController.getInstance().getPirNameAndRoom(gatewayIdSeriIndex + index) + " " + context.getString(R.string.gw_logfile_40);
            case 41:
                return AlertController.getInstance().getPirNameAndRoom(gatewayIdSeriIndex + index) + " " + context.getString(R.string.gw_logfile_41);
            case 42:
                // The fence lookup is the only AlertController call in this method that also takes
                // the Android context.
                return AlertController.getInstance().getFenceNameAndRoom(context, gatewayIdSeriIndex + index) + " " + context.getString(R.string.gw_logfile_42);
            case 43:
                return AlertController.getInstance().getFenceNameAndRoom(context, gatewayIdSeriIndex + index) + " " + context.getString(R.string.gw_logfile_43);
            case 44: {
                String fenceName = AlertController.getInstance().getFenceNameAndRoom(context,  gatewayIdSeriIndex + index);
                return context.getString(R.string.gw_logfile_44_start) + " " + fenceName + " " + context.getString(R.string.gw_logfile_44_end);
            }
            case 45: {
                if(index == 0){
                    return "" + context.getString(R.string.gw_logfile_45_0);
                }else{
                    String SensorName5 = AlertController.getInstance().getSensorInfo(gatewayIdSeriIndex + index);
                    return context.getString(R.string.gw_logfile_45_1_start) + " " + SensorName5 + " " +context.getString(R.string.gw_logfile_45_1_end);
                }
            }
            // value 0 to 4 selects one of five phrases placed after the sensor's name and room.
            case 46: {
                String nameUserSensor = AlertController.getInstance().getSensorNameAndRoom(gatewayIdSeriIndex + index);
                if(value == 0){
                    return nameUserSensor + " " + context.getString(R.string.gw_logfile_46_0);
                }else if(value == 1){
                    return nameUserSensor + " " + context.getString(R.string.gw_logfile_46_1);
                }else if(value == 2){
                    return nameUserSensor + " " + context.getString(R.string.gw_logfile_46_2);
                }else if(value == 3){
                    return nameUserSensor + " " + context.getString(R.string.gw_logfile_46_3);
                }else if(value == 4){
                    return nameUserSensor + " " + context.getString(R.string.gw_logfile_46_4);
                }
            }
            // Only value 3 or 4 returns here; other values leave the switch and reach the default
            // text below.
            case 47: {
                String nameUserSensor = AlertController.getInstance().getSensorNameAndRoom(gatewayIdSeriIndex + index);
                if(value == 3){
                    return nameUserSensor + " " + context.getString(R.string.gw_logfile_47_3);
                }else if(value == 4){
                    return nameUserSensor + " " + context.getString(R.string.gw_logfile_47_4);
                }
            }
        }

        // Default phrase followed by the numeric type; for example type 99 gives the default
        // phrase, a space and "99".
        return context.getString(R.string.gw_logfile_default) + " " + type;
    }

    /**
     * Maps 0 to 46 to "A" plus the number padded to two digits, so 7 gives "A07" and 46 gives
     * "A46". This range matches the case numbers in getLogfileControl.
     */
    public String getLogfileCode(int index){
        switch (index){
            case 0:
                return "A00";
            case 1:
                return "A01";
            case 2:
                return "A02";
            case 3:
                return "A03";
            case 4:
                return "A04";
            case 5:
                return "A05";
            case 6:
                return "A06";
            case 7:
                return "A07";
            case 8:
                return "A08";
            case 9:
                return "A09";
            case 10:
                return "A10";
            case 11:
                return "A11";
            case 12:
                return "A12";
            case 13:
                return "A13";
            case 14:
                return "A14";
            case 15:
                return "A15";
            case 16:
                return "A16";
            case 17:
                return "A17";
            case 18:
                return "A18";
            case 19:
                return "A19";
            case 20:
                return "A20";
            case 21:
                return "A21";
            case 22:
                return "A22";
            case 23:
                return "A23";
            case 24:
                return "A24";
            case 25:
                return "A25";
            case 26:
                return "A26";
            case 27:
                return "A27";
            case 28:
                return "A28";
            case 29:
                return "A29";
            case 30:
                return "A30";
            case 31:
                return "A31";
            case 32:
                return "A32";
            case 33:
                return "A33";
            case 34:
                return "A34";
            case 35:
                return "A35";
            case 36:
                return "A36";
            case 37:
                return "A37";
            case 38:
                return "A38";
            case 39:
                return "A39";
            case 40:
                return "A40";
            case 41:
                return "A41";
            case 42:
                return "A42";
            case 43:
                return "A43";
            case 44:
                return "A44";
            case 45:
                return "A45";
            case 46:
                return "A46";
        }
        // Negative numbers and anything above 46 give an empty string.
        return "";
    }
}
