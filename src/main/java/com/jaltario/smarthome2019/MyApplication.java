/*
 * Holds process-wide state for the smart-home client as public static fields: database handles,
 * controller instances, cached device and room lists, permission flags and service endpoint
 * strings. onCreate runs once at process start and fixes the order of setup: open the database,
 * prepare the password controller and device token row, create the controllers, build the room
 * cache, load the device list, create the network connection whose incoming messages go to
 * ReceiverController, then read the client's permissions. Other code reads these statics directly
 * and calls the update methods to refresh parts of listRoomInfo after data changes. checkRoomAlarm
 * combines the stored client type with listRoomAlarm, which getClientAuthority fills from the
 * decrypted client data.
 */
package com.jaltario.smarthome2019;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.multidex.MultiDex;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltario.addingclient.AuthorityBase64Data;
import com.jaltario.addingclient.RoomAlarmObject;
import com.jaltario.connection.internet.EConnection;
import com.jaltario.controller.AirConditionerController;
import com.jaltario.controller.AlertController;
import com.jaltario.controller.Base64Controller;
import com.jaltario.controller.CameraController;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.ContextController;
import com.jaltario.controller.DeviceController;
import com.jaltario.controller.DoorController;
import com.jaltario.controller.MotionController;
import com.jaltario.controller.MyServiceController;
import com.jaltario.controller.NodeController;
import com.jaltario.controller.PasswordController;
import com.jaltario.controller.PinController;
import com.jaltario.controller.ReceiverController;
import com.jaltario.controller.RoomController;
import com.jaltario.controller.SensorController;
import com.jaltario.controller.TimerController;
import com.jaltario.controller.VSTSensorAlarmController;
import com.jaltario.database.DaoMaster;
import com.jaltario.database.DaoSession;
import com.jaltario.database.VSTClient;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceToken;
import com.jaltario.database.VSTRoom;
import com.jaltario.security.MyClientDataEncrypt;
import com.jaltario.security.MySecurity;
import com.jaltario.smarthome2019.alert.AlertBuffer;
import com.jaltario.swipefragment.room.object.RoomInfomation;
import com.jaltario.vsmartlock.LockLogFileBuffer;
import com.jaltario.vsmartlock.VsmartLockController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Android creates one instance per process before any service runs; MyService casts
 * getApplicationContext() to this class to reach the shared connection.
 */
public class MyApplication extends Application {
    /**
     * These three are assigned in onCreate from one DevOpenHelper and stay null until then, so
     * static access to them must not happen before Application.onCreate has run.
     */
    public static DaoMaster daoMaster;
    public static DaoSession daoSession;
    public static SQLiteDatabase database;

    /**
     * *****************************************************************************************
     * DEFINE VARIABLE
     */
    //-- Connection Network Instance (TCP)
    @SuppressLint("StaticFieldLeak")
    static EConnection eConnection;

    //-- Connection TCP
    static String localMessage = "";

    /**
     * Holds the Application object itself, so it lives as long as the process; MyService uses it
     * to recreate the alarm player.
     */
    public static Context context;

    //-- Device name
    public static String deviceName;

    //-- User information to use Authority User feature
    public static String currentHouseId;

    //-- Security class to decrypt data
    public static MySecurity mySecurity;

    public static String endCodeChecksum = "a";
    public static boolean isLockScreen;

    //-- arraylist data
    // list of VSTDevice - use for all feature
    public static ArrayList<VSTDevice> listDevice = new ArrayList<>();
    // Room info object contain all device or Input-Rolling Door are Motion-Door-LightTemperature
    public static ArrayList<RoomInfomation> listRoomInfo = new ArrayList<>();

    /**
     * *****************************************************************************************
     * DEFINE STATIC DEVICE CONTROLLER
     */
    //--Device Controller use for all device feature like Light, Switch
    public static DeviceController deviceController;
    //-- Sensor Controller use for all Sensror feature like Temperature, Light, Humidity,........
    public static SensorController sensorController;
    //-- Motion Controller use for all Motion Sensor Feature like PIR, Dry Contact, Door
    public static MotionController motionController;
    //-- Door Controller use for all Rolling Door Feature like V1,V2
    public static DoorController doorController;
    //-- Camera Controller use for all Camera Feature
    public static CameraController cameraController;
    //-- Node Controller use for all Node Feature
    public static NodeController nodeController;
    //-- Password Controller use for password feature like clinet's password, node's password
    public static PasswordController passwordController;
    //-- Room Controller use for Room feature
    public static RoomController roomController;
    //-- Timer Controller use for Timer feature
    public static TimerController timerController;
    //-- Context Controller use for Context feature
    public static ContextController contextController;
    // VsmartLock controller
    public static VsmartLockController vsmartLockController;
    //Pin controller
    public static PinController pinController;
    //Alert controller
    public static AlertController alertController;
    //VSTSensorAlarmController
    public static VSTSensorAlarmController vstSensorAlarmController;
    //Air conditioner
    public static AirConditionerController airConditionerController;

    //---Alert buffer
    public static ArrayList<AlertBuffer> listAlertBuffer = new ArrayList<>();
    public static String messageBufferSensor = "";
    public static String messageBufferMotion = "";
    public static String messageBufferDoor = "";
    //---Current time
    public static long currentTime;
    /**
     * Set false in onCreate; MyService reads it every loop cycle to start or stop the alarm sound
     * and vibration.
     */
    public static boolean isAlertShow;
    /**
     * Created in onCreate; MyService.checkAlarmMusic releases and replaces this player whenever it
     * sounds the alarm, so callers should read the field each time instead of keeping a reference.
     */
    public static MediaPlayer mp;
    public static Vibrator vibrator;

    //--Database auth
    public static int isLogfile;
    /**
     * Each flag enables a feature when 1; getClientAuthority sets all of them to 1 for an admin or
     * copies them from the decrypted client data, and they stay at the int default 0 when a
     * non-admin has no data.
     */
    public static int isDeviceOption;
    public static int isSensorOption;
    public static int isRollingDoorOption;
    public static int isContext;
    public static int isSmartLockOption;

    //-- Room Alarm object
    public static ArrayList<RoomAlarmObject> listRoomAlarm = new ArrayList<>();
    // Smart Lock controller
    public static LockLogFileBuffer lockLogFileBuffer = new LockLogFileBuffer();
    public static boolean isControlSmartLock = false;

    public static String NotificationMessage = "";
    //-- log file status
    public static boolean requestLockLog;
    public static boolean isLoginRequestActivityShow;
    public static boolean isPostRequestAuthorApproveRequest;
    public static boolean isLoginWaiting;

    //Url
    public static String urlGetWanIp = "https://home-server.example/49KIexouj1AoiJzHR0Ho";
    public static String urlUpdate = "http://home-server.example:5226/UtvoGyzjuiUH9pIPCphh";
    public static String urlBackup = "http://home-server.example:5226/hl6XVvigpJlkuVQLIT5e";
    public static String urlAddContext = "https://home-server.example/add_context";
    public static String urlWebServiceLockNotification = "http://sv.home-server.example/73FZQc3yZYz6gkmtP4SK";
    public static String urlWebServiceLockNotificationSend = "http://notification.vendor.example/service/sendNotification";

    public static String urlDeleteContext = "https://home-server.example/delete_context";
    public static String urlGetContext = "https://home-server.example/get_context";

    public static String APP_API_FCM_CODE = "7";
    public static String urlWebServiceGetLog = "https://home-server.example:/yALN2LmfXKBcQeVCBjbT";
    public static String urlsendNotification = "https://home-server.example/notification";
    public static String addNewUser = "https://home-server.example/authority_create";
    public static String getUserDatabase = "https://home-server.example/authority_get";
    public static String deleteUser = "https://home-server.example/authority_delete";
    public static String updateControlLogfile = "https://home-server.example/sVBCF0LzpW0VhDPTnTMk";

    public static String getUserControl = "https://home-server.example/yALN2LmfXKBcQeVCBjbT";
    public static String urlWebServiceGetNews = "https://www.home-server.example/pLkRxQ08G88rkK2ju5Uj";
    public static String myUrlWebServiceRegisterDeviceId = "https://home-server.example/CcoXPmxvIjBsvauaWrFe";
    public static String myUrlWebServiceTokenPost = "http://notification.vendor.example/service/registerClientAPI";
    public static String myUrlWebServiceGetListUserDevice = "https://home-server.example/userdevice/get";
    public static String myUrlNews = "https://vendor.example/api/news";
    public static String myUrlPromotionView = "http://promotion.vendor.example/api/promotion?";
    public static String urlSmartLockUpdateAdd = "https://www.lock-server.example/1GVfIf6B5R4wzJmPFXDv";
    public static String urlSmartLockUpdateKey = "https://www.lock-server.example/ig6rzMxk2T0H37mbgGxm";
    public static String urlSmartLockDelete = "https://www.lock-server.example/vA7pyCUwITLJ29c6IsLQ";
    public static String urlSmartLockLogFile = "https://www.lock-server.example/49KIexouj1AoiJzHR0Ho";
    public static String urlSmartLockGetKey = "https://lock-server.example/gEvGBDX7PxpPofhEAT8M";
    public static String urlSmartLockGetListPromotion = "https://lock-server.example/get_promotion";
    public static String urlSmartLockGetListProperty1 = "https://lock-server.example/get_house_by_location";
    public static String urlWebServiceImgAlert = "https://www.home-server.example/QKybe95eR2lSuONh92Ix";

    public static String urlprovincelist = "https://lock-server.example/get_province";
    public static String urldistrictlist = "https://lock-server.example/get_district";
    public static String urlwardlist = "https://lock-server.example/get_ward";
    public static String urlsearchhome = "https://lock-server.example/get_house_lite";
    public static String urlhomeforhotelcontent = "http://www.realty.example/khach-san/";
    public static String urlhomeforprojectcontent = "http://www.realty.example/du-an/";
    public static String urlhomeforrentcontent = "http://www.realty.example/nha-cho-thue/";
    public static String urlhomeforsalecontent = "http://www.realty.example/nha-ban/";
    public static String urlpromotiondetails = "http://promotion.vendor.example/khuyen-mai/";

    public static String getListUserRequest = "https://home-server.example/get_author_user";
    public static String deleteAuthorUser = "https://home-server.example/delete_author_user";
    public static String requestAccess = "https://home-server.example/client_request_access";
    public static String approveAuthorUser = "https://home-server.example/client_approve";

    /**
     * Replaced in onCreate by getResource, so this initial value is only seen before onCreate
     * runs.
     */
    public static String xResource = "retail";
    public static List<String> listProducer = new ArrayList<>();
    /**
     * onCreate calls this once per process; each call appends all seven entries, so a second call
     * would add them again after the first seven.
     */
    public static void initCameraProducerList(){
        listProducer.add("Chọn hãng Camera");
        listProducer.add("KBVISION");
        listProducer.add("EYESIGHT");
        listProducer.add("QUESTEK");
        listProducer.add("YOUSEE");
        listProducer.add("UNV");
        listProducer.add("HIKVISION");
    }

    public static String randomTokenFlag = "x";

    /**
     * Stays empty until getMobileDeviceId runs at the end of onCreate.
     */
    public static String mobileId = "";
    public static boolean isLoopAlert;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that the controllers created later in this method can use the
        // application context.
        context = this;
        // Makes classes in secondary dex files loadable on platforms without built-in multidex
        // support.
        MultiDex.install(this);

        //-- Status to show log
        requestLockLog = false;
        isLoginRequestActivityShow = false;
        isPostRequestAuthorApproveRequest = true;
        currentHouseId = "x";
        isLoginWaiting = false;

        //-- Config Music
        mp = MediaPlayer.create(MyApplication.this, R.raw.baodong);
        // Looping makes the alarm repeat until something calls stop on the player.
        mp.setLooping(true);

        // Runs on every process start, so xResource gets a new random suffix each launch.
        getResource();
        initCameraProducerList();

        //-- SQL Database
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "VST_CLIENT_2019v28_4", null);
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so a version change discards the stored data.
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        // Every controller below reads through daoSession, so these three lines must stay ahead of
        // initDeviceToken and the controller set-up.
        daoSession = daoMaster.newSession();

        //-- Passworword
        passwordController = new PasswordController();
        // MyService.sendRequestNodeinfo later reads the node config password through this
        // controller.
        passwordController.openPassword();
        initDeviceToken();
        //-- Read Device name
        deviceName = getDeviceName();

        isAlertShow = false;

        //-- Initialize Security class to decrypt data
        mySecurity = new MySecurity();

        //-- Check Client in database
        ClientController.getInstance().CheckData();

        //-- Initialize All Controller
        roomController = new RoomController();
        // All controllers must exist before initListRoomInfo, which calls roomController,
        // doorController, motionController and sensorController; moving that call above this block
        // would hit null fields.
        nodeController = NodeController.getInstance();
        deviceController = DeviceController.getInstance();
        contextController = new ContextController();
        cameraController = new CameraController();
        timerController = new TimerController();
        sensorController = new SensorController();
        motionController = new MotionController();
        doorController = new DoorController();
        pinController = PinController.getInstance();
        alertController = new AlertController(context);
        vstSensorAlarmController = new VSTSensorAlarmController();
        airConditionerController = new AirConditionerController();

        //-- Room Information Object - get all device in a room
        initListRoomInfo();

        //-- List All Device in House
        listDevice = deviceController.getListDevice();

        //-- Start Control App
        eConnection = new EConnection(new EConnection.OnMessageReceived() {
            @Override
            public void messageReceived(String message) {
                // Runs once per incoming message and hands it, with the application context, to
                // the receiver singleton for parsing.
                ReceiverController.getInstance().receiverProcessing(getApplicationContext(), message);
            }
        });

        // Created here instead of with the other controllers; updateSmartLockName below needs it.
        vsmartLockController = new VsmartLockController(context);
        //-- get Client database
        getClientAuthority();

        //Created list service
        MyServiceController.getInstance().createListService();

        //Update Sensor Alarm name
        VSTSensorAlarmController.getInstance().updateSensorAlarmDeviceName();

        //Update smart lock name
        vsmartLockController.updateSmartLockName();

        getMobileDeviceId();
    }

    /**
     * Inserts one row holding the device name and an empty token only when the table is empty, so
     * later launches keep whatever token was stored; the null id lets greenDAO assign the key.
     */
    public void initDeviceToken(){
        List<VSTDeviceToken> vstDeviceToken = MyApplication.daoSession.getVSTDeviceTokenDao()
                .queryBuilder().list();

        if(vstDeviceToken.size() == 0){
            VSTDeviceToken device = new VSTDeviceToken(null, "" + getDeviceName(), "");
            MyApplication.daoSession.getVSTDeviceTokenDao().insert(device);
        }
    }

    /**
     * Joins manufacturer and model with a space, e.g. manufacturer "ABC" and model "M10" give "ABC
     * M10"; any exception falls back to the fixed text.
     */
    public String getDeviceName() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            return manufacturer + " " + model;
        } catch (Exception ex) {
            return "device name";
        }
    }

    /**
     * nextInt(9000) returns 0 to 8999 and adding 1000 gives 1000 to 9999, so xResource is "retail"
     * plus four digits, e.g. 0 gives "retail1000" and 8999 gives "retail9999".
     */
    public void getResource() {
        Random r = new Random();
        int i1 = r.nextInt(9000) + 1000;
        xResource = "retail" + i1;
    }

    public void getMobileDeviceId() {
        mobileId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * *****************************************************************************************
     *
     * @return INSTANCE ECONNECTION
     */

    public EConnection getNetworkInstanceEconnection() {
        // Returns the single connection created in onCreate; MyService takes it in its own
        // onCreate so both share one instance.
        return eConnection;
    }

    /**
     * Clears and refills the same list object, so code holding a reference to listDevice sees the
     * new contents.
     */
    public static void updateListDevice() {
        listDevice.clear();
        listDevice.addAll(deviceController.getListDevice());
    }

    /**
     * Rebuilds the whole room cache: one RoomInfomation per room from getAllRoom, each loaded with
     * its doors, motions, temperature, humidity, light and gas lists by room id. Clearing first
     * keeps repeated calls from duplicating rooms.
     */
    public static void initListRoomInfo() {
        List<VSTRoom> listRoom = roomController.getAllRoom();
        listRoomInfo.clear();
        for (VSTRoom vstRoom : listRoom) {
            RoomInfomation roomInfomation = new RoomInfomation();
            roomInfomation.setRoom(vstRoom);
            roomInfomation.setListDoor(doorController.getDoorByRoomId(vstRoom.getRoomId()));
            roomInfomation.setListMotion(motionController.getListMotionByRoomId(vstRoom.getRoomId()));
            roomInfomation.setListSensorTemperature(sensorController.getListTemperatureOfRoom(vstRoom.getRoomId()));
            roomInfomation.setListSensorHumidity(sensorController.getListHumidityOfRoom(vstRoom.getRoomId()));
            roomInfomation.setListSensorLight(sensorController.getListLightOfRoom(vstRoom.getRoomId()));
            roomInfomation.setListGas(sensorController.getListGasOfRoom(vstRoom.getRoomId()));

            listRoomInfo.add(roomInfomation);
        }
    }

    /**
     * The update methods refresh one category for rooms already in the cache and never add or
     * remove rooms; a new or deleted room needs initListRoomInfo.
     */
    public static void updateMotionRoomInfo() {
        for (RoomInfomation room : listRoomInfo) {
            room.setListMotion(motionController.getListMotionByRoomId(room.getRoomId()));
        }
    }

    public static void updateDoorRoomInfo() {
        for (RoomInfomation room : listRoomInfo) {
            room.setListDoor(doorController.getDoorByRoomId(room.getRoomId()));
        }
    }

    public static void updateGasRoomInfo() {
        for (RoomInfomation room : listRoomInfo) {
            room.setListGas(sensorController.getListGasOfRoom(room.getRoomId()));
        }
    }

    /**
     * Temperature, humidity and light are refreshed together; gas has its own method,
     * updateGasRoomInfo.
     */
    public static void updateSensorRoomInfo() {
        for (RoomInfomation room : listRoomInfo) {
            room.setListSensorTemperature(sensorController.getListTemperatureOfRoom(room.getRoomId()));
            room.setListSensorHumidity(sensorController.getListHumidityOfRoom(room.getRoomId()));
            room.setListSensorLight(sensorController.getListLightOfRoom(room.getRoomId()));
        }
    }

    /**
     * Replaces each cached room record with a fresh read by id and leaves the device lists
     * untouched.
     */
    public static void updateAlertOfRoomInfo() {
        for (RoomInfomation roomInfomation : listRoomInfo) {
            VSTRoom vstRoom = roomController.getRoomById(roomInfomation.getRoomId());
            roomInfomation.setRoom(vstRoom);
        }
    }

    /**
     * Reads the stored client record, fills the device name on first use, then sets the permission
     * flags and room alarm list.
     */
    public static void getClientAuthority() {
        VSTClient vstClient = ClientController.getInstance().getVSTClient();
        String deviceNameStr = vstClient.getDeviceName();
        int isAdmin = vstClient.getUserType();

        // save device name if it is not set yet
        if (deviceNameStr.equalsIgnoreCase("x")) {
            vstClient.setDeviceName(MyApplication.deviceName);
            ClientController.getInstance().updateClient(vstClient);
        }

        //-- If user is admin
        if (isAdmin == 1) {
            // An admin (user type 1) gets every flag without decrypting anything; listRoomAlarm is
            // left as it is because checkRoomAlarm returns true for admins anyway.
            isLogfile = 1;
            isDeviceOption = 1;
            isSensorOption = 1;
            isRollingDoorOption = 1;
            isContext = 1;
            isSmartLockOption = 1;
        } else { //-- other users read their rights from the encrypted client data
            String base64Data = vstClient.getData();
            String userId = vstClient.getUserId();
            // Empty data or "x" skips the block, so the flags keep their earlier values.
            if (!base64Data.isEmpty() && !base64Data.equalsIgnoreCase("x")) {
                // The client's user id is passed with the stored data to decrypt it; the result is
                // JSON that Gson maps onto AuthorityBase64Data.
                base64Data = MyClientDataEncrypt.getInstance().getDecryptClientData(userId, base64Data);
                AuthorityBase64Data authorityData = new AuthorityBase64Data();
                Gson gson = new Gson();
                authorityData = gson.fromJson(base64Data, AuthorityBase64Data.class);

                isLogfile = authorityData.getIsLogfile();
                isDeviceOption = authorityData.getIsDeviceOption();
                isSensorOption = authorityData.getIsSensorOption();
                isRollingDoorOption = authorityData.getIsRollingDoorOption();
                isContext = authorityData.getIsContext();
                isSmartLockOption = authorityData.getIsSmartLockOption();
                // The room alarm list inside the authority data is itself Base64, so it is decoded
                // before being parsed as a JSON array.
                base64Data = Base64Controller.getInstance().base64Decode(authorityData.getListRoomAlarm());
                getListRoomAlarm(base64Data);
            }
        }
    }

    public static void getListRoomAlarm(String base64Data) {
        // Text of six characters or fewer is ignored and the list keeps its old contents, e.g.
        // "[]" (length 2) does not clear it.
        if (base64Data.length() > 6) {
            Gson gson = new Gson();
            List<RoomAlarmObject> listAlarm = gson.fromJson(base64Data, new TypeToken<List<RoomAlarmObject>>() {
            }.getType());
            // Clear then addAll replaces the contents in place, so the list object that holders
            // reference stays the same.
            listRoomAlarm.clear();
            listRoomAlarm.addAll(listAlarm);
        }
    }

    /**
     * Returns true for an admin, false for a null roomId, otherwise true only if some non-null
     * entry has a room id equal to roomId (case-sensitive).
     */
    public static boolean checkRoomAlarm(String roomId) {
        try {
            VSTClient vstClient = ClientController.getInstance().getVSTClient();
            boolean isAdmin = vstClient.getUserType() == 1;
            if (isAdmin) {
                return true;
            }
            if (roomId == null) {
                return false;
            }
            Iterator<RoomAlarmObject> iterator = listRoomAlarm.iterator();
            while (iterator.hasNext()) {
                RoomAlarmObject roomAlarm = iterator.next();
                // Calling equals on roomId keeps an entry whose room id is null from throwing; it
                // simply does not match.
                if (roomAlarm != null && roomId.equals(roomAlarm.getRoomId())) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            // Any exception during the lookup, including while reading the client record, yields
            // true.
            return true;
        }
    }
}
