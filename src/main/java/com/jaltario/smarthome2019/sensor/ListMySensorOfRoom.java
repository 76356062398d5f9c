/*
 * Shows, in a vertical RecyclerView, the sensors of one room that share one type code, and opens
 * SensorMenu for the entry the user taps. onCreate reads roomId, roomName and type from the "DATA"
 * bundle, works out the shared display name, and fills listSensor from the controller for that
 * type before the adapter is built over that same list. While the activity is started it listens
 * on the default EventBus. A MainRoomSensorMessage whose kind matches the current type empties
 * listSensor and refills it in place, and the adapter, which holds the same list object, is told
 * to redraw. Each row is a MySensor holding a device id, type code, value, last update time and
 * name.
 */
package com.jaltario.smarthome2019.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jaltario.controller.DoorController;
import com.jaltario.controller.MotionController;
import com.jaltario.controller.VSTSensorAlarmController;
import com.jaltario.controller.eventbusobject.MainRoomSensorMessage;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTSensor;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListMySensorOfRoom extends AppCompatActivity{
    RecyclerView recyclerListSensor;
    /**
     * Backing list shared by reference with the adapter; the code only clears and adds to it and
     * never replaces it, which is why notifyDataSetChanged is enough to show new rows.
     */
    List<MySensor> listSensor = new ArrayList<>();
    AdapterListMySensor adapter;
    /**
     * sensorName is the one localized label used as the row name for temperature, humidity, light
     * and gas entries; motion, door and fence rows carry their own device names instead.
     */
    String roomName, title, roomId, sensorName;
    /**
     * Type code of the listed sensors, set once from the bundle; it picks both the first query in
     * getListSensor and which bus messages cause a reload.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_sensor_of_room);
        final Bundle bundle = getIntent().getBundleExtra("DATA");
        roomId = bundle.getString("roomId");
        roomName = bundle.getString("roomName");
        type = bundle.getInt("type");
        // Must run before getListSensor, because temperature, humidity, light and gas rows copy
        // sensorName when they are built; in the other order those rows would get a null name.
        getSensorNameByType(type);
        getListSensor(type);
        recyclerListSensor = (RecyclerView) findViewById(R.id.recyclerListSensor);
        // The click listener forwards the room context plus the tapped row's id, type and name to
        // SensorMenu under the same "DATA" key this activity reads.
        adapter = new AdapterListMySensor(ListMySensorOfRoom.this, listSensor, new AdapterListMySensor.OnItemClickListener() {
            @Override
            public void onItemClick(MySensor mySensor) {
                Intent intent = new Intent(ListMySensorOfRoom.this, SensorMenu.class);
                Bundle bundle = new Bundle();
                bundle.putString("roomName",roomName);
                bundle.putString("roomId", roomId);
                bundle.putString("deviceId", mySensor.getSensorId());
                bundle.putInt("type", mySensor.getType());
                bundle.putString("deviceName",mySensor.getName());
                intent.putExtra("DATA",bundle);
                startActivity(intent);
                // Closing the list means the menu replaces it rather than sitting on top of it.
                finish();
            }
        });
        LinearLayoutManager lLayout = new LinearLayoutManager(ListMySensorOfRoom.this);
        lLayout.setOrientation(LinearLayoutManager.VERTICAL);
        // Not reversed, so the first element of listSensor is drawn at the top.
        lLayout.setReverseLayout(false);
        recyclerListSensor.setLayoutManager(lLayout);
        recyclerListSensor.setAdapter(adapter);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop, so bus events are handled only
        // while the activity is started and the default bus drops its reference once the activity
        // stops.
        EventBus.getDefault().register(ListMySensorOfRoom.this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(ListMySensorOfRoom.this);

    }
    /**
     * MAIN thread mode delivers on the UI thread, which the handler needs because it changes the
     * list the adapter is drawing from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainRoomSensorMessage message){
        try {
            String msg = message.getMessage();
            // Messages match case-insensitively, and each kind is ignored unless it matches this
            // screen's type, so for example a door update leaves a motion list as it is.
            if(msg.equalsIgnoreCase(ValuesConfigure.DOOR_MESSAGE)){//reload list of door
                if(type == ValuesConfigure.DOOR) {
                    // Emptying and notifying first keeps the adapter in step with the emptied list
                    // even if the query below throws and the catch swallows the exception.
                    listSensor.clear();
                    adapter.notifyDataSetChanged();
                    DoorController controller = DoorController.getInstance();
                    List<VSTDoor> list = controller.getDoorByRoomId(roomId);
                    for (VSTDoor door : list) {
                        MySensor sensor = new MySensor();
                        sensor.setName(door.getName());
                        sensor.setSensorId(door.getDoorId());
                        // Uses the same code, 6, that getListSensor gives door rows, so rows built
                        // at startup and rows built on reload pass the same type to SensorMenu.
                        sensor.setType(6);
                        sensor.setValue(door.getDoorOnOff());
                        sensor.setLastTimerConnect(door.getLastTimeUpdate());
                        listSensor.add(sensor);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            else if(msg.equalsIgnoreCase(ValuesConfigure.MOTION_MESSAGE)){
                if(type == ValuesConfigure.MOTION) {
                    listSensor.clear();
                    adapter.notifyDataSetChanged();
                    MotionController controller = MotionController.getInstance();
                    List<VSTMotion> list = controller.getListMotionByRoomId(roomId);
                    for (VSTMotion motion : list) {
                        MySensor sensor = new MySensor();
                        sensor.setName(motion.getName());
                        sensor.setSensorId(motion.getMotionId());
                        sensor.setType(5);
                        sensor.setValue(motion.getMotionValue());
                        sensor.setLastTimerConnect(motion.getLastTimeUpdate());
                        listSensor.add(sensor);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            else if(msg.equalsIgnoreCase(ValuesConfigure.GAS_MESSAGE)){//reload list of gas sensor
                if(type == ValuesConfigure.GAS) {
                    listSensor.clear();
                    adapter.notifyDataSetChanged();
                    // Gas rows come from the static MyApplication.sensorController rather than a
                    // getInstance call, and are named with the shared sensorName.
                    List<VSTSensor> list = MyApplication.sensorController.getGasSensorOfRoom(roomId);
                    for (VSTSensor sensor : list) {
                        MySensor mySensor = new MySensor();
                        mySensor.setSensorId(sensor.getSensorId());
                        mySensor.setType(3);
                        mySensor.setValue(sensor.getSensorValue());
                        mySensor.setLastTimerConnect(sensor.getLastTimeUpdate());
                        mySensor.setName(sensorName);
                        listSensor.add(mySensor);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            else if(msg.equalsIgnoreCase(ValuesConfigure.FENCE_MESSAGE)){
                if(type == ValuesConfigure.FENCE){
                    listSensor.clear();
                    adapter.notifyDataSetChanged();
                    VSTSensorAlarmController controller = VSTSensorAlarmController.getInstance();
                    // Fence rows are read from the sensor-alarm records of the room and take their
                    // name, id and status from those records.
                    List<VSTSensorAlarm> list = controller.getListFence(roomId);
                    for(VSTSensorAlarm sensorAlarm : list){
                        MySensor sensor = new MySensor();
                        sensor.setName(sensorAlarm.getDeviceName());
                        sensor.setSensorId(sensorAlarm.getDeviceId());
                        sensor.setType(7);
                        sensor.setValue(sensorAlarm.getStatus());
                        sensor.setLastTimerConnect(sensorAlarm.getLastTimeUpdate());
                        listSensor.add(sensor);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }catch (Exception e){}
    }

    /**
     * Appends rows for the given type code without clearing the list first; it is only called from
     * onCreate, while listSensor is still empty. Codes 0 to 3 read generic sensors by room, 5
     * reads motions, 6 doors and 7 fence alarms; code 4 and any unlisted code add nothing, which
     * leaves the list empty.
     */
    public void getListSensor(int sensorType){
        switch (sensorType){
            case 0:
                List<VSTSensor> list = MyApplication.sensorController.getTemperatureSensorOfRoom(roomId);
                for (VSTSensor sensor : list){
                   MySensor mySensor = new MySensor();
                    mySensor.setSensorId(sensor.getSensorId());
                    mySensor.setType(0);
                    mySensor.setValue(sensor.getSensorValue());
                    mySensor.setLastTimerConnect(sensor.getLastTimeUpdate());
                    mySensor.setName(sensorName);
                    listSensor.add(mySensor);
                }
                break;
            case 1:
                List<VSTSensor> listH = MyApplication.sensorController.getHumiditySensorOfRoom(roomId);
                for (VSTSensor sensor : listH){
                    MySensor mySensor = new MySensor();
                    mySensor.setSensorId(sensor.getSensorId());
                    mySensor.setType(1);
                    mySensor.setValue(sensor.getSensorValue());
                    mySensor.setLastTimerConnect(sensor.getLastTimeUpdate());
                    mySensor.setName(sensorName);
                    listSensor.add(mySensor);
                }
                break;
            case 2:
                List<VSTSensor> listL = MyApplication.sensorController.getLightSensorOfRoom(roomId);
                for (VSTSensor sensor : listL){
                    MySensor mySensor = new MySensor();
                    mySensor.setSensorId(sensor.getSensorId());
                    mySensor.setType(2);
                    mySensor.setValue(sensor.getSensorValue());
                    mySensor.setLastTimerConnect(sensor.getLastTimeUpdate());
                    mySensor.setName(sensorName);
                    listSensor.add(mySensor);
                }
                break;
            case 3:
                List<VSTSensor> listG = MyApplication.sensorController.getGasSensorOfRoom(roomId);
                for (VSTSensor sensor : listG){
                    MySensor mySensor = new MySensor();
                    mySensor.setSensorId(sensor.getSensorId());
                    mySensor.setType(3);
                    mySensor.setValue(sensor.getSensorValue());
                    mySensor.setLastTimerConnect(sensor.getLastTimeUpdate());
                    mySensor.setName(sensorName);
                    listSensor.add(mySensor);
                }
                break;
            case 5:
                // Motion, door and fence cases each take their singleton controller and copy
                // per-device names, unlike cases 0 to 3.
                MotionController motionController = MotionController.getInstance();
                List<VSTMotion> motionList = motionController.getListMotionByRoomId(roomId);
                for(VSTMotion motion : motionList){
                    MySensor sensor = new MySensor();
                    sensor.setName(motion.getName());
                    sensor.setSensorId(motion.getMotionId());
                    sensor.setType(5);
                    sensor.setValue(motion.getMotionValue());
                    sensor.setLastTimerConnect(motion.getLastTimeUpdate());
                    listSensor.add(sensor);
                }
                break;
            case 6:
                DoorController controllerDoor = DoorController.getInstance();
                List<VSTDoor> listDoor = controllerDoor.getDoorByRoomId(roomId);
                for (VSTDoor door : listDoor){
                    MySensor sensor = new MySensor();
                    sensor.setName(door.getName());
                    sensor.setSensorId(door.getDoorId());
                    sensor.setType(6);
                    sensor.setValue(door.getDoorOnOff());
                    sensor.setLastTimerConnect(door.getLastTimeUpdate());
                    listSensor.add(sensor);
                }
            break;
            case 7:
                VSTSensorAlarmController controllerAlarm = VSTSensorAlarmController.getInstance();
                List<VSTSensorAlarm> listAlarm = controllerAlarm.getListFence(roomId);
                for (VSTSensorAlarm alarm : listAlarm) {
                    MySensor sensor = new MySensor();
                    sensor.setName(alarm.getDeviceName());
                    sensor.setSensorId(alarm.getDeviceId());
                    sensor.setType(7);
                    sensor.setValue(alarm.getStatus());
                    sensor.setLastTimerConnect(alarm.getLastTimeUpdate());
                    listSensor.add(sensor);
                }
            break;
        }
    }

    /**
     * Sets sensorName from a string resource for codes 0 to 7; any other code leaves it at its
     * current value, which is null on first use.
     */
    public void getSensorNameByType(int sensorType){
        switch (sensorType){
            case 0:
                sensorName = getString(R.string.temperature_sensor);
                break;
            case 1:
                sensorName = getString(R.string.humidity_sensor);
                break;
            case 2:
                sensorName = getString(R.string.light_sensor);
                break;
            case 3:
                sensorName = getString(R.string.gas_sensor);
                break;
            case 4:
                sensorName = getString(R.string.smoke_sensor);
                break;
            case 5:
                sensorName = getString(R.string.motion_sensor);
                break;
            case 6:
                sensorName = getString(R.string.door_sensor);
                break;
            case 7:
                sensorName = getString(R.string.smoke_sensor);
                break;
        }
    }
}
