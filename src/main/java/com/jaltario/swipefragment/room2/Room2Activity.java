/*
 * Drives the screen for a single room: it reads a room id, name and camera index from the
 * launching intent's "DATA" bundle, fills a device grid, shows sensor, door, motion, gas, alert
 * and fence icons, and plays one of the room's cameras, either as an RTSP stream through the VLC
 * library or as HTML in a WebView. Taps and long taps on grid items and icons either send an
 * on/off control message through MyService.eConnection or open another screen with a "DATA" bundle
 * of ids. Status changes arrive as EventBus messages that only set boolean flags. A 500 ms polling
 * runnable, started in onStart and stopped in onStop, reads those flags and redraws the matching
 * widgets on the main thread. Picking another camera restarts this activity with the new index.
 */
package com.jaltario.swipefragment.room2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pedro.vlc.VlcListener;
import com.pedro.vlc.VlcVideoLibrary;
import com.jaltario.colorpicker.RGBOption;
import com.jaltario.colorpicker.RgbControl;
import com.jaltario.controller.CameraController;
import com.jaltario.controller.DoorController;
import com.jaltario.controller.LogfileController;
import com.jaltario.controller.PinController;
import com.jaltario.controller.RollingDoorController;
import com.jaltario.controller.RoomController;
import com.jaltario.controller.SensorController;
import com.jaltario.controller.TimerController;
import com.jaltario.controller.eventbusobject.MainRoomSensorMessage;
import com.jaltario.database.VSTCamera;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTMotionDao;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTSensor;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.other.ImageBlur;
import com.jaltario.rollingdoor.RollingDoorControl;
import com.jaltario.rollingdoor.RollingDoorOptionMenu;
import com.jaltario.rollingdoor.RollingDoorStatusValue;
import com.jaltario.setting.alerttimer.AlertSettingMenu;
import com.jaltario.setting.camera.ListCameraOfRoomMain;
import com.jaltario.setting.camera.ShowImageOfRoom;
import com.jaltario.setting.node.SmartAirControl.ActivitySmartAirControl;
import com.jaltario.setting.node.SmartAirControl.ActivitySmartAirMenu;
import com.jaltario.setting.node.dimming.DeviceDimming;
import com.jaltario.setting.node.ir.ActivityAirControlVer2;
import com.jaltario.setting.node.ir.AirConditionerControl2;
import com.jaltario.setting.node.ir.TVMini;
import com.jaltario.setting.node.ir.timer.AirConditionerMenu;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;
import com.jaltario.smarthome2019.alert.AlertModeSetting;
import com.jaltario.smarthome2019.sensor.ListMySensorOfRoom;
import com.jaltario.smarthome2019.sensor.SensorMenu;
import com.jaltario.smarthome2019.viewlock.MainSmartLockActivity;
import com.jaltario.swipefragment.device.AdapterDevice2;
import com.jaltario.swipefragment.device.MenuLockTouch;
import com.jaltario.swipefragment.room2.deviceoption.MenuDeviceOption;
import com.jaltario.vsmartlock.ActivityUnLock;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Room2Activity extends Activity implements VlcListener {
    ImageView imgRoomBK, imgImageMain;
    ImageView imgLock;
    ImageView imgAlert, imgCamera, imgDoor, imgMotion, imgTemperature, imgHumidity, imgLight, imgGas;
    public ImageView imgFence;
    ImageView imgCameraMain;
    TextView txtRomName;
    TextView txtTemperature;
    TextView txtHumidity;
    TextView txtLight;
    TextView txtGas;
    /**
     * Backing list handed to the grid adapter. loadListDevice clears and refills this same
     * instance instead of replacing it, so the adapter keeps pointing at current data and only
     * needs a change notification.
     */
    ArrayList<VSTDevice> listDevice = new ArrayList<>();
    AdapterDevice2 adapter;
    GridView gridView;
    String imgBackground;
    /**
     * Static, so it holds the id of whichever Room2Activity instance ran onCreate most recently.
     * The click listeners and refresh methods all read it at call time, not at the time they were
     * registered.
     */
    public static String roomId = "";
    VSTRoom vstRoom;
    /**
     * Set by loadCamera only when the room has at least one camera; reloadCamera dereferences it
     * inside that same non-empty case.
     */
    VSTCamera vstCamera;
    SurfaceView surfaceView;
    VlcVideoLibrary vlcVideoLibrary;
    WebView WebViewCameraMain;
    FrameLayout cameraFrame;
    String roomName = "";

    /**
     * Folder on external storage where room background files are looked up by name; getRoomImage
     * appends the stored file name directly to this path, which is why the trailing slash is kept.
     */
    String imgPath = Environment.getExternalStorageDirectory() + "/VSTRETAIL/";
    /**
     * Index into the room's camera list, taken from the "position" extra; a missing extra gives 0,
     * the first camera. onActivityResult relaunches this activity with a new value.
     */
    int positionCamera = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room2);

        // The launching intent must carry a "DATA" bundle; without it getBundleExtra returns null
        // and the next line throws before any view is set up.
        Bundle bundle = getIntent().getBundleExtra("DATA");
        roomId = bundle.getString("roomId");
        roomName = bundle.getString("roomName");
        positionCamera = bundle.getInt("position");
        // Must run before loadCamera, which reads this room's image name for the background when
        // there is no camera.
        vstRoom = RoomController.getInstance().getRoomById(roomId);
        // Views are bound after roomName is read, because initView writes roomName into the title
        // text, and before the VLC player is built, because the player needs surfaceView.
        initView();
        // The activity passes itself as the VlcListener, so the player reports completion and
        // errors to onComplete and onError below.
        vlcVideoLibrary = new VlcVideoLibrary(this, this, surfaceView);


        // The list is filled before getListDeviceView creates the adapter, so the grid shows
        // devices on first layout without a separate refresh.
        listDevice.addAll(MyApplication.deviceController.getAllDeviceOfRoom(roomId));

        // loadCamera sets vstCamera and starts the first stream; reloadCamera at the end of this
        // sequence depends on that field being set.
        loadCamera(roomId);
        getListDeviceView();
        deviceControl();
        setTimer();
        getDoorStatus();
        getMotionStatus();
        getSensorValue();
        alertActive();
        getGasSensor();
        alertModeSetting();

        // Fence state is drawn into imgFence by the alarm controller itself; the same call is
        // repeated from loadUI and from the polling runnable when a fence message arrives.
        MyApplication.vstSensorAlarmController.checkFenceStatusOfRoom(roomId, imgFence);
        changeCamera();
        loadAlert();
        viewImageOfRoom();
        // Schedules a one-off restart of RTSP streams from three producers five seconds after
        // creation; other producers keep the stream started by loadCamera.
        reloadCamera();

        imgGas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sensor screens open only when the global sensor option flag equals 1; any other
                // value shows the "do not enter option" toast. With more than one gas sensor the
                // room's sensor list opens filtered by GAS, with exactly one its SensorMenu opens
                // directly, and with none the tap does nothing.
                if (MyApplication.isSensorOption == 1) {
                    List<VSTSensor> listGas = new ArrayList<>();
                    listGas.addAll(SensorController.getInstanse().getListGasOfRoom(roomId));
                    if (listGas.size() > 1) {
                        Intent intent = new Intent(Room2Activity.this, ListMySensorOfRoom.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("roomId", roomId);
                        bundle.putString("roomName", roomName);
                        bundle.putInt("type", ValuesConfigure.GAS);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    } else if (listGas.size() > 0) {
                        VSTSensor s = listGas.get(0);
                        Intent intent = new Intent(Room2Activity.this, SensorMenu.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("roomName", roomName);
                        bundle.putString("deviceName", s.getName());
                        bundle.putString("deviceId", s.getSensorId());
                        bundle.putInt("type", ValuesConfigure.GAS);
                        bundle.putString("roomId", roomId);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(Room2Activity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                }
            }
        });


        imgMotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isSensorOption == 1) {
                    // Motion sensors are queried straight from the greenDAO table by room id
                    // rather than through a controller, then routed by count the same way as the
                    // gas icon: more than one opens the list, exactly one opens SensorMenu with
                    // its motion id.
                    List<VSTMotion> listMotion = MyApplication.daoSession.getVSTMotionDao().queryBuilder()
                            .where(VSTMotionDao.Properties.RoomId.eq(roomId)).list();
                    if (listMotion.size() > 1) {
                        Intent intent = new Intent(Room2Activity.this, ListMySensorOfRoom.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("roomId", roomId);
                        bundle.putString("roomName", roomName);
                        bundle.putInt("type", ValuesConfigure.MOTION);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    } else if (listMotion.size() > 0) {
                        VSTMotion s = listMotion.get(0);
                        Intent intent = new Intent(Room2Activity.this, SensorMenu.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("roomName", roomName);
                        bundle.putString("deviceName", s.getName());
                        bundle.putString("deviceId", s.getMotionId());
                        bundle.putInt("type", ValuesConfigure.MOTION);
                        bundle.putString("roomId", roomId);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(Room2Activity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                }
            }
        });
        imgDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isSensorOption == 1) {
                    // Same count-based routing for door sensors: two or more open the room list
                    // with type DOOR, a single door opens SensorMenu keyed by its door id, zero
                    // does nothing.
                    List<VSTDoor> listDoor = DoorController.getInstance().getDoorByRoomId(roomId);
                    if (listDoor.size() > 1) {
                        Intent intent = new Intent(Room2Activity.this, ListMySensorOfRoom.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("roomId", roomId);
                        bundle.putString("roomName", roomName);
                        bundle.putInt("type", ValuesConfigure.DOOR);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    } else if (listDoor.size() > 0) {
                        VSTDoor s = listDoor.get(0);
                        Intent intent = new Intent(Room2Activity.this, SensorMenu.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("roomName", roomName);
                        bundle.putString("deviceName", s.getName());
                        bundle.putString("deviceId", s.getDoorId());
                        bundle.putInt("type", ValuesConfigure.DOOR);
                        bundle.putString("roomId", roomId);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(Room2Activity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                }
            }
        });
        imgTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isSensorOption == 1) {
                    List<VSTSensor> listTemp = new ArrayList<>();
                    // Temperature sensors come from the sensor controller's per-room query; the
                    // list is copied before its size is checked, and routing follows the same
                    // one-versus-many rule as the other sensor icons.
                    listTemp.addAll(SensorController.getInstanse().getTemperatureSensorOfRoom(roomId));

                    if (listTemp.size() > 1) {
                        Intent intent = new Intent(Room2Activity.this, ListMySensorOfRoom.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("roomId", roomId);
                        bundle.putString("roomName", roomName);
                        bundle.putInt("type", ValuesConfigure.TEMPERATURE);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    } else if (listTemp.size() > 0) {
                        VSTSensor s = listTemp.get(0);
                        Intent intent = new Intent(Room2Activity.this, SensorMenu.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("roomName", roomName);
                        bundle.putString("deviceName", s.getName());
                        bundle.putString("deviceId", s.getSensorId());
                        bundle.putInt("type", ValuesConfigure.TEMPERATURE);
                        bundle.putString("roomId", roomId);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);

                    }

                } else {
                    Toast.makeText(Room2Activity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                }
            }
        });
        imgHumidity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isSensorOption == 1) {
                    List<VSTSensor> listSensor = new ArrayList<>();
                    // Humidity sensors use the same one-versus-many routing, passing type HUMIDITY
                    // so the target screen filters correctly.
                    listSensor.addAll(SensorController.getInstanse().getHumiditySensorOfRoom(roomId));
                    if (listSensor.size() > 1) {
                        Intent intent = new Intent(Room2Activity.this, ListMySensorOfRoom.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("roomId", roomId);
                        bundle.putString("roomName", roomName);
                        bundle.putInt("type", ValuesConfigure.HUMIDITY);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    } else if (listSensor.size() > 0) {
                        VSTSensor s = listSensor.get(0);
                        Intent intent = new Intent(Room2Activity.this, SensorMenu.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("roomName", roomName);
                        bundle.putString("deviceName", s.getName());
                        bundle.putString("deviceId", s.getSensorId());
                        bundle.putInt("type", ValuesConfigure.HUMIDITY);
                        bundle.putString("roomId", roomId);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(Room2Activity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                }
            }
        });
        imgLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isSensorOption == 1) {
                    List<VSTSensor> listLight = new ArrayList<>();
                    // Light sensors use the same routing with type LIGHT; the single-sensor bundle
                    // carries the sensor id as deviceId.
                    listLight.addAll(SensorController.getInstanse().getLightSensorOfRoom(roomId));
                    if (listLight.size() > 1) {
                        Intent intent = new Intent(Room2Activity.this, ListMySensorOfRoom.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("roomId", roomId);
                        bundle.putString("roomName", roomName);
                        bundle.putInt("type", ValuesConfigure.LIGHT);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);

                    } else if (listLight.size() > 0) {
                        VSTSensor s = listLight.get(0);
                        Intent intent = new Intent(Room2Activity.this, SensorMenu.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceName", s.getName());
                        bundle.putString("roomName", roomName);
                        bundle.putString("deviceId", s.getSensorId());
                        bundle.putInt("type", ValuesConfigure.LIGHT);
                        bundle.putString("roomId", roomId);

                        intent.putExtra("DATA", bundle);
                        startActivity(intent);

                    }
                } else {
                    Toast.makeText(Room2Activity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Redraws every status icon and value in one pass without touching the device grid. It is run
     * from the polling runnable when an UPDATE_UI message has set isLoadUI.
     */
    public void loadUI() {
        getDoorStatus();
        getMotionStatus();
        getSensorValue();
        getGasSensor();
        MyApplication.vstSensorAlarmController.checkFenceStatusOfRoom(roomId, imgFence);
        loadAlert();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so messages are received only while
        // the activity is started. Polling starts here so the flags set by those messages are
        // consumed.
        EventBus.getDefault().register(this);
        startUpdateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A time request is sent only when the service reports the server online (value 1);
        // otherwise resuming skips it.
        if (MyService.isServerOnline == 1) {
            TimerController.getInstance().sendRequestTime();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the poll here means flags set later stay true and are handled on the first poll
        // after the next onStart.
        EventBus.getDefault().unregister(this);
        stopUpdateUI();
    }

    /**
     * Runs on the main thread. Apart from the smart-lock error toast it does no UI work itself; it
     * only raises a flag that runnable2 clears and acts on within about 500 ms. Several identical
     * messages between two polls therefore cause one redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainRoomSensorMessage event) {
        try {
            String message = event.getMessage();
            // Comparisons are case-insensitive and checked in order, so the first matching
            // constant wins; unmatched messages are ignored. A null message throws inside the try
            // and is dropped.
            if (message.equalsIgnoreCase(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES)) {
                isLoadListDevice = true;
            } else if (message.equalsIgnoreCase(ValuesConfigure.SENSOR_MESSAGE)) {
                isGetSensorValue = true;
            } else if (message.equalsIgnoreCase(ValuesConfigure.DOOR_MESSAGE)) {
                isGetDoorStatus = true;
            } else if (message.equalsIgnoreCase(ValuesConfigure.MOTION_MESSAGE)) {
                isGetMotionStatus = true;
            } else if (message.equalsIgnoreCase(ValuesConfigure.GAS_MESSAGE)) {
                isGetGasSensor = true;
            } else if (message.equalsIgnoreCase(ValuesConfigure.ALERT_MESSAGE)) {
                isLoadAlert = true;
            } else if (message.equalsIgnoreCase(ValuesConfigure.FENCE_MESSAGE)) {
                isLoadFence = true;
            } else if (message.equalsIgnoreCase(ValuesConfigure.UPDATE_UI_MESSAGE)) {
                isLoadUI = true;
            } else if (message.startsWith(ValuesConfigure.HEADER_SMARTLOCK_CONTROL_ERROR)) {
                // The error text is whatever follows a single "@". A message with exactly one "@"
                // yields two parts and the second is toasted. With no "@", or more than one, the
                // part count is not 2 and nothing is shown, as also happens when smart-lock
                // control is not active.
                String[] mes = message.split("@");
                if (mes.length == 2 && MyApplication.isControlSmartLock) {
                    Toast.makeText(this, "" + mes[1], Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {


        }
    }

    public void reloadCamera() {
        try {
            List<VSTCamera> listCamera = CameraController.getInstance().getListCameraOfRoom(roomId);
            // The camera list is queried again rather than cached, so a room with no cameras skips
            // everything here. Any exception, including a null producer, is swallowed.
            if (listCamera.size() > 0) {
                cameraFrame.setVisibility(View.VISIBLE);
                if (vstCamera.getProducer().equalsIgnoreCase("KBVISION")
                        || vstCamera.getProducer().equalsIgnoreCase("QUESTEK")
                        || vstCamera.getProducer().equalsIgnoreCase("GOLDEYE")) {
                    // The Handler is created on the main thread in onCreate, so the delayed
                    // restart also runs on the main thread, after 5000 ms.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may have been destroyed during the five-second delay;
                            // onDestroy sets this flag so the task does not restart a stream on a
                            // finished screen.
                            if (destroyed) return;
                            stopCamera();
                            viewCamera(vstCamera);
                        }
                    }, 5000);
                }
            }
        } catch (Exception ex) {


        }
    }

    /**
     * A single tap opens the room's alert mode settings only when MyApplication.checkRoomAlarm
     * accepts this room id; otherwise it shows the option-denied toast.
     */
    public void alertActive() {
        imgAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.checkRoomAlarm(roomId)) {
                    Intent i = new Intent(Room2Activity.this, AlertModeSetting.class);
                    Bundle b = new Bundle();
                    b.putString("roomId", roomId);
                    i.putExtra("DATA", b);
                    startActivity(i);
                } else {
                    Toast.makeText(Room2Activity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The long tap performs the same check and opens the same screen as the single tap in
     * alertActive.
     */
    public void alertModeSetting() {
        imgAlert.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (MyApplication.checkRoomAlarm(roomId)) {
                    Intent intent = new Intent(Room2Activity.this, AlertModeSetting.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("roomId", roomId);
                    intent.putExtra("DATA", bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(Room2Activity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                }

                // Returning true consumes the long press, so the regular click listener does not
                // also fire and open the screen a second time.
                return true;
            }
        });
    }

    /**
     * Binds every view by id from activity_room2. It must run after setContentView and before any
     * method that touches these fields, which is every other method called in onCreate.
     */
    public void initView() {
        imgRoomBK = findViewById(R.id.imgRoomBK);
        imgImageMain = findViewById(R.id.imgImageMain);
        imgCameraMain = findViewById(R.id.imgCameraMain);
        WebViewCameraMain = findViewById(R.id.WebViewCameraMain);
        surfaceView = findViewById(R.id.surfaceViewRoom);
        cameraFrame = findViewById(R.id.cameraFrame);
        imgFence = findViewById(R.id.fence);

        gridView = findViewById(R.id.gridListDevice);
        imgAlert = findViewById(R.id.room_adapter_room_alert);
        imgDoor = findViewById(R.id.room_dapter_img_door);
        imgTemperature = findViewById(R.id.room_adapter_img_temperature);
        imgHumidity = findViewById(R.id.room_adapter_img_humidity);
        imgLight = findViewById(R.id.room_adapter_img_light);
        imgMotion = findViewById(R.id.room_adapter_img_motion);
        imgGas = findViewById(R.id.room_adapter_img_gas);

        txtRomName = findViewById(R.id.room_adapter_room_name);
        // Prefixing an empty string turns a null roomName into the text "null" instead of passing
        // null to setText.
        txtRomName.setText("" + roomName);
        txtTemperature = findViewById(R.id.room_adapter_temperature);
        txtHumidity = findViewById(R.id.room_adapter_humidity);
        txtLight = findViewById(R.id.room_adapter_light);
        txtGas = findViewById(R.id.room_adapter_txt_gas);

        imgCamera = findViewById(R.id.room_adapter_room_camera);
        imgLock = findViewById(R.id.imgLock);

    }



    //------Rooms BK---//
    public void setRoomImage(String bkFileName) {
        try {
            // An empty name returns at once and the name "x" skips decoding; a missing or
            // unreadable file makes decodeFile return null, and any exception is caught here.
            if (bkFileName.isEmpty()) return;

            if (!bkFileName.equalsIgnoreCase("x")) {
                Bitmap bmBK = null;
                bmBK = BitmapFactory.decodeFile(imgPath + bkFileName);
                new ImageBlur().fastblur(bmBK, 1f, 2);
            }

        } catch (Exception e) {
        }
    }

    //--create  listView of room--//
    public void getListDeviceView() {
        // The adapter wraps the same listDevice instance, so later in-place edits to that list are
        // what the grid displays.
        adapter = new AdapterDevice2(this, R.layout.layout_adapter_list_device_2, listDevice);
        gridView.setAdapter(adapter);
        adapter.setNotifyOnChange(true);
    }

    /**
     * Clears and refills the shared list, then notifies the adapter. The grid reflects the
     * controller's current device set for this room, including removals. Runs from runnable2 when
     * a device-update message arrives.
     */
    public void loadListDevice() {
        listDevice.clear();
        listDevice.addAll(MyApplication.deviceController.getAllDeviceOfRoom(roomId));

        adapter.notifyDataSetChanged();
    }

    // Logs the control action with the state the device is switched to
    public void getControlLogfile(String deviceId, int deviceOnOff) {
        // The logged state is the inverse of the current one: a device now at 0 is logged as 1,
        // and any non-zero state is logged as 0. Logging failures are swallowed so they cannot
        // block the control message that follows.
        deviceOnOff = deviceOnOff == 0 ? 1 : 0;
        try {
            LogfileController.getInstance().getDeviceControlMessage(this, deviceId, deviceOnOff);
        } catch (Exception ex) {

        }
    }

    //----Control device---//
    public void deviceControl() {
        // Tap handler for grid items. It picks an action by device type, either opening a
        // dedicated control screen or sending a direct on/off message. Every failure inside, such
        // as a device id shorter than two characters or a null service connection, is caught and
        // ignored, so the tap silently does nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    VSTDevice itemDevice = listDevice.get(position);
                    int deviceType = itemDevice.getType();
                    String deviceId = itemDevice.getDeviceId();
                    String deviceName = itemDevice.getName();
                    // The device id is split into its last two characters and everything before
                    // them. For an id "ABCDEF" (len 6), head is "ABCD" and tail is "EF". An id
                    // shorter than 2 throws here and is swallowed by the outer catch.
                    int len = deviceId.length();
                    int deviceOnOff = itemDevice.getDeviceOnOff();
                    int isDimming = itemDevice.getIsDimming();
                    int dimmingValue = itemDevice.getDimmingValue();
                    String headDevice = deviceId.substring(0, len - 2);
                    String tailDevice = deviceId.substring(len - 2, len);

                    int type = itemDevice.getType();
                    int deviceLockTouch = itemDevice.getIsLock();
                    String address = deviceId;
                    // Only the first 12 characters identify the address: a 14-character id is cut
                    // to its first 12, while ids of 12 or fewer are used whole. mySecurity then
                    // maps that into the address argument for sendMessage.
                    if (deviceId.length() > 12) {
                        address = deviceId.substring(0, 12);
                    }
                    String deviceAddress = MyApplication.mySecurity.getdeviceAddress(address);

                    // Types are matched in this order. Types 3, 15, 13, 2, 5, 16 and 14 open
                    // dedicated screens or checks, type 8 sends directly unless touch-locked, and
                    // every other type either opens the dimming screen or sends a plain toggle.
                    if (deviceType == 3) { //--Máy lạnh hồng ngoại--//
                        controlAirConditioner(deviceId, deviceName, deviceOnOff);
                    } else if (deviceType == 15) {
                        Intent intent = new Intent(Room2Activity.this, ActivitySmartAirControl.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceId", deviceId);
                        intent.putExtra("DATA", bundle);
                        startActivity(intent);
                    } else if (type == 13) { // ROLLING DOOR

                        // Rolling doors are gated by a wrong-password counter kept by
                        // RollingDoorController. Once it reaches 5, the door cannot be opened from
                        // here until 300000 ms, five minutes, have passed since the last wrong
                        // entry.
                        int countEnterPass = RollingDoorController.getInstance().getRollingDoorPasswordWrongCount(deviceId);
                        // có đếm số lần enter pass wrong
                        if (countEnterPass >= 5) {
                            long lastTimeEnterPasswordWrong = RollingDoorController.getInstance().getRollingDoorLastTimeEnterPasswordWrong(deviceId);
                            // Elapsed time uses the application's currentTime, not the device
                            // clock. For example, with the last wrong entry at currentTime minus
                            // 120000, value is 120000, which is below 300000, so the lock dialog
                            // is shown.
                            long value = MyApplication.currentTime - lastTimeEnterPasswordWrong;

                            // vẫn còn khóa 5p
                            if (value < 300000L) {
                                // The dialog's close button does nothing beyond dismissing; the
                                // tap ends here without opening the door screen.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Room2Activity.this);
                                alertDialog.setTitle("" + getString(R.string.notice3));
                                alertDialog.setMessage("" + getString(R.string.user_locked));
                                alertDialog.setPositiveButton("" + getString(R.string.dialog_close), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            } else { //hết khóa thì bỏ đếm
                                // After the lock period this tap only clears the stored
                                // wrong-entry time and isDimming on the controller's device
                                // record, then saves them. It does not open the control screen, so
                                // the user has to tap again.
                                VSTDevice vstDevice = RollingDoorController.getInstance().getRollingDoorByAddress(deviceId);
                                vstDevice.setIsDimming(0);
                                RollingDoorStatusValue rollingDoorStatusValue = RollingDoorController.getInstance().getRollingDoorStatusValue(vstDevice);

                                rollingDoorStatusValue.setLastTimeEnterPasswordWrong(0L);
                                RollingDoorController.getInstance()
                                        .updateRollingDoorSettingValue(vstDevice, rollingDoorStatusValue);
                            }
                        } else {
                            // Below five wrong entries the door control screen opens with the
                            // current on/off state, so it can present the opposite action.
                            Intent intent = new Intent(Room2Activity.this, RollingDoorControl.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("deviceId", deviceId);
                            bundle.putString("deviceName", deviceName);
                            bundle.putInt("deviceOnOff", deviceOnOff);
                            intent.putExtra("DATA", bundle);
                            startActivity(intent);
                        }
                    } else if (deviceType == 2) { //--TV hồng ngoại--//
                        Intent i = new Intent(Room2Activity.this, TVMini.class);
                        Bundle b = new Bundle();
                        b.putString("deviceId", deviceId);
                        i.putExtra("DATA", b);
                        startActivity(i);
                    } else if (deviceType == 8) { //--Công tắc cảm ứng--//
                        // A touch switch with isLock 1 cannot be toggled from the grid; the dialog
                        // offers the lock menu, with the same bundle fields the long-press path
                        // sends, or cancel.
                        int isLock = itemDevice.getIsLock();
                        if (isLock == 1) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Room2Activity.this);
                            alertDialog.setTitle("" + getString(R.string.locked_cannot_control));
                            alertDialog.setMessage("" + getString(R.string.locked));

                            alertDialog.setPositiveButton("" + getString(R.string.unlock_touch), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle data = new Bundle();
                                    data.putString("roomId", itemDevice.getRoomId());
                                    data.putString("deviceId", deviceId);
                                    data.putInt("deviceType", type);
                                    data.putInt("deviceLockTouch", deviceLockTouch);
                                    data.putString("deviceName", deviceName);
                                    Intent a = new Intent(Room2Activity.this, MenuLockTouch.class);
                                    a.putExtra("DATA", data);
                                    startActivity(a);

                                }
                            });
                            alertDialog.setNegativeButton("" + getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        } else {
                            // The log is written before the message is sent, so a failed send
                            // still leaves a log entry.
                            getControlLogfile(deviceId, deviceOnOff);
                            // The outgoing value is 9 to switch on a device currently at 0, and 0
                            // for any other current state. For example, a device at 1 sends 0.
                            int deviceOnOffSend = deviceOnOff == 0 ? 9 : 0;
                            // The message is the header, then the send value, then the tail, then
                            // the head of the id. For id "ABCDEF" switched on, it is the header
                            // followed by "9EFABCD".
                            String deviceMessage = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + deviceOnOffSend + tailDevice + headDevice;
                            MyService.eConnection.sendMessage(deviceMessage, deviceAddress);

                        }
                    } else if (deviceType == 5) { //--RGB Control--//
                        Intent i = new Intent(Room2Activity.this, RgbControl.class);
                        Bundle b = new Bundle();
                        b.putString("deviceId", deviceId);
                        i.putExtra("DATA", b);
                        startActivity(i);
                    } else if (deviceType == 16) { //--kenox--//
                        Intent i = new Intent(Room2Activity.this, ActivityAirControlVer2.class);
                        Bundle b = new Bundle();
                        b.putString("deviceId", deviceId);
                        b.putString("deviceName", deviceName);
                        i.putExtra("DATA", b);
                        startActivity(i);
                    } else if (deviceType == 14) {
                        // Smart locks need the server: when it is not online (value other than 1)
                        // a toast is shown and the handler returns before any lock check.
                        if (MyService.isServerOnline != 1) {
                            Toast.makeText(Room2Activity.this, "" + getString(R.string.not_connection2), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only a result of 2 from checkOldPass opens the unlock screen with the id
                        // as "address"; any other result leaves the tap with no further action
                        // here.
                        int result = MyApplication.vsmartLockController.checkOldPass(Room2Activity.this, deviceId);

                        if (result == 2) {
                            Intent i = new Intent(Room2Activity.this, ActivityUnLock.class);
                            Bundle b = new Bundle();
                            b.putString("address", deviceId);
                            i.putExtra("DATA", b);
                            startActivity(i);
                        }
                    } else {
                        // Devices flagged as dimmable (isDimming 1) open the dimming screen
                        // instead of toggling; all others fall through to the same direct on/off
                        // send used by touch switches.
                        if (isDimming == 1) {
                            Intent i = new Intent(Room2Activity.this, DeviceDimming.class);
                            Bundle b = new Bundle();
                            b.putString("deviceId", deviceId);
                            b.putString("deviceName", deviceName);
                            b.putInt("deviceOnOff", deviceOnOff);
                            i.putExtra("DATA", b);
                            startActivity(i);

                        } else {
                            getControlLogfile(deviceId, deviceOnOff);
                            int deviceOnOffSend = deviceOnOff == 0 ? 9 : 0;
                            String deviceMessage = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + deviceOnOffSend + tailDevice + headDevice;
                            MyService.eConnection.sendMessage(deviceMessage, deviceAddress);
                        }
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Opens the second air-conditioner control screen; only the device id is placed in the bundle,
     * so the target screen has to resolve name and state from that id.
     */
    public void controlAirConditioner(String deviceId, String deviceName, int onOff) {
        Intent i = new Intent(this, AirConditionerControl2.class);
        Bundle b = new Bundle();
        b.putString("deviceId", deviceId);
        i.putExtra("DATA", b);
        startActivity(i);
    }

    public void setTimer() {
        // Long-press handler for grid items. It opens option and timer menus with a shared bundle
        // of room id, device id, type, lock flag, name and dimming flag, and returns true so the
        // short-tap handler does not also run.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // This local roomId comes from the device record and shadows the static field, so
                // the bundle carries the device's own room id.
                String roomId = listDevice.get(position).getRoomId();
                String deviceId = listDevice.get(position).getDeviceId();
                int deviceType = listDevice.get(position).getType();
                int deviceLockTouch = listDevice.get(position).getIsLock();
                int isDimming = listDevice.get(position).getIsDimming();
                String deviceName = listDevice.get(position).getName();
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomId);
                bundle.putString("deviceId", deviceId);
                bundle.putInt("deviceType", deviceType);
                bundle.putInt("deviceLockTouch", deviceLockTouch);
                bundle.putString("deviceName", deviceName);
                bundle.putInt("isDimming", isDimming);

                // Rolling doors pass the same five-entry, five-minute lock check as in
                // deviceControl before their option menu can open.
                if (deviceType == 13) {
                    int countEnterPass = RollingDoorController.getInstance().getRollingDoorPasswordWrongCount(deviceId);
                    // có đếm số lần enter pass wrong
                    if (countEnterPass >= 5) {
                        long lastTimeEnterPasswordWrong = RollingDoorController.getInstance().getRollingDoorLastTimeEnterPasswordWrong(deviceId);
                        long value = MyApplication.currentTime - lastTimeEnterPasswordWrong;

                        // vẫn còn khóa 5p
                        if (value < 300000L) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Room2Activity.this);
                            alertDialog.setTitle("" + getString(R.string.notice3));
                            alertDialog.setMessage("" + getString(R.string.user_locked));
                            alertDialog.setPositiveButton("" + getString(R.string.dialog_close), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDialog.show();
                        } else { //hết khóa thì bỏ đếm
                            VSTDevice vstDevice = RollingDoorController.getInstance().getRollingDoorByAddress(deviceId);
                            vstDevice.setIsDimming(0);
                            RollingDoorStatusValue rollingDoorStatusValue = RollingDoorController.getInstance().getRollingDoorStatusValue(vstDevice);

                            rollingDoorStatusValue.setLastTimeEnterPasswordWrong(0L);
                            RollingDoorController.getInstance()
                                    .updateRollingDoorSettingValue(vstDevice, rollingDoorStatusValue);
                        }
                    } else {
                        // The rolling-door option menu is further gated by its own global flag,
                        // separate from the device option flag used for other types.
                        if (MyApplication.isRollingDoorOption == 1) {
                            Intent i = new Intent(Room2Activity.this, RollingDoorOptionMenu.class);
                            i.putExtra("DATA", bundle);
                            startActivity(i);
                        } else {
                            Toast.makeText(Room2Activity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (deviceType == 11) {
//                  cam bien hang rao
                    Intent i = new Intent(Room2Activity.this, AlertSettingMenu.class);
                    // Type 11 opens the alert setting menu without checking any option flag.
                    i.putExtra("DATA", bundle);
                    startActivity(i);
                } else {
                    // Every other type requires the device option flag to equal 1. Inside it,
                    // types 9, 3 and 2 deliberately do nothing on long press, types 8, 5, 14, 15
                    // and 16 open their own menus, and anything else opens the generic device
                    // option menu.
                    if (MyApplication.isDeviceOption == 1) {
                        if (deviceType == 8) {
//                     cong tac cam ung
                            Intent i = new Intent(Room2Activity.this, MenuLockTouch.class);
                            i.putExtra("DATA", bundle);
                            startActivity(i);
                        } else if (deviceType == 9) {
                            //  ir
                        } else if (deviceType == 5) {
                            // rgb
                            Intent i = new Intent(Room2Activity.this, RGBOption.class);
                            i.putExtra("DATA", bundle);
                            startActivity(i);
                        } else if (deviceType == 14) {
                            Intent i = new Intent(Room2Activity.this, MainSmartLockActivity.class);
                            Bundle b = new Bundle();
                            b.putString("address", deviceId);
                            i.putExtra("DATA", b);
                            startActivity(i);
                        } else if (deviceType == 15){
                            Intent i = new Intent(Room2Activity.this, ActivitySmartAirMenu.class);
                            i.putExtra("DATA", bundle);
                            startActivity(i);
                        } else if (deviceType == 16) { //--kenox--//
                            Intent i = new Intent(Room2Activity.this, AirConditionerMenu.class);
                            i.putExtra("DATA", bundle);
                            startActivity(i);
                        } else if (deviceType == 3 || deviceType == 2) { //--Máy lạnh hồng ngoại && tv--//
                           // not do anything
                        } else {
                            Intent i = new Intent(Room2Activity.this, MenuDeviceOption.class);
                            i.putExtra("DATA", bundle);
                            startActivity(i);
                        }
                    } else {
                        Toast.makeText(Room2Activity.this, "" + getString(R.string.do_not_enter_option), Toast.LENGTH_SHORT).show();
                    }
                }

                // Consumes the long press in every branch, including the branches that do nothing,
                // so a long press never doubles as a tap.
                return true;
            }
        });
    }

    //   Sensor Door
    public void getDoorStatus() {
        // Two flags give four icons: open or closed by status, and a gray variant when the room's
        // door sensors are not connected.
        boolean doorStatus = MyApplication.doorController.getDoorOfRoomStatus(roomId);
        boolean doorConnection = MyApplication.doorController.isDoorOfRoomConnection(roomId);
        if (doorStatus) {
            if (doorConnection) {
                imgDoor.setBackgroundResource(R.drawable.home_door_open);

            } else {
                imgDoor.setBackgroundResource(R.drawable.home_door_open_gray);
            }

        } else {
            if (doorConnection) {
                imgDoor.setBackgroundResource(R.drawable.home_door_close);

            } else {
                imgDoor.setBackgroundResource(R.drawable.home_door_close_gray);
            }
        }
    }

    //    Sensor Motion
    public void getMotionStatus() {
        // Same four-way choice as the door icon, using motion detected or not and the motion
        // controller's connection state for this room.
        boolean motionStatus = MyApplication.motionController.getMotionOfRoomStatus(roomId);
        boolean motionConnection = MyApplication.motionController.getIsDeviceConnection(roomId);
        if (motionStatus) {
            if (motionConnection) {
                imgMotion.setBackgroundResource(R.drawable.x_motion_yes_icon);
            } else {
                imgMotion.setBackgroundResource(R.drawable.x_motion_yes_gray_icon);
            }
        } else {
            if (motionConnection) {
                imgMotion.setBackgroundResource(R.drawable.x_motion_no_icon);
            } else {
                imgMotion.setBackgroundResource(R.drawable.x_motion_no_gray_icon);
            }
        }
    }

    //    Sensor Value
    public void getSensorValue() {
        // The three values are shown as strings exactly as the controller formats them. A single
        // connection flag for the room turns all three icons colored or gray together.
        String temperature = MyApplication.sensorController.getTemperatureOfRoom(roomId);
        String humidity = MyApplication.sensorController.getHumidityOfRoom(roomId);
        String light = MyApplication.sensorController.getLightOfRoom(roomId);
        boolean sensorConnection = MyApplication.sensorController.getIsDeviceConnection(roomId);
        txtTemperature.setText(temperature);
        txtHumidity.setText(humidity);
        txtLight.setText(light);

        if (sensorConnection) {
            imgTemperature.setBackgroundResource(R.drawable.x_temp_icon);
            imgHumidity.setBackgroundResource(R.drawable.x_humidity_icon);
            imgLight.setBackgroundResource(R.drawable.x_sun_icon);
        } else {
            imgTemperature.setBackgroundResource(R.drawable.x_temp_gray_icon);
            imgHumidity.setBackgroundResource(R.drawable.x_humidity_gray_icon);
            imgLight.setBackgroundResource(R.drawable.x_sun_gray_icon);
        }
    }

    //    Get gas ui
    public void getGasSensor() {
        // Gas uses its own connection check, separate from the other sensors, so the gas icon can
        // be gray while temperature, humidity and light are colored.
        String gas = MyApplication.sensorController.getGasOfRoom(roomId);
        boolean sensorConnection = MyApplication.sensorController.getIsGasConnection(roomId);
        txtGas.setText(gas);
        if (sensorConnection) {
            imgGas.setBackgroundResource(R.drawable.x_gas_icon);
        } else {
            imgGas.setBackgroundResource(R.drawable.x_gas_gray_icon);
        }
    }

    //    ============isConnection=======//
    public void loadAlert() {
        try {
            // Any non-zero alert mode counts as on. Combined with the alarm connection state this
            // selects one of four icons; exceptions leave the current icon unchanged.
            int isAlert = MyApplication.roomController.getAlertModeOfRoom(roomId);
            boolean alertConnection = MyApplication.alertController.getAlarmOfRoomIsConnection(roomId);
            if (isAlert != 0) {  // -- Alert on--//
                if (alertConnection) {
                    imgAlert.setBackgroundResource(R.drawable.x_alert_on_icon);
                } else {
                    imgAlert.setBackgroundResource(R.drawable.x_alert_on_gray_icon);
                }
            } else {  //-- alert off --//
                if (alertConnection) {
                    imgAlert.setBackgroundResource(R.drawable.x_alert_off_icon);
                } else {
                    imgAlert.setBackgroundResource(R.drawable.x_alert_off_gray_icon);
                }
            }
        } catch (Exception ex) {

        }
    }


    //--------------Get Rooms BK-----------------//
    public void getRoomImage(String bkFileName, ImageView roomImage) {
        // Draws the room background into the given view. An empty name, a file that cannot be
        // decoded, or any exception falls back to the built-in living-room drawable. The special
        // name "x" leaves the view's current background untouched.
        try {
            if (bkFileName.isEmpty()) {
                roomImage.setBackgroundResource(R.drawable.living_room_bk2);
                return;
            }
            if (!bkFileName.equalsIgnoreCase("x")) {
                Bitmap bmBK = BitmapFactory.decodeFile(imgPath + bkFileName);
                // decodeFile returns null when the file is missing or not a decodable image, so
                // this check is what routes a bad path to the default drawable.
                if (bmBK == null){
                    roomImage.setBackgroundResource(R.drawable.living_room_bk2);
                    return;
                }
                roomImage.setBackgroundDrawable(new BitmapDrawable(getResources(), bmBK));

            }

        } catch (Exception e) {
            roomImage.setBackgroundResource(R.drawable.living_room_bk2);
        }
    }

    //-- LOAD CAMERA--//

    public void loadCamera(String roomId) {
        // Chooses between a camera layout and a background-image layout for the room. With no
        // cameras it hides every camera view and draws the room background. Otherwise it shows the
        // room-image button and starts the camera at positionCamera.
        List<VSTCamera> listCamera = CameraController.getInstance().getListCameraOfRoom(roomId);

        if (listCamera.size() == 0) {
            surfaceView.setVisibility(View.GONE); //camera vlc
            WebViewCameraMain.setVisibility(View.GONE);
            imgCameraMain.setVisibility(View.GONE);
            imgImageMain.setVisibility(View.GONE);
            imgRoomBK.setVisibility(View.VISIBLE); // background
            loadViewImageOfRoom(false); //  điều khiển ảnh
            getRoomImage(vstRoom.getImage(), imgRoomBK);
        } else {
            imgImageMain.setVisibility(View.VISIBLE);  // ảnh
            imgRoomBK.setVisibility(View.GONE);
            loadViewImageOfRoom(true);

            // The switch-camera button appears only when there is more than one camera, since with
            // one camera there is nothing to switch to.
            if (listCamera.size() > 1) {
                imgCameraMain.setVisibility(View.VISIBLE);
            } else {
                imgCameraMain.setVisibility(View.GONE);
            }
            cameraFrame.setVisibility(View.VISIBLE);
            // positionCamera must be a valid index into this room's list; an index past the end
            // throws here, uncaught, during onCreate.
            vstCamera = listCamera.get(positionCamera);
            viewCamera(vstCamera);
        }
    }

    /**
     * Starts the stream for a camera by its exact, case-sensitive producer string. Six producers
     * are played as RTSP through VLC in the SurfaceView. One is rendered as HTML in the WebView,
     * with a periodic reload. An unrecognised producer changes no visibility and starts nothing.
     */
    public void viewCamera(VSTCamera camera) {
        // Both flags are reset first, so switching from a WebView camera to an RTSP one leaves the
        // refresh runnable to stop itself on its next run.
        isWebCamera = false;
        started = false;
        if (camera.getProducer().equals("KBVISION")) {
            WebViewCameraMain.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
            // The RTSP URL embeds user and password before the host as user:password@ip:port; each
            // producer branch differs only in the path appended after the port.
            String path = "rtsp://" + camera.getUser() + ":" + camera.getPassword() + "@" + camera.getCameraIp() + ":" + camera.getPort();
            vlcVideoLibrary.play(path);


        } else if (camera.getProducer().equals("QUESTEK")) {
            WebViewCameraMain.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);

            String path = "rtsp://" + camera.getUser() + ":" + camera.getPassword() + "@" + camera.getCameraIp() + ":" + camera.getPort() + "/onvif1";
            vlcVideoLibrary.play(path);

        } else if (camera.getProducer().equals("EYESIGHT")) {
            // Marks the camera as web-based, so onDestroy knows to cancel the WebView refresh
            // loop.
            isWebCamera = true;
            WebViewCameraMain.setVisibility(View.VISIBLE);
            surfaceView.setVisibility(View.GONE);

            // The HTML page built by CameraController is kept in htmlData; the refresh runnable
            // reloads the WebView only while this string is non-empty.
            htmlData = CameraController.getInstance().getDataViewCamera(camera);
            WebViewCameraMain.loadData(htmlData, "text/html", "UTF-8");
            startCameraWebview();
        } else if (camera.getProducer().equals("GOLDEYE")) {
            WebViewCameraMain.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
            String path = "rtsp://" + camera.getUser() + ":" + camera.getPassword() + "@" + camera.getCameraIp() + ":" + camera.getPort() + "/snl/live/1/1";
            vlcVideoLibrary.play(path);
        } else if (camera.getProducer().equals("YOUSEE")) {
            WebViewCameraMain.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
            String path = "rtsp://" + camera.getUser() + ":" + camera.getPassword() + "@" + camera.getCameraIp() + ":" + camera.getPort() + "/onvif1";
            vlcVideoLibrary.play(path);
        } else if (camera.getProducer().equals("UNV")) {
            WebViewCameraMain.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);

            String path = "rtsp://" + camera.getUser() + ":" + camera.getPassword() + "@" + camera.getCameraIp() + ":" + camera.getPort() + "/media/video1";
            vlcVideoLibrary.play(path);
        } else if (camera.getProducer().equals("HIKVISION")) {
            WebViewCameraMain.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
            String path = "rtsp://" + camera.getUser() + ":" + camera.getPassword() + "@" + camera.getCameraIp() + ":" + camera.getPort() + "/Streaming/chanels/101";
            vlcVideoLibrary.play(path);
        }
    }

    /**
     * Last HTML loaded for a web camera; an empty value makes the refresh loop keep rescheduling
     * without reloading.
     */
    String htmlData = "";
    /**
     * True while the WebView refresh loop should keep running; set by startCameraWebview, cleared
     * by stopPlayCameraWebview and viewCamera.
     */
    private boolean started = false;
    private boolean isWebCamera = false;
    /**
     * Set in onDestroy and read by the delayed camera restart in reloadCamera.
     */
    private boolean destroyed = false;
    private Handler handler2 = new Handler();
    /**
     * Self-rescheduling loop: while started, it reloads the WebView when there is HTML and posts
     * itself again 30 s later; once started is false it removes its own callbacks and ends.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (started) {
                if (!htmlData.isEmpty()) {
                    WebViewCameraMain.reload();
                }
                startCameraWebview();
            } else {
                stopPlayCameraWebview();
            }
        }
    };

    /**
     * Clears the flag before removing pending callbacks, so a run already in progress also ends
     * instead of rescheduling.
     */
    public void stopPlayCameraWebview() {
        try {
            started = false;
            handler2.removeCallbacks(runnable);
        } catch (Exception e) {
        }
    }

    /**
     * Each call posts one more delayed run; the loop keeps a single pending run only because the
     * runnable itself calls this exactly once per pass.
     */
    public void startCameraWebview() {
        started = true;
        handler2.postDelayed(runnable, 30000);
    }

    /**
     * Main-thread handler for the UI polling loop; created with the activity, so runnable2 always
     * runs on the UI thread alongside the EventBus callbacks.
     */
    private Handler handler3 = new Handler();
    /**
     * isStartedUpdateUi controls whether polling continues. The remaining flags are set by
     * onMessageEvent and each is cleared by runnable2 just before its matching redraw.
     */
    boolean isStartedUpdateUi = false;
    boolean isLoadListDevice = false;
    boolean isGetSensorValue = false;
    boolean isGetDoorStatus = false;
    boolean isGetMotionStatus = false;
    boolean isGetGasSensor = false;
    boolean isLoadAlert = false;
    boolean isLoadFence = false;
    boolean isLoadUI = false;
    /**
     * Every 500 ms it checks each pending flag, clears it and runs the matching refresh. It then
     * reposts itself while isStartedUpdateUi is true, or removes its callbacks once polling has
     * been stopped.
     */
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            if (isLoadListDevice) {
                isLoadListDevice = false;
                loadListDevice();
            }

            if (isGetSensorValue) {
                isGetSensorValue = false;
                getSensorValue();
            }

            if (isGetDoorStatus) {
                isGetDoorStatus = false;
                getDoorStatus();
            }

            if (isGetMotionStatus) {
                isGetMotionStatus = false;
                getMotionStatus();
            }

            if (isGetGasSensor) {
                isGetGasSensor = false;
                getGasSensor();
            }

            if (isLoadAlert) {
                isLoadAlert = false;
                loadAlert();
            }

            if (isLoadFence) {
                isLoadFence = false;
                MyApplication.vstSensorAlarmController.checkFenceStatusOfRoom(roomId, imgFence);
            }

            if (isLoadUI) {
                isLoadUI = false;
                loadUI();
            }

            // Rescheduling is decided after the refresh work, so a stopUpdateUI called during a
            // refresh takes effect at the end of this pass.
            if (isStartedUpdateUi){
                startUpdateUI();
            }else{
                stopUpdateUI();
            }

        }
    };


    @Override
    public void onComplete() {
    }

    @Override
    public void onError() {
    }

    /**
     * Used by the delayed restart in reloadCamera before replaying the same camera; a player error
     * on stop is swallowed.
     */
    public void stopCamera() {
        try {
            vlcVideoLibrary.stop();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set right after super.onDestroy, so a reloadCamera task still pending
        // returns without touching the player.
        super.onDestroy();
        destroyed = true;
        try {
            // Resets the global smart-lock control flag on every destroy, so smart-lock error
            // toasts are allowed again for later screens.
            MyApplication.isControlSmartLock = true;
            vlcVideoLibrary.stop();
            // The WebView loop is cancelled only for web cameras. RTSP cameras never start it, so
            // there is nothing to remove.
            if (isWebCamera)
                stopPlayCameraWebview();
        } catch (Exception e) {
        }
    }


    /**
     * Tapping the room image button writes a view log entry with the fixed code 26 and this room's
     * id, then opens the room's stored images.
     */
    public void viewImageOfRoom() {
        imgImageMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogfileController.getInstance().getViewImageControlMessage(Room2Activity.this, 26, roomId);
                Intent i = new Intent(Room2Activity.this, ShowImageOfRoom.class);
                Bundle b = new Bundle();
                b.putString("roomId", roomId);
                i.putExtra("DATA", b);
                startActivity(i);
            }
        });
    }


    /**
     * Shows the room-image button when the room has cameras and hides it otherwise; loadCamera
     * calls it with the camera-list result.
     */
    public void loadViewImageOfRoom(boolean isView) {
        if (isView) {
            imgImageMain.setVisibility(View.VISIBLE);
        } else {
            imgImageMain.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the camera picker for this room; the choice comes back through onActivityResult.
     */
    public void changeCamera() {
        imgCameraMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomId);
                Intent i = new Intent(Room2Activity.this, ListCameraOfRoomMain.class);
                i.putExtra("DATA", bundle);
                // The request code is not checked on return; onActivityResult reacts only to the
                // result code.
                startActivityForResult(i, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 means a camera was picked. Any other code, including a plain back
        // press, leaves this screen and its stream unchanged.
        if (resultCode == 1) {
            Bundle bundle = data.getBundleExtra("DATA");
            int position = bundle.getInt("position");

            Bundle b = new Bundle();
            b.putString("roomId", roomId);
            b.putString("roomName", roomName);
            b.putInt("position", position);

            // The picked camera is shown by starting a fresh instance with the new index, which
            // rebuilds every view and stream from scratch in onCreate.
            Intent i = new Intent(Room2Activity.this, Room2Activity.class);
            i.putExtra("DATA", b);
            startActivity(i);

            // Finishing the old instance runs its onDestroy, which stops its player and any
            // WebView refresh.
            finish();
        }
    }

    /**
     * Delegates to PinController with this room's id and name; the motion and sensor variants
     * below do the same for their sensor kinds.
     */
    public void viewPinOfDoor() {
        PinController.getInstance().getPinDoor(this, roomId, roomName);
    }


    public void viewPinOfMotion() {
        PinController.getInstance().getPinMotion(this, roomId, roomName);
    }


    public void viewPinOfSensor() {
        PinController.getInstance().getPinSensor(this, roomId, roomName);
    }

    /**
     * Clears the run flag before removing callbacks, so a pass already executing will not
     * reschedule itself.
     */
    public void stopUpdateUI(){
        isStartedUpdateUi = false;
        handler3.removeCallbacks(runnable2);
    }

    /**
     * Posts the first poll 500 ms out; runnable2 then keeps reposting itself until stopUpdateUI
     * clears the flag.
     */
    public void startUpdateUI(){
        isStartedUpdateUi = true;
        handler3.postDelayed(runnable2, 500);
    }
}
