/*
 * Lets the user move a known node to another room, then writes that choice and the records tied to
 * the node's type into the local database. onCreate reads roomId, roomName, nodeAddress and
 * nodeType from the "DATA" Bundle of the starting Intent. initUI loads every room; a tap rebuilds
 * the VSTNode with the chosen room, then one branch per node type builds or resets a door, device,
 * sensor, lock or motion record. Each update helper finds the record by id through
 * MyApplication.daoSession and updates it if found or inserts it if not. The door, motion and gas
 * helpers keep the stored gateway and name. The activity finishes without setting a result.
 */
package com.jaltario.setting.node.chooseroom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jaltario.controller.Base64Controller;
import com.jaltario.controller.DeviceController;
import com.jaltario.controller.NodeController;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTDoorDao;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTMotionDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTSensor;
import com.jaltario.database.VSTSensorDao;
import com.jaltario.database.VsmartLock;
import com.jaltario.define.VSTDefineValue;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.SmartAirControl.SmartAirValueObject;
import com.jaltario.setting.room.AdapterListRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChooseRoom2 extends Activity {
    AdapterListRoom adapter;
    List<VSTRoom> listRoom = new ArrayList<VSTRoom>();
    ListView choose_room_listView;
    FrameLayout choose_room_frameLayout;
    /**
     * Filled from the starting Intent; roomId and roomName are then replaced by the tapped room
     * before any write.
     */
    String roomId, roomName, nodeAddress,nodeType;

    /**
     * ************************************************************************************
     * **************************************** Khoi tao
     * *******************************************
     * ************************************************************************************
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_room);
        initInfo();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The starting Intent must carry a Bundle under "DATA"; the reads below use it directly.
        Bundle myData = getIntent().getBundleExtra("DATA");
        // Joining with "" turns an absent key into the text "null" instead of a null reference for
        // roomId, nodeAddress and roomName; nodeType is read without it.
        roomId = myData.getString("roomId") + "";
        nodeAddress = myData.getString("nodeAddress") + "";
        roomName = myData.getString("roomName") + "";
        nodeType = myData.getString("nodeType");
        initUI();
    }

    public void initInfo() {
        choose_room_listView = (ListView) findViewById(R.id.choose_room_listView);
        choose_room_frameLayout = (FrameLayout) findViewById(R.id.choose_room_frameLayout);
    }

    /**
     * ************************************************************************************
     * ***************************************** Danh sach phong ********************************
     * ************************************************************************************
     */
    void initUI() {
        listRoom.addAll(MyApplication.daoSession.getVSTRoomDao().queryBuilder().list());
        adapter = new AdapterListRoom(this, R.layout.layout_adapter_list_room_type,
                listRoom);
        choose_room_listView.setAdapter(adapter);
        viewList();
        choose_room_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes listRoom directly because the adapter was built on this same
                // list.
                VSTRoom objectRoom = listRoom.get(i);
                roomName = objectRoom.getName();
                roomId = objectRoom.getRoomId();
                // Update
                VSTNode node1 = NodeController.getInstance().getNodeById(nodeAddress);
                // The rebuilt node keeps nodeAddress and nodeType, takes the tapped room id and
                // name, writes "b" in the fifth argument, and copies child, alarm and alarm device
                // from the stored node so they carry over.
                VSTNode node = new VSTNode(nodeAddress, nodeType, roomId, roomName, "b", node1.getChild(), node1.getAlarm(), node1.getAlarmDevice());
                updateNode(node);
                // One timestamp is shared by every record made for this tap, so the three climate
                // sensors of a sensor node get the same time value.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Create Door Node
                if (nodeType.equals(VSTDefineValue.NODE_TYPE_DOOR)) {
                    // Door Node
                    VSTDoor objectDoor = new VSTDoor(nodeAddress, roomId, 0, "x", 1, "door", 0l);
                    updateNodeDoor(objectDoor);
                } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_ROLLING_DOOR)) {
                    // Rolling Door
                    VSTDevice VSTDevice = DeviceController.getInstance().getDeviceById(nodeAddress);
                    VSTDevice.setDeviceId(nodeAddress);
                    VSTDevice.setRoomId(roomId);
                    VSTDevice.setDeviceOnOff(0);
                    VSTDevice.setIsLock(0);
                    VSTDevice.setChild(0 + "");
                    VSTDevice.setIsDimming(0);
                    VSTDevice.setDimmingValue(0);
                    VSTDevice.setType(13);
                    // Stored by deviceId through updateDeviceRollingDoor, which updates an
                    // existing row or inserts a new one.
                    updateDeviceRollingDoor(VSTDevice);
                } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_SENSOR)) {


                    //create sensor temp

                    VSTSensor VSTSensor = new VSTSensor(ValuesConfigure.TEMPERATURE, 1, nodeAddress + ValuesConfigure.SENSOR_TEMPERATURE_TYPE, roomId, 0, "x", currentTime, getString(R.string.temperature_sensor));
                    updateNodeSensor(VSTSensor);
                    // create sensor humidity
                    VSTSensor = new VSTSensor(ValuesConfigure.HUMIDITY, 1, nodeAddress + ValuesConfigure.SENSOR_HUMIDITY_TYPE, roomId, 0, "x", currentTime, getString(R.string.humidity_sensor));
                    updateNodeSensor(VSTSensor);
                    // create sensor light
                    VSTSensor = new VSTSensor(ValuesConfigure.LIGHT, 1, nodeAddress + ValuesConfigure.SENSOR_LIGHT_TYPE, roomId, 0, "x", currentTime, getString(R.string.light_sensor));
                    updateNodeSensor(VSTSensor);
                } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_SMART_AIR)) {
                    //Air Conditioner
                    // Create an VSTDevice
                    VSTDevice VSTDevice = DeviceController.getInstance().getDeviceById(nodeAddress);
                    VSTDevice.setDeviceId(nodeAddress);
                    VSTDevice.setRoomId(roomId);
                    VSTDevice.setName(getString(R.string.air_conditioner));
                    VSTDevice.setDeviceOnOff(0);
                    VSTDevice.setIsLock(0);
                    SmartAirValueObject smartAirValueObject = new SmartAirValueObject();

                    // child holds the default settings of a new SmartAirValueObject, turned into
                    // JSON with Gson and Base64-encoded, as DeviceController.getSmartAirObjectValue reads it.
                    VSTDevice.setChild(Base64Controller.getInstance().base64Encode(new Gson().toJson(smartAirValueObject)));

                    VSTDevice.setIsDimming(0);
                    VSTDevice.setDimmingValue(0);
                    VSTDevice.setType(15);
                    updateSmartAir(VSTDevice);
                } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_IR_2)) {
                    // Takes the same name and reset as the smart air branch, but child "x" and
                    // type 16, and is stored through the same helper.
                    VSTDevice VSTDevice = DeviceController.getInstance().getDeviceById(nodeAddress);
                    VSTDevice.setDeviceId(nodeAddress);
                    VSTDevice.setRoomId(roomId);
                    VSTDevice.setName(getString(R.string.air_conditioner));
                    VSTDevice.setDeviceOnOff(0);
                    VSTDevice.setIsLock(0);
                    VSTDevice.setChild("x");
                    VSTDevice.setIsDimming(0);
                    VSTDevice.setDimmingValue(0);
                    VSTDevice.setType(16);
                    updateSmartAir(VSTDevice);

                } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_LOCK)) {
                    // VSTLock


                    // Lock object: update its room
                    VsmartLock lock = MyApplication.vsmartLockController.getLockByAddress(nodeAddress);
                    lock.setRoomId(roomId);
                    MyApplication.vsmartLockController.updateLock(lock);

                    // Create VSTDevice
                    VSTDevice device = DeviceController.getInstance().getDeviceById(nodeAddress);
                    // A type of -1 takes the branch that sets type 14 and the smart-lock name; any
                    // other type keeps its stored type and name. Both branches set the room, clear
                    // dimming and save through addNewDevice.
                    if (device.getType() != -1) {
                        //Update lock
                        device.setRoomId(roomId);
                        device.setIsDimming(0);
                        //Update device
                        DeviceController.getInstance().addNewDevice(device);
                    } else {
                        // Create new lock
                        device.setType(14);
                        device.setName(getString(R.string.device_smart_lock));
                        // Set roomId
                        device.setRoomId(roomId);
                        device.setIsDimming(0);
                        DeviceController.getInstance().addNewDevice(device);
                    }

                } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_GAS)) {
                    // The gas sensor's id is nodeAddress itself, with no suffix, unlike the three
                    // climate sensors.
                    VSTSensor VSTSensor = new VSTSensor(ValuesConfigure.GAS, 1, nodeAddress, roomId, 0, "x", currentTime, getString(R.string.gas_sensor));
                    updateNodeGas(VSTSensor);

                } else if (nodeType.equals(VSTDefineValue.NODE_TYPE_MOTION)) {

                    // The fixed name given here stays only on insert; updateNodeMotion swaps in
                    // the stored name when the row already exists.
                    VSTMotion VSTMotion = new VSTMotion(nodeAddress, roomId, 0, "x", 1, "CB cửa", currentTime);
                    new Gson().toJson(VSTMotion);

                    updateNodeMotion(VSTMotion);
                }
                // Runs for every node type, including types no branch matches, in which case only
                // the node row was touched.
                finish();
            }
        });
    }

    /**
     * Update-or-insert keyed on deviceId: matching rows are listed, then update or insert; any
     * exception ends the call silently with nothing stored.
     */
    public void updateDeviceRollingDoor(VSTDevice VSTDevice) {
        try {
            List<VSTDevice> list = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(VSTDevice.getDeviceId())).list();
            if (list.size() > 0) {
                MyApplication.daoSession.getVSTDeviceDao().update(VSTDevice);
            } else {
                MyApplication.daoSession.getVSTDeviceDao().insert(VSTDevice);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same update-or-insert by deviceId as updateDeviceRollingDoor, used for both smart air and
     * NODE_TYPE_IR_2 devices.
     */
    public void updateSmartAir(VSTDevice VSTDevice) {
        try {
            List<VSTDevice> list = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(VSTDevice.getDeviceId())).list();
            if (list.size() > 0) {
                MyApplication.daoSession.getVSTDeviceDao().update(VSTDevice);
            } else {
                MyApplication.daoSession.getVSTDeviceDao().insert(VSTDevice);
            }
        } catch (Exception e) {
        }
    }

    // Update Door Node
    private void updateNodeDoor(VSTDoor objectDoor) {
        // The time set in the VSTDoor constructor is replaced here by the current time, for new
        // and existing doors alike.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        objectDoor.setLastTimeUpdate(currentTime);

        try {
            // Kiem tra Mode co ton tai hay khong
            List<VSTDoor> listDoor = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(VSTDoorDao.Properties.DoorId.eq(objectDoor.getDoorId())).list();
            if (listDoor.size() > 0) {
                // Neu  ton tai
                VSTDoor objectIndex = listDoor.get(0);
                objectDoor.setLastTimeUpdate(currentTime);
                // Giu lai gateway
                VSTDoor objectGateway = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(VSTDoorDao.Properties.DoorId.eq(objectDoor.getDoorId())).list().get(0);
                objectDoor.setGateway(objectGateway.getGateway());
                // Giu lai tên node
                objectDoor.setName(objectIndex.getName());
                // Update Node
                MyApplication.daoSession.getVSTDoorDao().update(objectDoor);
            } else {
                // Insert
                MyApplication.daoSession.getVSTDoorDao().insert(objectDoor);
            }
        } catch (Exception e) {
        }
    }

    // Update Motion Node
    private void updateNodeMotion(VSTMotion objectMotion) {


        try {
            // Kiem tra Mode co ton tai hay khong
            List<VSTMotion> listmotion = MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(VSTMotionDao.Properties.MotionId.eq(objectMotion.getMotionId())).list();
            if (listmotion.size() > 0) {

                // Neu  ton tai

                // Giu lai gateway
                VSTMotion objectGateway = MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(VSTMotionDao.Properties.MotionId.eq(objectMotion.getMotionId())).list().get(0);
                objectMotion.setGateway(objectGateway.getGateway());
                // Giu lai tên node

                objectMotion.setName(listmotion.get(0).getName());
                // Update Node
                MyApplication.daoSession.getVSTMotionDao().update(objectMotion);

            } else {
                // Insert
                MyApplication.daoSession.getVSTMotionDao().insert(objectMotion);

            }
        } catch (Exception e) {
        }
    }

    private void updateNodeSensor(VSTSensor objectSensor) {

        try {
            // Kiem tra Mode co ton tai hay khong
            long i = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.SensorId.eq(objectSensor.getSensorId())).count();
            if (i > 0) {

                VSTSensor objectGateway = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.SensorId.eq(objectSensor.getSensorId())).list().get(0);
                objectSensor.setGateway(objectGateway.getGateway());
                MyApplication.daoSession.getVSTSensorDao().update(objectSensor);
            } else {
                // Insert
                MyApplication.daoSession.getVSTSensorDao().insert(objectSensor);
            }
        } catch (Exception e) {
        }
    }

    private void updateNodeGas(VSTSensor objectSensor) {
        try {
            // Insert runs only if the lookup or the update throws. An exception from insert is not caught.
            VSTSensor objectGateway = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.SensorId.eq(objectSensor.getSensorId())).list().get(0);
            objectSensor.setGateway(objectGateway.getGateway());
            // Unlike updateNodeSensor, the stored name is kept as well as the gateway.
            objectSensor.setName(objectGateway.getName());
            MyApplication.daoSession.getVSTSensorDao().update(objectSensor);
        } catch (Exception e) {
            MyApplication.daoSession.getVSTSensorDao().insert(objectSensor);
        }
    }

    /**
     * Update-or-insert by deviceId, the same pattern as updateSmartAir, counting matches through
     * list().size().
     */
    public void createColorDevice(VSTDevice device) {
        try {
            long count = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.eq(device.getDeviceId())).list().size();
            if (count > 0) {
                MyApplication.daoSession.getVSTDeviceDao().update(device);
            } else {
                MyApplication.daoSession.getVSTDeviceDao().insert(device);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Calls update only, with no existence check or insert, and ignores any exception it throws.
     */
    private void updateNode(VSTNode VSTNode) {
        try {
            MyApplication.daoSession.getVSTNodeDao().update(VSTNode);
        } catch (Exception e) {
        }
    }

    /**
     * Same empty-state switch as in ChooseRoom: with zero rooms the frame is shown and the list
     * hidden.
     */
    private void viewList() {
        if (listRoom.size() > 0) {
            choose_room_frameLayout.setVisibility(View.GONE);
            choose_room_listView.setVisibility(View.VISIBLE);
        } else {

            choose_room_frameLayout.setVisibility(View.VISIBLE);
            choose_room_listView.setVisibility(View.GONE);
        }
    }
}
