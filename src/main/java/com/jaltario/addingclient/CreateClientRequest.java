/*
 * Builds a permission set for a new client user from the choices held in AddingNewClientInfo,
 * packs and encrypts it, posts it to the server, and returns a result bundle to the activity that
 * started it. onCreate runs four steps in a fixed order: createUserDatabase fills
 * AddingNewClientInfo.authorityData, baseList64Data copies it into authorityBase64Data,
 * initClientData derives the user id and encrypts that object into myClientData, and
 * sendUploadNewClientToServer reads myClientData to build the request. All of this state is shared
 * through static fields of AddingNewClientInfo, so each step relies on the one before it. A 10
 * second timer reports result 0 unless the activity is destroyed first, and a server status of ok
 * saves the authority locally and reports result 1.
 */
package com.jaltario.addingclient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaltario.controller.AuthorityController;
import com.jaltario.controller.ClientController;
import com.jaltario.controller.DeviceController;
import com.jaltario.controller.LogfileController;
import com.jaltario.database.VSTAutomation;
import com.jaltario.database.VSTCamera;
import com.jaltario.database.VSTContext;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTPassword;
import com.jaltario.database.VSTPinSensorTag;
import com.jaltario.database.VSTRGBColor;
import com.jaltario.database.VSTRGBDimming;
import com.jaltario.database.VSTRGBEffect;
import com.jaltario.database.VSTRGBTimer;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTSensor;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.database.VSTSensorContext;
import com.jaltario.database.VSTTimer;
import com.jaltario.database.VsmartLock;
import com.jaltario.security.MyCheckSum;
import com.jaltario.security.MyClientDataEncrypt;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Tạo yêu cầu thêm user lên server.
 */

public class CreateClientRequest extends AppCompatActivity{
    // tên user đang được thêm
    String userName;
    // biến kiểm tra lỗi update server
    boolean isError = true;

    /**
     * The four calls below must stay in this order because each one reads AddingNewClientInfo
     * fields the previous one wrote; moving sendUploadNewClientToServer earlier would send
     * whatever myClientData held before. The timer is posted before any of them so it also covers
     * a request that never gets an answer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_client_request);
        // sau 10s nếu activity chưa bị destroy thì trả kết quả lỗi về Activity gọi
        // biến isError sẽ đổi thành false khi activity bị destroy

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isError stays true until onDestroy sets it to false, so this branch runs only if
                // the activity is still alive 10000 ms after onCreate, for example when the
                // request failed or the server answered with a status other than ok.
                if(isError) {

                    // The caller gets result code 20 with a DATA bundle whose int result is 0 on
                    // this timeout path and 1 on the success path, so it can tell the two outcomes
                    // apart by that value alone.
                    Intent returnIntent = new Intent();
                    Bundle data_return = new Bundle();
                    data_return.putInt("result", 0);
                    returnIntent.putExtra("DATA", data_return);
                    setResult(20, returnIntent);
                    finish();

                }
            }
        }, 10000);
        // tạo database theo cấu hình đã chọn
        createUserDatabase();

        // encode data cho client
        baseList64Data();

        // khởi tạo data cho server
        initClientData();
        // up data lên server và chờ xử lý
        sendUploadNewClientToServer();


    }


    /**
     * Hàm gửi request đến server
     */
    public void sendUploadNewClientToServer() {

        // userName và userId được tạo trong initClientData
        userName = AddingNewClientInfo.myClientData.getUserName();
        // userName is kept in a field because the success callback in postToHost needs it for the
        // log entry after this method has returned.
        String userId = AddingNewClientInfo.myClientData.getUserId();

        // code mã xác thực khi nhận data lên server
        String dataCode = AddingNewClientInfo.myClientData.getDataCode();
        // data đã đc mã hóa, client chỉ gửi data đã mã hóa đến server
        String data = AddingNewClientInfo.myClientData.getData();
        AddingNewClientInfo.myClientData.getIsUserActive();


        String hostId = ClientController.getInstance().getVSTClient().getUser();
        if(hostId.endsWith("hub.example")) {
            String[] host = hostId.split("@");
            hostId = host[0];
        }

        // Only data is the encrypted payload; id, name and data_code are sent as separate form
        // fields next to it, and id is the checksum that initClientData also used to encrypt data.
        RequestParams requestParams = new RequestParams();

        requestParams.put("id", userId);
        requestParams.put("host_id", hostId);
        requestParams.put("name", userName);
        requestParams.put("data", data);
        requestParams.put("data_code", dataCode);
        requestParams.put("token", "YOUR_API_TOKEN");

        // The request is asynchronous, so this returns at once and the outcome is handled only
        // inside the response handler in postToHost.
        postToHost(requestParams);


    }

    /**
     * khi có kết quả trả về từ host kiểm tra response để update UI
     * @param requestParams tham số gửi lên server
     */
    public void postToHost(RequestParams requestParams) {

        AsyncHttpClient client = new AsyncHttpClient();
        // Posts to MyApplication.addNewUser with this activity as context; the handler is created
        // on the main thread here, so its callbacks come back on that thread and can call
        // setResult and finish directly.
        client.post(this, MyApplication.addNewUser,requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // The response bytes are decoded as UTF-8 and parsed with Gson into a generic
                    // JsonObject rather than a typed class.
                    String str = new String(response, "UTF-8");
                    Gson gson = new Gson();
                    JsonObject json = gson.fromJson(str, JsonObject.class);
                    // toString on the status element keeps its JSON quotes, which is why the
                    // literal includes them; the compare ignores case, so {"status":"OK"} also
                    // counts as success. Any other status does nothing here and leaves the timer
                    // to return result 0.
                    if(json.get("status").toString().equalsIgnoreCase("\"ok\"")) {
                        // lưu authority vào database
                        AuthorityController.getInstance().saveAuthorityClient(AddingNewClientInfo.myClientData);
                        // The log entry is written only after the authority has been saved, and it
                        // names the user taken from myClientData.
                        LogfileController.getInstance().getAuthorControlMessage(CreateClientRequest.this, 16, userName);
                        Intent returnIntent = new Intent();
                        Bundle data_return = new Bundle();
                        // Result 1 marks success; finish then triggers onDestroy, which clears
                        // isError so the pending timer does not send a second result.
                        data_return.putInt("result", 1);
                        returnIntent.putExtra("DATA", data_return);
                        setResult(20, returnIntent);
                        finish();

                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Nothing is done on failure; the activity stays open and the 10 second timer later
            // returns result 0.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
            }
        });
    }


    /**
     * Hàm tạo database với object AuthorityData
     * Hàm này sẽ lấy cấu hình trong AddingNewClientInfo và load database để lấy data tương ứng
     */

    public void createUserDatabase() {

        // In custom mode devices, rooms, cameras and room alarms come from what the user checked
        // in AddingNewClientInfo; the tables read through daoSession are copied whole in both
        // branches.
        if(AddingNewClientInfo.isOptionCustom) {
            List<VSTDevice> vstDevices = getListDeviceChoosed();
            List<VSTRoom> vstRooms = getListRoomChoosed();
            List<VSTCamera> vstCameras = getListCameraChoosed();
            List<RoomAlarmObject> listRoomAlarm = getListRoomAlarmChoosed();

            List<VsmartLock> listSmartLock = MyApplication.daoSession.getVsmartLockDao().queryBuilder().list();
            List<VSTAutomation> listAutomation = MyApplication.daoSession.getVSTAutomationDao().queryBuilder().list();
            List<VSTDoor> listDoor = MyApplication.daoSession.getVSTDoorDao().queryBuilder().list();
            List<VSTMotion> listMotion = MyApplication.daoSession.getVSTMotionDao().queryBuilder().list();
            List<VSTNode> listNode = MyApplication.daoSession.getVSTNodeDao().queryBuilder().list();
            List<VSTPassword> listPassword = MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list();
            List<VSTPinSensorTag> listPinSensorTag = MyApplication.daoSession.getVSTPinSensorTagDao().queryBuilder().list();
            List<VSTRGBColor> listRGBColor = MyApplication.daoSession.getVSTRGBColorDao().queryBuilder().list();
            List<VSTRGBDimming> listRGBDimming = MyApplication.daoSession.getVSTRGBDimmingDao().queryBuilder().list();
            List<VSTRGBEffect> listRGBEffect = MyApplication.daoSession.getVSTRGBEffectDao().queryBuilder().list();
            List<VSTRGBTimer> listRGBTimer = MyApplication.daoSession.getVSTRGBTimerDao().queryBuilder().list();
            List<VSTSensor> listSensor = MyApplication.daoSession.getVSTSensorDao().queryBuilder().list();
            List<VSTSensorAlarm> listSensorAlarm = MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder().list();
            List<VSTSensorContext> listSensorContext = MyApplication.daoSession.getVSTSensorContextDao().queryBuilder().list();
            List<VSTTimer> listTimer = MyApplication.daoSession.getVSTTimerDao().queryBuilder().list();

            // Each boolean option is stored as 1 or 0, e.g. isLogfileView true gives
            // setIsLogfile(1).
            AddingNewClientInfo.authorityData.setListRoomAlarm(listRoomAlarm);
            AddingNewClientInfo.authorityData.setIsDeviceOption(AddingNewClientInfo.isDeviceOption? 1:0);
            AddingNewClientInfo.authorityData.setIsContext(AddingNewClientInfo.isContextControl? 1: 0);
            AddingNewClientInfo.authorityData.setIsLogfile(AddingNewClientInfo.isLogfileView? 1:0);
            AddingNewClientInfo.authorityData.setIsSensorOption(AddingNewClientInfo.isSensorOption? 1: 0);
            AddingNewClientInfo.authorityData.setIsRollingDoorOption(AddingNewClientInfo.isRollingDoorOption? 1: 0);
            AddingNewClientInfo.authorityData.setIsSmartLockOption(AddingNewClientInfo.isSmartLockOption? 1: 0);
            // Unlike the other lists, the device, room and camera lists here are built by the
            // getList...Choosed helpers and can be empty if nothing was checked.
            AddingNewClientInfo.authorityData.setListDevice(vstDevices);
            AddingNewClientInfo.authorityData.setListSmartLock(listSmartLock);
            AddingNewClientInfo.authorityData.setListAutomation(listAutomation);
            AddingNewClientInfo.authorityData.setListDoor(listDoor);
            AddingNewClientInfo.authorityData.setListMotion(listMotion);
            AddingNewClientInfo.authorityData.setListNode(listNode);
            AddingNewClientInfo.authorityData.setListPassword(listPassword);
            AddingNewClientInfo.authorityData.setListPinSensorTag(listPinSensorTag);
            AddingNewClientInfo.authorityData.setListRGBColor(listRGBColor);
            AddingNewClientInfo.authorityData.setListRGBDimming(listRGBDimming);
            AddingNewClientInfo.authorityData.setListRGBEffect(listRGBEffect);
            AddingNewClientInfo.authorityData.setListRGBTimwe(listRGBTimer);
            AddingNewClientInfo.authorityData.setListRoom(vstRooms);
            AddingNewClientInfo.authorityData.setListSensor(listSensor);
            AddingNewClientInfo.authorityData.setListSensorAlarm(listSensorAlarm);
            AddingNewClientInfo.authorityData.setListSensorContext(listSensorContext);
            AddingNewClientInfo.authorityData.setListTimer(listTimer);
            // The context list is set only when context control is on. Otherwise it stays as
            // AddingNewClientInfo.initData left it for this client.
            if(AddingNewClientInfo.isContextControl) {
                List<VSTContext> vstContexts = MyApplication.daoSession.getVSTContextDao().queryBuilder().list();
                AddingNewClientInfo.authorityData.setListContext(vstContexts);
            }
            AddingNewClientInfo.authorityData.setListCamera(vstCameras);
        } else {

            // The non-custom branch takes every device that getAllDeviceWithoutType(11) returns
            // instead of a checked subset.
            ArrayList<VSTDevice> allDevice = DeviceController.getInstance().getAllDeviceWithoutType(11);
            List<VsmartLock> listSmartLock = MyApplication.daoSession.getVsmartLockDao().queryBuilder().list();
            List<VSTAutomation> listAutomation = MyApplication.daoSession.getVSTAutomationDao().queryBuilder().list();
            List<VSTDoor> listDoor = MyApplication.daoSession.getVSTDoorDao().queryBuilder().list();
            List<VSTMotion> listMotion = MyApplication.daoSession.getVSTMotionDao().queryBuilder().list();
            List<VSTNode> listNode = MyApplication.daoSession.getVSTNodeDao().queryBuilder().list();
            List<VSTPassword> listPassword = MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list();
            List<VSTPinSensorTag> listPinSensorTag = MyApplication.daoSession.getVSTPinSensorTagDao().queryBuilder().list();
            List<VSTRGBColor> listRGBColor = MyApplication.daoSession.getVSTRGBColorDao().queryBuilder().list();
            List<VSTRGBDimming> listRGBDimming = MyApplication.daoSession.getVSTRGBDimmingDao().queryBuilder().list();
            List<VSTRGBEffect> listRGBEffect = MyApplication.daoSession.getVSTRGBEffectDao().queryBuilder().list();
            List<VSTRGBTimer> listRGBTimer = MyApplication.daoSession.getVSTRGBTimerDao().queryBuilder().list();
            // Rooms here are the database rows themselves, while custom mode builds new VSTRoom
            // objects with alert fields set to 0.
            List<VSTRoom> listRoom = MyApplication.daoSession.getVSTRoomDao().queryBuilder().list();
            List<VSTSensor> listSensor = MyApplication.daoSession.getVSTSensorDao().queryBuilder().list();
            List<VSTSensorAlarm> listSensorAlarm = MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder().list();
            List<VSTSensorContext> listSensorContext = MyApplication.daoSession.getVSTSensorContextDao().queryBuilder().list();
            List<VSTTimer> listTimer = MyApplication.daoSession.getVSTTimerDao().queryBuilder().list();


            // Cameras, contexts and room alarms are set only when their option is on. Otherwise
            // they stay as AddingNewClientInfo.initData left them for this client.
            if(AddingNewClientInfo.isCameraView) {
                List<VSTCamera> vstCamera = MyApplication.daoSession.getVSTCameraDao().queryBuilder().list();
                AddingNewClientInfo.authorityData.setListCamera(vstCamera);
            }
            if(AddingNewClientInfo.isContextControl) {
                List<VSTContext> vstContexts = MyApplication.daoSession.getVSTContextDao().queryBuilder().list();
                AddingNewClientInfo.authorityData.setListContext(vstContexts);
            }
            if(AddingNewClientInfo.isOnOffAlarm) {
                List<RoomAlarmObject>roomAlarmObjects = getListAllRoomAlarm();
                AddingNewClientInfo.authorityData.setListRoomAlarm(roomAlarmObjects);
            }

            // The same six option flags are written as in the custom branch, so both branches
            // leave authorityData with identical flag fields.
            AddingNewClientInfo.authorityData.setIsDeviceOption(AddingNewClientInfo.isDeviceOption? 1:0);
            AddingNewClientInfo.authorityData.setIsContext(AddingNewClientInfo.isContextControl? 1: 0);
            AddingNewClientInfo.authorityData.setIsLogfile(AddingNewClientInfo.isLogfileView? 1:0);
            AddingNewClientInfo.authorityData.setIsSensorOption(AddingNewClientInfo.isSensorOption? 1: 0);
            AddingNewClientInfo.authorityData.setIsRollingDoorOption(AddingNewClientInfo.isRollingDoorOption? 1: 0);
            AddingNewClientInfo.authorityData.setIsSmartLockOption(AddingNewClientInfo.isSmartLockOption? 1: 0);
            AddingNewClientInfo.authorityData.setListDevice(allDevice);
            AddingNewClientInfo.authorityData.setListSmartLock(listSmartLock);
            AddingNewClientInfo.authorityData.setListAutomation(listAutomation);
            AddingNewClientInfo.authorityData.setListDoor(listDoor);
            AddingNewClientInfo.authorityData.setListMotion(listMotion);
            AddingNewClientInfo.authorityData.setListNode(listNode);
            AddingNewClientInfo.authorityData.setListPassword(listPassword);
            AddingNewClientInfo.authorityData.setListPinSensorTag(listPinSensorTag);
            AddingNewClientInfo.authorityData.setListRGBColor(listRGBColor);
            AddingNewClientInfo.authorityData.setListRGBDimming(listRGBDimming);
            AddingNewClientInfo.authorityData.setListRGBEffect(listRGBEffect);
            AddingNewClientInfo.authorityData.setListRGBTimwe(listRGBTimer);
            AddingNewClientInfo.authorityData.setListRoom(listRoom);
            AddingNewClientInfo.authorityData.setListSensor(listSensor);
            AddingNewClientInfo.authorityData.setListSensorAlarm(listSensorAlarm);
            AddingNewClientInfo.authorityData.setListSensorContext(listSensorContext);
            AddingNewClientInfo.authorityData.setListTimer(listTimer);

        }

    }

    /**
     * encode AuthorityData sang AuthorityBase64Data
     */
    public void baseList64Data() {
        // Flags and room alarms are copied unchanged, while each entity list is taken through its
        // get...Data accessor on authorityData; only authorityBase64Data is serialized later, so
        // any list left out here never reaches the server. It must run after createUserDatabase
        // and before initClientData.
        AddingNewClientInfo.authorityBase64Data.setListRoomAlarm(AddingNewClientInfo.authorityData.getListRoomAlarm());
        AddingNewClientInfo.authorityBase64Data.setIsContext(AddingNewClientInfo.authorityData.getIsContext());
        AddingNewClientInfo.authorityBase64Data.setIsDeviceOption(AddingNewClientInfo.authorityData.getIsDeviceOption());
        AddingNewClientInfo.authorityBase64Data.setIsLogfile(AddingNewClientInfo.authorityData.getIsLogfile());
        AddingNewClientInfo.authorityBase64Data.setIsRollingDoorOption(AddingNewClientInfo.authorityData.getIsRollingDoorOption());
        AddingNewClientInfo.authorityBase64Data.setIsSensorOption(AddingNewClientInfo.authorityData.getIsSensorOption());
        AddingNewClientInfo.authorityBase64Data.setIsSmartLockOption(AddingNewClientInfo.authorityData.getIsSmartLockOption());
        AddingNewClientInfo.authorityBase64Data.setListAutomation(AddingNewClientInfo.authorityData.getVSTAutomationData());
        AddingNewClientInfo.authorityBase64Data.setListCamera(AddingNewClientInfo.authorityData.getVSTCameraData());
        AddingNewClientInfo.authorityBase64Data.setListContext(AddingNewClientInfo.authorityData.getVSTContextData());
        AddingNewClientInfo.authorityBase64Data.setListDevice(AddingNewClientInfo.authorityData.getVSTDeviceData());
        AddingNewClientInfo.authorityBase64Data.setListDoor(AddingNewClientInfo.authorityData.getVSTDoorData());
        AddingNewClientInfo.authorityBase64Data.setListMotion(AddingNewClientInfo.authorityData.getVSTMotionData());
        AddingNewClientInfo.authorityBase64Data.setListNode(AddingNewClientInfo.authorityData.getVSTNodeData());
        AddingNewClientInfo.authorityBase64Data.setListPassword(AddingNewClientInfo.authorityData.getVSTPasswordData());
        AddingNewClientInfo.authorityBase64Data.setListPinSensorTag(AddingNewClientInfo.authorityData.getVSTPinSensorTagData());
        AddingNewClientInfo.authorityBase64Data.setListRGBColor(AddingNewClientInfo.authorityData.getVSTRGBColorData());
        AddingNewClientInfo.authorityBase64Data.setListRGBEffect(AddingNewClientInfo.authorityData.getVSTRGBEffectData());
        AddingNewClientInfo.authorityBase64Data.setListRGBDimming(AddingNewClientInfo.authorityData.getVSTRGBDimmingData());
        AddingNewClientInfo.authorityBase64Data.setListRGBTimer(AddingNewClientInfo.authorityData.getVSTRGBTimerData());
        AddingNewClientInfo.authorityBase64Data.setListRoom(AddingNewClientInfo.authorityData.getVSTRoomData());
        AddingNewClientInfo.authorityBase64Data.setListSensor(AddingNewClientInfo.authorityData.getVSTSensorData());
        AddingNewClientInfo.authorityBase64Data.setListSensorAlarm(AddingNewClientInfo.authorityData.getVSTSensorAlarmData());
        AddingNewClientInfo.authorityBase64Data.setListSmartLock(AddingNewClientInfo.authorityData.getVsmartLockData());
        AddingNewClientInfo.authorityBase64Data.setListSensorContext(AddingNewClientInfo.authorityData.getVSTSensorContextData());
        AddingNewClientInfo.authorityBase64Data.setListTimer(AddingNewClientInfo.authorityData.getVSTTimerData());

    }

    /**
     * khởi tạo object MyClientData gửi đến server
     */
    public void initClientData() {

        // One currentTime value feeds both the user id checksum and the data code, so the two
        // always come from the same moment.
        String currentTime = AddingNewClientInfo.currentTime;
        // update AddingNewClientInfo
        AddingNewClientInfo.userId = new MyCheckSum().getStringChecksum(currentTime+AddingNewClientInfo.userName);

        // The user id is the checksum of currentTime concatenated with userName, so the same name
        // added at a different currentTime gives a different checksum input and a different id.
        AddingNewClientInfo.myClientData.setUserName(AddingNewClientInfo.userName);
        AddingNewClientInfo.myClientData.setUserId(AddingNewClientInfo.userId);
        AddingNewClientInfo.myClientData.setIsUserActive(1);
        // String concatenation turns a null currentTime into the text "null" rather than throwing.
        AddingNewClientInfo.myClientData.setDataCode(""+currentTime);
        // The base64 data object becomes JSON, and that JSON is encrypted with the new userId;
        // only the encrypted string is stored in myClientData and sent.
        String clientData = getClientData(AddingNewClientInfo.authorityBase64Data);
        String encodeData = MyClientDataEncrypt.getInstance().getEncryptClientData(AddingNewClientInfo.userId, clientData);

        AddingNewClientInfo.myClientData.setData(encodeData);
    }

    /**
     * chuyển AuthorityBase64Data thành chuỗi JSON
     * @param authorityBase64Data data cần chuyển
     * @return chuỗi JSON
     */
    public String getClientData(AuthorityBase64Data authorityBase64Data) {
        // A new Gson instance with default settings is used, so fields that are null are left out
        // of the JSON.
        Gson gson = new Gson();
        return gson.toJson(authorityBase64Data);
    }

    /**
     * Lấy danh sách các camera đã đc check trên máy
     */
    public List<VSTCamera> getListCameraChoosed() {
        // Keeps only cameras marked active, in listCamera order; an empty listCamera, or one with
        // nothing active, yields an empty list.
        List<VSTCamera> vstCameras = new ArrayList<>();
        for(int i=0; i< AddingNewClientInfo.listCamera.size(); i++) {
            MyCameraObject myCameraObject = AddingNewClientInfo.listCamera.get(i);
            if(myCameraObject.isActive()) vstCameras.add(myCameraObject.getVstCamera());
        }
        return vstCameras;
    }

    /**
     * lấy danh sách các room đã đc check trên máy
     */
    public List<VSTRoom> getListRoomChoosed() {
        // Builds new VSTRoom objects from the checked rooms instead of using database rows,
        // copying id, name and type only.
        List<VSTRoom> vstRooms = new ArrayList<>();


        for(int i=0; i< AddingNewClientInfo.listRoom.size(); i++){
            MyRoomObject myRoomObject = AddingNewClientInfo.listRoom.get(i);
            if(myRoomObject.isActive()) {

                VSTRoom vstRoom = new VSTRoom();
                vstRoom.setRoomId(myRoomObject.getRoomId());
                vstRoom.setName(myRoomObject.getRoomName());
                vstRoom.setType(myRoomObject.getRoomType());
                // Alert mode and alert on/off start at 0 for every room given to the new client.
                vstRoom.setAlertMode(0);
                vstRoom.setAlertOnOff(0);
                vstRooms.add(vstRoom);
            }
        }
        return vstRooms;
    }


    /**
     * Lấy danh sách các tất cả các room alarm
     */
    public List<RoomAlarmObject> getListAllRoomAlarm() {
        // Every room in listRoom gets one RoomAlarmObject, whether or not it is marked active.
        List<RoomAlarmObject> roomAlarmObjects = new ArrayList<>();
        for(MyRoomObject obj: AddingNewClientInfo.listRoom) {
            roomAlarmObjects.add(new RoomAlarmObject(obj.getRoomId()));
        }
        return roomAlarmObjects;
    }

    /**
     * Lấy danh sách các device đã đc check trên máy
     */
    public List<VSTDevice> getListDeviceChoosed() {
        // Keeps only devices marked active, reusing the VSTDevice held in each MyDeviceObject.
        List<VSTDevice> vstDevices = new ArrayList<>();

        for(int i=0; i< AddingNewClientInfo.listDevice.size(); i++) {
            MyDeviceObject myDeviceObject = AddingNewClientInfo.listDevice.get(i);
            if(myDeviceObject.isActive()) vstDevices.add(myDeviceObject.getVstDevice());
        }
        return vstDevices;
    }

    /**
     * Lấy danh sách room alarm đã đc check trên máy
     */
    public List<RoomAlarmObject> getListRoomAlarmChoosed() {
        // Reads listRoomAlarm, a separate list from listRoom, so a room can be checked for access
        // without being checked for alarms.
        List<RoomAlarmObject> roomAlarmObjects = new ArrayList<>();

        for(MyRoomObject obj: AddingNewClientInfo.listRoomAlarm) {
            if(obj.isActive()) roomAlarmObjects.add(new RoomAlarmObject(obj.getRoomId()));
        }
        return roomAlarmObjects;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing isError stops the pending timer from calling setResult and finish after the
        // activity has closed, whatever the reason it closed.
        isError = false;
    }

    /**
     * Nếu user bấm quay về ở toolbar bên trên để cancle process
     * @param item menu item được chọn
     * @return true nếu đã xử lý
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes without calling setResult, so the caller receives
        // RESULT_CANCELED with no DATA bundle, and onDestroy then disarms the timer.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
