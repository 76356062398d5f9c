/*
 * Stores the nodes, devices and sensors that gateways report in "@"-separated messages, using the
 * shared DAO session in MyApplication, and notifies the UI when a gateway's configuration changes.
 * A configuration handler splits the message and reads the child count from field 2, the child
 * entries from field 3 on, and the gateway address from the last field. It then inserts door,
 * motion, sensor, lock, alarm and pin rows for each child and saves a Base64 JSON child list on
 * the gateway node. Nearly every method swallows its exceptions, so a failed insert or a malformed
 * field ends that step quietly. Lookups use a placeholder node with address "x" to mean "not
 * found".
 */
package com.jaltario.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltario.controller.eventbusobject.GatewayLConfigMessage;
import com.jaltario.controller.eventbusobject.ListNodeMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTNodeDao;
import com.jaltario.database.VSTPinSensorTag;
import com.jaltario.database.VSTSensor;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.database.VsmartLock;
import com.jaltario.database.VsmartLockDao;
import com.jaltario.define.VSTDefineValue;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.NodeGatewayGL.NodeChildObject;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NodeController {
    /**
     * Holds the single lazily created instance; it is public and can be reassigned from outside.
     */
    public static NodeController nodeController;

    /**
     * Clears the shared DAO session on every call, not only the first, so each caller of
     * getInstance drops whatever the session was holding before the instance is returned.
     */
    public static NodeController getInstance() {
        MyApplication.daoSession.clear();
        if (nodeController == null) {
            nodeController = new NodeController();
        }
        return nodeController;
    }


    /**
     * For IR nodes, createNodeIR creates three nodes instead of one. Every other type gets one
     * node, plus one extra row for gas, rolling-door and IR_2 types. The extra row is inserted
     * after the node in the same try block, so if the node insert throws, the extra row is skipped
     * and nothing is reported. The roomId argument plays no part here.
     */
    public void createNode(Context context, String address, String type, String roomId) {
        try {
            if (type.equals(VSTDefineValue.NODE_TYPE_IR)) {
                createNodeIR(address, type);
            } else {
                // createNodeIR uses these same literal defaults, so all nodes start with "[]" in
                // both list-like columns.
                VSTNode node = new VSTNode(address, type, null, null, "q", "[]", 0, "[]");
                MyApplication.daoSession.getVSTNodeDao().insert(node);
                // Gas matches case-insensitively, while the other type checks here use exact
                // equals.
                if (type.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_GAS)) {
                    saveGas(context, address, "", "xxx");
                } else if (type.equals(VSTDefineValue.NODE_TYPE_ROLLING_DOOR)) {
                    // The rolling-door device reuses the node address as its device id and is
                    // placed in room "x" with type 13. The IR_2 branch below builds the same
                    // device with type 16 and the air-conditioner name.
                    VSTDevice device = new VSTDevice();
                    device.setDeviceId(address);
                    device.setRoomId("x");
                    device.setDeviceOnOff(0);
                    device.setIsLock(0);
                    device.setChild("0");
                    device.setIsDimming(0);
                    device.setDimmingValue(0);
                    device.setName(context.getString(R.string.rolling_door));
                    device.setType(13);
                    DeviceController.getInstance().insertDevice(device);
                } else if (type.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_IR_2)) {
                    VSTDevice device = new VSTDevice();
                    device.setDeviceId(address);
                    device.setRoomId("x");
                    device.setDeviceOnOff(0);
                    device.setIsLock(0);
                    device.setChild("0");
                    device.setIsDimming(0);
                    device.setDimmingValue(0);
                    device.setName(context.getString(R.string.air_conditioner));
                    device.setType(16);
                    DeviceController.getInstance().insertDevice(device);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Creates three sibling nodes whose addresses add "x", "y" and "z" to the given address; for
     * example, "A1" yields "A1x", "A1y" and "A1z". All three inserts share one try, so a failure
     * on the first insert prevents the other two.
     */
    public void createNodeIR(String address, String type) {
        try {
            VSTNode node = new VSTNode(address + "x", type, null, null, "q", "[]", 0, "[]");
            MyApplication.daoSession.getVSTNodeDao().insert(node);
            VSTNode node1 = new VSTNode(address + "y", type, null, null, "q", "[]", 0, "[]");
            MyApplication.daoSession.getVSTNodeDao().insert(node1);
            VSTNode node2 = new VSTNode(address + "z", type, null, null, "q", "[]", 0, "[]");
            MyApplication.daoSession.getVSTNodeDao().insert(node2);
        } catch (Exception e) {

        }
    }

    /**
     * Handles a message that carries one child code. The message must split into exactly five
     * fields: field 2 is the child code and the last field is the gateway address. The sibling
     * methods follow the same pattern, needing six, seven and eight fields for two, three and four
     * children. Any other length is ignored without error.
     */
    public void nodeDevice1Processing(Context context, String messageString) {

        try {
            String[] arrayMessage = messageString.split("@");
            int lengthMessage = arrayMessage.length;
            // String.split drops trailing empty strings, so a message ending in "@" has fewer
            // fields and fails this length check.
            if (lengthMessage == 5) {
                String gatewayAddress = arrayMessage[lengthMessage - 1];
                createChileDevice(context, arrayMessage[2], gatewayAddress);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Needs exactly six fields; fields 2 and 3 are child codes and the last field is the gateway
     * address.
     */
    public void nodeDevice2Processing(Context context, String messageString) {
        try {
            String[] arrayMessage = messageString.split("@");
            int lengthMessage = arrayMessage.length;
            if (lengthMessage == 6) {
                String gatewayAddress = arrayMessage[lengthMessage - 1];
                createChileDevice(context, arrayMessage[2], gatewayAddress);
                createChileDevice(context, arrayMessage[3], gatewayAddress);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Needs exactly seven fields; fields 2 to 4 are child codes and the last field is the gateway
     * address.
     */
    public void nodeDevice3Processing(Context context, String messageString) {
        try {

            String[] arrayMessage = messageString.split("@");
            int lengthMessage = arrayMessage.length;
            if (lengthMessage == 7) {
                String gatewayAddress = arrayMessage[lengthMessage - 1];
                createChileDevice(context, arrayMessage[2], gatewayAddress);
                createChileDevice(context, arrayMessage[3], gatewayAddress);
                createChileDevice(context, arrayMessage[4], gatewayAddress);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Needs exactly eight fields; fields 2 to 5 are child codes and the last field is the gateway
     * address.
     */
    public void nodeDevice4Processing(Context context, String messageString) {
        try {
            String[] arrayMessage = messageString.split("@");
            int lengthMessage = arrayMessage.length;
            if (lengthMessage == 8) {
                String gatewayAddress = arrayMessage[lengthMessage - 1];
                createChileDevice(context, arrayMessage[2], gatewayAddress);
                createChileDevice(context, arrayMessage[3], gatewayAddress);
                createChileDevice(context, arrayMessage[4], gatewayAddress);
                createChileDevice(context, arrayMessage[5], gatewayAddress);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Turns one child code into a device record and upserts it with addNewDevice. A code starting
     * with "0" means there is no device in that slot and is skipped.
     */
    public void createChileDevice(Context context, String childDevice, String gatewayAddress) {
        try {
            //0-khong co loai thiet bi
            //[xx]-[xy]-[xz]
            if (!childDevice.startsWith("0")) {
                // The last two characters are the device suffix and the characters between the
                // first and the last two form the id part. For example, "1A3B05" with gateway "GW"
                // gives suffix "05", id part "A3B" and key "GW05". A code shorter than three
                // characters throws in substring, and the exception is swallowed.
                String deviceType = childDevice.substring(childDevice.length() - 2, childDevice.length());
                int type;
                int isColorLight = 1;
                String firstNumber = childDevice.substring(0, 1);
                String deviceId = childDevice.substring(1, childDevice.length() - 2);
                // A leading "2" gives type 5 with the colour flag 0; any other leading character
                // gives type 0 with the flag 1. Every device built here gets the color_light
                // string as its name, whatever its type.
                if (firstNumber.equals("2")) {
                    type = 5;
                    isColorLight = 0;
                } else {
                    type = 0;
                    isColorLight = 1;
                }
                Calendar calendar = Calendar.getInstance();
                VSTDevice vstDevice = new VSTDevice(context.getString(R.string.color_light) + "", gatewayAddress + deviceType, type, "", 0, isColorLight, 0, deviceId, 0, 0, calendar.getTimeInMillis());
                addNewDevice(vstDevice);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Upserts a device: it counts the stored rows with the same device id, updates when there is
     * at least one and inserts otherwise. Repeated messages therefore refresh the record instead
     * of failing on a second insert.
     */
    private void addNewDevice(VSTDevice vstDevice) {
        try {
            long count = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(
                    VSTDeviceDao.Properties.DeviceId.eq(vstDevice.getDeviceId())
            ).count();
            if (count > 0) {
                MyApplication.daoSession.getVSTDeviceDao().update(vstDevice);
            } else {
                MyApplication.daoSession.getVSTDeviceDao().insert(vstDevice);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Handles the configuration message for a P2 gateway. It always creates the gateway's fixed
     * lines (motion at suffixes 0 and 9, doors at 6 and 7, fence at 8, alarm device at "00", auto
     * device at "01") and then one set of rows per child entry. It saves the child list on the
     * gateway node and finally sends a broadcast and two EventBus posts. Any exception, for
     * example a count larger than the number of fields, skips everything after it, including the
     * notifications.
     */
    public void craeteNodeSensorTagNodeGatewayP2(Context context, String messageString) {
        try {
            String[] arrayMessage = messageString.split("@");
            int lengthMessage = arrayMessage.length;
            // Takes the gateway address from the last field, whatever the total number of fields.
            String gatewayAddress = arrayMessage[lengthMessage - 1];
            int count = Integer.parseInt(arrayMessage[2]);
            // A count of 0 clears the BLE child nodes at suffixes 1 to 5 and every lock whose
            // address starts with the gateway address. The gateway node and its fixed lines are
            // kept.
            if(count == 0){
                deleteAllSensorBLEOfGateway(gatewayAddress);
                deleteAllSmartLockOfGateway(gatewayAddress);
                MyBroadcastReceiver.getInstance().sendBroadcastToListNodeUpdateUI("delete_update");
            }
            //check lineMotion
            createNode(context, gatewayAddress + 0, VSTDefineValue.NODE_TYPE_MOTION, "");
            createNode(context, gatewayAddress + 9, VSTDefineValue.NODE_TYPE_MOTION, "");
            saveMotionB(context, gatewayAddress + "0", gatewayAddress, "" + context.getString(R.string.motion_line));
            saveMotionB(context, gatewayAddress + "9", gatewayAddress, "" + context.getString(R.string.motion_line_temp));
            createSensorGatewatAlarm(2, gatewayAddress + 0, "" + context.getString(R.string.motion_line), gatewayAddress);
            createSensorGatewatAlarm(2, gatewayAddress + 9, "" + context.getString(R.string.motion_line_temp), gatewayAddress);

            //check lineDoor
            createNode(context, gatewayAddress + 6, VSTDefineValue.NODE_TYPE_DOOR, "");
            createNode(context, gatewayAddress + 7, VSTDefineValue.NODE_TYPE_DOOR, "");
            saveDoorB(context, gatewayAddress + 6, gatewayAddress, "" + context.getString(R.string.door_line_1));
            saveDoorB(context, gatewayAddress + 7, gatewayAddress, "" + context.getString(R.string.door_line_2));
            createSensorGatewatAlarm(1, gatewayAddress + 6, "" + context.getString(R.string.door_line_1), gatewayAddress);
            createSensorGatewatAlarm(1, gatewayAddress + 7, "" + context.getString(R.string.door_line_2), gatewayAddress);

            // check line fence
            initNewDevice(gatewayAddress + 8, 12, "" + context.getString(R.string.fence));
            createSensorGatewatAlarm(0, gatewayAddress + 8, "" + context.getString(R.string.fence), gatewayAddress);

            //check Alarm Device
            initNewDevice(gatewayAddress + "00", 11, "" + context.getString(R.string.device_alarm));

            //check Auto Device
            initNewDevice(gatewayAddress + "01", 0, "" + context.getString(R.string.device_auto_alarm));

            List<NodeChildObject> listChildNode = new ArrayList<>();
            // Child entries are read from field 3 onward, one per counted child. If the count
            // exceeds the number of fields, the index goes out of range and the whole method
            // aborts.
            for (int i = 0; i < count; i++) {
                String macString = arrayMessage[i + 3];
                // An entry needs at least 14 characters: type, status and a 12-character MAC. A
                // shorter entry is skipped, but it still uses up its number, so later children
                // keep their positions.
                if (macString.length() > 13) {
                    String typeSTK = macString.substring(0, 1);
                    String statusConnectString = macString.substring(1, 2);
                    // The parentheses make i+1 a number before it is joined to the address, so i=0
                    // with gateway "GW" gives "GW1". Without them the result would be "GW01".
                    String macChildNode = gatewayAddress + (i+1);
                    createSensorTagPin(macChildNode);
                    // A type or status character that is not a digit throws here and aborts the
                    // rest of the method, so later children and the notifications are lost.
                    int stkType = Integer.parseInt(typeSTK);
                    int statusDevice = Integer.parseInt(statusConnectString);
                    // For example, the entry "12AABBCCDDEEFF" gives type 1 (door), status 2 and
                    // MAC "AABBCCDDEEFF".
                    String macSTK = macString.substring(2, 14);
                    NodeChildObject nodeChildObject = new NodeChildObject();
                    nodeChildObject.setAddress(macChildNode);
                    nodeChildObject.setStkMAC(macSTK);
                    nodeChildObject.setTypeStk(stkType);
                    listChildNode.add(nodeChildObject);
                    if (stkType == 1) {
                        //door
                        createNode(context, macChildNode, VSTDefineValue.NODE_TYPE_DOOR, "x");
                        saveDoorB(context, macChildNode, gatewayAddress);
                        createSensorGatewatAlarm(stkType, macChildNode, "" + context.getString(R.string.door), gatewayAddress);
                        // Status 2 takes the connected path; any other digit marks the door as not
                        // connected.
                        if (statusDevice == 2) {
                            MyApplication.doorController.checkAndUpdateDoorConnection(macChildNode);
                        } else {
                            MyApplication.doorController.updateDoorNotConnection(macChildNode);
                        }
                    } else if (stkType == 2) {
                        //motion
                        createNode(context, macChildNode, VSTDefineValue.NODE_TYPE_MOTION, "x");
                        saveMotionB(context, macChildNode, gatewayAddress);
                        createSensorGatewatAlarm(stkType, macChildNode, "" + context.getString(R.string.motion), gatewayAddress);
                        if (statusDevice == 2) {
                            MyApplication.motionController.checkAndUpdateMotionConnection(macChildNode);
                        } else {
                            MyApplication.motionController.updateMotionNotConnection(macChildNode);
                        }
                    } else if (stkType == 3) {
                        //sensor
                        createNode(context, macChildNode, VSTDefineValue.NODE_TYPE_SENSOR, "x");
                        // Sensor children get three sensor rows from saveSensorB, but no alarm
                        // row, unlike door, motion and lock children.
                        saveSensorB(context, macChildNode, gatewayAddress, statusDevice);
                    } else if (stkType == 4) {
                        // Smart Lock
                        createNode(context, macChildNode, VSTDefineValue.NODE_TYPE_LOCK, "x");
                        MyApplication.vsmartLockController.createLock(macChildNode);
                        createSensorGatewatAlarm(stkType, macChildNode, "" + context.getString(R.string.smart_lock), gatewayAddress);
                    }
                }
            }
            // save child list to the gateway node
            VSTNode node = getNodeById(gatewayAddress);
            // getNodeById returns a placeholder whose address is "x" when the gateway is not
            // stored. In that case the gateway node is created with its defaults and the child
            // list built here is not saved.
            if(!node.getAddress().equalsIgnoreCase("x")){
                Gson gson = new Gson();
                String childNodeJson = gson.toJson(listChildNode);
                childNodeJson = Base64Controller.getInstance().base64Encode(childNodeJson);
                node.setChild(childNodeJson);
                updateNode(node);
            }else{
                createNode(context, gatewayAddress, VSTDefineValue.NODE_TYPE_GATEWAY_P2, "x");
            }



            // Each listener hears about the change: a broadcast to the node list, then one
            // EventBus post of each message type carrying the raw message.
            MyBroadcastReceiver.getInstance().sendBroadcastToListNodeUpdateUI("update");
            EventBus.getDefault().post(new GatewayLConfigMessage(messageString));
            EventBus.getDefault().post(new ListNodeMessage(messageString));
        } catch (Exception e) {

        }
    }

    /**
     * Only the five addresses gateway+1 to gateway+5 are deleted; children numbered 6 or higher
     * stay in the store.
     */
    public void deleteAllSensorBLEOfGateway(String gatewayAddress){
        try{
            //child BLE nodes 1..5
            for(int i=1; i<=5; i++){
                // For example, gateway "GW" gives the addresses "GW1" to "GW5".
                String macAddressBLE = gatewayAddress + i;
                deleteNodeSensorBLE(macAddressBLE);
            }
        }catch (Exception e){
            
        }
    }

    /**
     * Finds every node stored under exactly this address and deletes each one with
     * deleteNode(String). Each call re-queries and removes one match, so duplicate rows are
     * removed one per loop pass.
     */
    public void deleteNodeSensorBLE(String macAddressBLE) {
        try {
            List<VSTNode> list = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                    VSTNodeDao.Properties.Address.eq(macAddressBLE)
            ).list();
            for (VSTNode node : list) {
                deleteNode(node.getAddress());
            }
        }catch (Exception e){

        }
    }

    /**
     * Handles the configuration message for gateway types 0, 1, 2, 3, S, B, L, E and P, with the
     * same field layout as the P2 handler. Only types B and L get fence, door and motion alarm
     * rows. E adds a sensor at suffix 0 and P adds a motion line at suffix 0. The broadcast and
     * the GatewayLConfigMessage post sit outside both checks, so they also run for other types and
     * for short messages, unless something throws first.
     */
    public void createNodeSensorTag(Context context, String messageString) {
        try {
            String[] arrayMessage = messageString.split("@");
            int lengthMessage = arrayMessage.length;
            String typeGateway = arrayMessage[1];
            // Field 1 carries the gateway type and must match one of these constants exactly.
            if (typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_0) ||
                    typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_1) ||
                    typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_2) ||
                    typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_3) ||
                    typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_S) ||
                    typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_B) ||
                    typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_L) ||
                    typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_E) ||
                    typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P)
            ) {
                // A message needs more than eight fields to be processed, even when its count is
                // small.
                if (lengthMessage > 8) {
                    String gatewayAddress = arrayMessage[lengthMessage - 1];
                    //count
                    int count = Integer.parseInt(arrayMessage[2]);
                    // deleteAllSensorTagOfGateway acts only for type L. For L it deletes every
                    // node whose address starts with the gateway address, the gateway node
                    // included. The getNodeById check further down then finds no node and
                    // recreates the gateway with its defaults.
                    if (count == 0) {
                        deleteAllSensorTagOfGateway(messageString);
                    }


                    List<NodeChildObject> listChildNode = new ArrayList<>();

                    // For B and L, the fence alarm row is keyed by the gateway address itself; the
                    // P2 handler uses the gateway address plus 8.
                    if (typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_B) ||
                            typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_L)) {
                        //check line fence
                        createSensorGatewatAlarm(0, gatewayAddress, "" + context.getString(R.string.fence), gatewayAddress);
                    }

                    // Gateway E gets its own sensor child at suffix 0, saved as connected (status
                    // 2).
                    if(typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_E)){
                        //create sensor child of gateway
                        createNode(context,gatewayAddress+0, VSTDefineValue.NODE_TYPE_SENSOR, "");
                        saveSensorB(context,gatewayAddress+0, gatewayAddress,2);
                    }

                    // Gateway P gets a motion child at suffix 0 together with its alarm row.
                    if(typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P)){
                        createNode(context,gatewayAddress+0, VSTDefineValue.NODE_TYPE_MOTION, "");
                        saveMotionB(context,gatewayAddress+0, gatewayAddress);
                        createSensorGatewatAlarm(2,gatewayAddress+0, "" + context.getString(R.string.motion), gatewayAddress);
                    }

                    // The loop parses each entry exactly as the P2 handler does: child addresses
                    // gateway+1 and up, a 14-character minimum, digit type and status, and a
                    // 12-character MAC.
                    for (int i = 0; i < count; i++) {
                        String macString = arrayMessage[i + 3];
                        if (macString.length() > 13) {
                            String typeSTK = macString.substring(0, 1);
                            String statusConnectString = macString.substring(1, 2);
                            String macChildNode = gatewayAddress + (i+1);
                            createSensorTagPin(macChildNode);
                            int stkType = Integer.parseInt(typeSTK);
                            int statusDevice = Integer.parseInt(statusConnectString);
                            String macSTK = macString.substring(2, 14);
                            NodeChildObject nodeChildObject = new NodeChildObject();
                            nodeChildObject.setAddress(macChildNode);
                            nodeChildObject.setStkMAC(macSTK);
                            nodeChildObject.setTypeStk(stkType);
                            listChildNode.add(nodeChildObject);
                            if (stkType == 1) {
                                //door
                                createNode(context, macChildNode, VSTDefineValue.NODE_TYPE_DOOR, "x");
                                saveDoorB(context, macChildNode, gatewayAddress);
                                // Door alarm rows are added only for B and L gateways; other
                                // gateway types get the door record and its connection state but
                                // no alarm row.
                                if (typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_B) ||
                                        typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_L)) {
                                    createSensorGatewatAlarm(stkType, macChildNode, "" + context.getString(R.string.door), gatewayAddress);
                                }
                                if (statusDevice == 2) {
                                    MyApplication.doorController.checkAndUpdateDoorConnection(macChildNode);
                                } else {
                                    MyApplication.doorController.updateDoorNotConnection(macChildNode);
                                }
                            } else if (stkType == 2) {
                                //motion
                                createNode(context, macChildNode, VSTDefineValue.NODE_TYPE_MOTION, "x");
                                saveMotionB(context, macChildNode, gatewayAddress);
                                if (typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_B) ||
                                        typeGateway.equals(VSTDefineValue.NODE_TYPE_GATEWAY_L)) {
                                    createSensorGatewatAlarm(stkType, macChildNode, "" + context.getString(R.string.motion), gatewayAddress);
                                }
                                if (statusDevice == 2) {
                                    MyApplication.motionController.checkAndUpdateMotionConnection(macChildNode);
                                } else {
                                    MyApplication.motionController.updateMotionNotConnection(macChildNode);
                                }
                            } else if (stkType == 3) {
                                //sensor
                                createNode(context, macChildNode, VSTDefineValue.NODE_TYPE_SENSOR, "x");
                                saveSensorB(context, macChildNode, gatewayAddress, statusDevice);
                            } else if (stkType == 4) {
                                // Smart Lock
                                createNode(context, macChildNode, VSTDefineValue.NODE_TYPE_LOCK, "x");
                                MyApplication.vsmartLockController.createLock(macChildNode);
                            }
                        }
                    }

                    // save child list to the gateway node
                    VSTNode node = getNodeById(gatewayAddress);
                    // A stored gateway gets its child list as Base64 JSON. A missing gateway is
                    // created with the type from field 1, and its child list is not saved in that
                    // case.
                    if(!node.getAddress().equalsIgnoreCase("x")){
                        Gson gson = new Gson();
                        String childNodeJson = gson.toJson(listChildNode);
                        childNodeJson = Base64Controller.getInstance().base64Encode(childNodeJson);
                        node.setChild(childNodeJson);
                        updateNode(node);
                    }else{
                        // Creating the gateway with its own type goes through the non-IR branch of
                        // createNode, so it inserts a single node with default values.
                        createNode(context, gatewayAddress, typeGateway, "x");
                    }
                }
            }
            // Only GatewayLConfigMessage is posted here; the P2 handler also posts
            // ListNodeMessage.
            MyBroadcastReceiver.getInstance().sendBroadcastToListNodeUpdateUI("update");
            EventBus.getDefault().post(new GatewayLConfigMessage(messageString));
        } catch (Exception e) {

        }
    }

    /**
     * The deviceType values used in this class are 0 for a fence, 1 for a door, 2 for motion and 4
     * for a smart lock. The row starts with no alert and in room "x". It is built outside the try,
     * so only the insert's exceptions are caught and ignored.
     */
    public void createSensorGatewatAlarm(int deviceType, String deviceId, String deviceName, String gatewayAddress) {
        VSTSensorAlarm vstSensorAlarm = new VSTSensorAlarm();
        vstSensorAlarm.setDeviceId(deviceId);
        vstSensorAlarm.setDeviceType(deviceType);
        vstSensorAlarm.setDeviceName(deviceName);
        vstSensorAlarm.setGatewayAddress(gatewayAddress);
        vstSensorAlarm.setIsAlert(0);
        vstSensorAlarm.setRoomId("x");
        try {
            MyApplication.daoSession.getVSTSensorAlarmDao().insert(vstSensorAlarm);
        } catch (Exception e) {

        }
    }

    /**
     * Creates one pin record per child address with the fixed starting value 4095; a failed insert
     * is ignored.
     */
    public void createSensorTagPin(String address) {
        try {
            VSTPinSensorTag vstPinSensorTag = new VSTPinSensorTag(address, 4095);
            MyApplication.daoSession.getVSTPinSensorTagDao().insert(vstPinSensorTag);
        } catch (Exception e) {

        }
    }

    /**
     * Passes 2 to saveSensor, so if the insert throws, the gas sensor takes the connected path.
     */
    public void saveGas(Context context, String address, String roomId, String value) {
        try {
            Calendar calendar = Calendar.getInstance();
            VSTSensor vstSensor = new VSTSensor(ValuesConfigure.GAS, 1, address, roomId, 0, value, calendar.getTimeInMillis(), context.getString(R.string.gas_sensor));
            // With isConnect fixed at 2, saveSensor calls checkAndUpdateConnectionSensor whenever
            // the insert fails.
            saveSensor(vstSensor, 2);
        } catch (Exception e) {

        }
    }

    /**
     * Inserts a motion record named with the node_motion string; the overload below is the same
     * except that the caller chooses the name.
     */
    public void saveMotionB(Context context, String address, String gatewayAddress) {
        try {
            Calendar calendar = Calendar.getInstance();
            VSTMotion vstMotion = new VSTMotion(address, "", 0, gatewayAddress, 1, context.getString(R.string.node_motion) + "", calendar.getTimeInMillis());
            MyApplication.daoSession.getVSTMotionDao().insert(vstMotion);
        } catch (Exception e) {

        }
    }

    /**
     * Used for the gateway's fixed motion lines, which take their names from the motion_line
     * strings.
     */
    public void saveMotionB(Context context, String address, String gatewayAddress, String name) {
        try {
            Calendar calendar = Calendar.getInstance();
            VSTMotion vstMotion = new VSTMotion(address, "", 0, gatewayAddress, 1, name + "", calendar.getTimeInMillis());
            MyApplication.daoSession.getVSTMotionDao().insert(vstMotion);
        } catch (Exception e) {

        }
    }

    public void saveDoorB(Context context, String address, String gatewayAddress) {
        try {
            Calendar calendar = Calendar.getInstance();
            VSTDoor vstDoor = new VSTDoor(address, "", 0, gatewayAddress, 1, context.getString(R.string.node_door) + "", calendar.getTimeInMillis());
            MyApplication.daoSession.getVSTDoorDao().insert(vstDoor);
        } catch (Exception e) {

        }
    }

    public void saveDoorB(Context context, String address, String gatewayAddress, String name) {
        try {
            Calendar calendar = Calendar.getInstance();
            VSTDoor vstDoor = new VSTDoor(address, "", 0, gatewayAddress, 1, name + "", calendar.getTimeInMillis());
            MyApplication.daoSession.getVSTDoorDao().insert(vstDoor);
        } catch (Exception e) {

        }
    }

    /**
     * Deletes the given entity directly, unlike deleteNode(String), which first looks the node up
     * by address.
     */
    public void deleteNode(VSTNode node) {
        try {
            MyApplication.daoSession.getVSTNodeDao().delete(node);
        } catch (Exception e) {

        }
    }



    /**
     * Creates three sensor rows for one child: temperature, humidity and light. Each row's id is
     * the address plus that type's suffix from ValuesConfigure, and all three share one timestamp.
     * isConnect is passed on to saveSensor, where it only matters if an insert fails.
     */
    public void saveSensorB(Context context, String address, String gatewayAddress, int isConnect) {
        try {
            Calendar calendar = Calendar.getInstance();
            //temperature
            VSTSensor vstSensor = new VSTSensor(ValuesConfigure.TEMPERATURE, 1, address + ValuesConfigure.SENSOR_TEMPERATURE_TYPE, "", 0, gatewayAddress, calendar.getTimeInMillis(), context.getString(R.string.temperature_sensor));
            saveSensor(vstSensor, isConnect);
            //humidity
            vstSensor = new VSTSensor(ValuesConfigure.HUMIDITY, 1, address + ValuesConfigure.SENSOR_HUMIDITY_TYPE, "", 0, gatewayAddress, calendar.getTimeInMillis(), context.getString(R.string.humidity_sensor));
            saveSensor(vstSensor, isConnect);
            //light
            vstSensor = new VSTSensor(ValuesConfigure.LIGHT, 1, address + ValuesConfigure.SENSOR_LIGHT_TYPE, "", 0, gatewayAddress, calendar.getTimeInMillis(), context.getString(R.string.light_sensor));
            saveSensor(vstSensor, isConnect);
        } catch (Exception e) {

        }
    }

    /**
     * The connection state is updated only when the insert throws, which happens when the sensor
     * cannot be inserted again. A newly inserted sensor gets no connection update. isConnect 2
     * takes the connected path; any other value marks the sensor as not connected.
     */
    public static void saveSensor(VSTSensor vstSensor, int isConnect) {
        try {
            MyApplication.daoSession.getVSTSensorDao().insert(vstSensor);
        } catch (Exception e) {
            if (isConnect == 2) {
                MyApplication.sensorController.checkAndUpdateConnectionSensor(vstSensor.getSensorId());
            } else {
                MyApplication.sensorController.updateSensorNotConnection(vstSensor.getSensorId());
            }
        }
    }

    /**
     * Writes the checksum to the first node with this address. If no node matches, get(0) throws
     * and nothing is written.
     */
    public void updateCrc32CheckSum(String nodeId, String currentProgram) {
        try {
            VSTNode node = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                    VSTNodeDao.Properties.Address.eq(nodeId)
            ).list().get(0);
            node.setCheckSum(currentProgram);
            MyApplication.daoSession.getVSTNodeDao().update(node);
        } catch (Exception e) {

        }
    }

    public List<VSTNode> getAllListNode() {
        return MyApplication.daoSession.getVSTNodeDao().queryBuilder().list();
    }

    /**
     * "x" returns every node, "no" returns the nodes with a null room, and any other value must
     * equal the room id exactly. Both filtered branches return a new list, empty when nothing
     * matches. A null roomId throws from equalsIgnoreCase, because this method has no try block.
     */
    public List<VSTNode> getAllListNodeByRoomId(String roomId) {
        if (roomId.equalsIgnoreCase("x")) {
            return getAllListNode();
        } else if(roomId.equalsIgnoreCase("no")){
            List<VSTNode> listNode = new ArrayList<>();
            List<VSTNode> listNodeByType = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                    VSTNodeDao.Properties.RoomId.isNull()
            ).list();
            if (listNodeByType.size() > 0) {
                listNode.addAll(listNodeByType);
            }
            return listNode;
        } else {
            List<VSTNode> listNode = new ArrayList<>();
            List<VSTNode> listNodeByType = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                    VSTNodeDao.Properties.RoomId.eq(roomId)
            ).list();
            if (listNodeByType.size() > 0) {
                listNode.addAll(listNodeByType);
            }
            return listNode;
        }
    }

    /**
     * The six conditions are combined, so only nodes whose type differs from all six child types
     * come back, for example gateways, IR nodes and rolling doors.
     */
    public List<VSTNode> getAllListNodeToCheck() {
        return MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                VSTNodeDao.Properties.Type.notEq(VSTDefineValue.NODE_TYPE_DOOR),
                        VSTNodeDao.Properties.Type.notEq(VSTDefineValue.NODE_TYPE_MOTION),
                        VSTNodeDao.Properties.Type.notEq(VSTDefineValue.NODE_TYPE_SENSOR),
                        VSTNodeDao.Properties.Type.notEq(VSTDefineValue.NODE_TYPE_LOCK),
                        VSTNodeDao.Properties.Type.notEq(VSTDefineValue.NODE_TYPE_GAS),
                        VSTNodeDao.Properties.Type.notEq(VSTDefineValue.NODE_TYPE_SMOKE)
        ).list();
    }

    /**
     * Despite the name, this filters on the Type column, so id must be a node type constant, not
     * an address.
     */
    public List<VSTNode> getListNodeById(String id) {
        return MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                VSTNodeDao.Properties.Type.eq(id)
        ).list();
    }

    public List<VSTNode> getAllListRollingDoorNode() {
        return MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                VSTNodeDao.Properties.Type.eq(VSTDefineValue.NODE_TYPE_ROLLING_DOOR)
        ).list();
    }

    /**
     * Unlike createNode, this method has no try block, so a failed insert propagates to the caller
     * and the gas sensor is not created.
     */
    public void insertNode(Context context, VSTNode node) {
        MyApplication.daoSession.getVSTNodeDao().insert(node);
        if (node.getType().equalsIgnoreCase(VSTDefineValue.NODE_TYPE_GAS)) {
            // Adding "" turns a null room id into the text "null", which is what the gas sensor
            // row then stores.
            saveGas(context, node.getAddress(), node.getRoomId() + "", "xxx");
        }
    }

    /**
     * Returns "x" when no node has this address or the query fails; a stored null room id is
     * returned as null.
     */
    public String getRoomIdByNodeId(String nodeAddress) {
        try {
            String roomId = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                    VSTNodeDao.Properties.Address.eq(nodeAddress)
            ).list().get(0).getRoomId();
            return roomId;
        } catch (Exception e) {
            return "x";
        }
    }


    /**
     * Creates the alarm device at address+"00" with type 11 and the fence at the node address with
     * type 12. The names are fixed literals here, while the P2 handler uses string resources.
     */
    public void initDeviceGB(String nodeAddress) {
        try {
            //alarm
            initNewDevice(nodeAddress + "00",11, "Loa báo động");
            //fence
            initNewDevice(nodeAddress,12, "Hàng rào chống trộm");
        } catch (Exception e) {

        }
    }

    /**
     * Creates only the alarm device at address+"00" with type 11; there is no fence for this
     * variant.
     */
    public void initDeviceGP(String nodeAddress) {
        try {
            //alarm
            initNewDevice(nodeAddress + "00",11, "Loa báo động");
        } catch (Exception e) {

        }
    }

    /**
     * Insert only, with no existence check, unlike addNewDevice; a second call for the same
     * address fails inside the try and is ignored. The type goes into the constructor and is set
     * again with setType.
     */
    public void initNewDevice(String nodeAddress, int type, String name) {
        try {
            Calendar calendar = Calendar.getInstance();
            VSTDevice device = new VSTDevice(name,
                    nodeAddress, type, "", 0, 0, 0, "", 0, 0, calendar.getTimeInMillis());
            device.setType(type);
            MyApplication.daoSession.getVSTDeviceDao().insert(device);
        } catch (Exception e) {

        }
    }

    /**
     * Asks the alarm controller to delete the fence and alarm devices first, then the sensor alarm
     * row, both for the same address.
     */
    public void delecteNodeFence(String address) {
        try {
            MyApplication.vstSensorAlarmController.deleteFenceAndAlarmDevice(address);
            MyApplication.vstSensorAlarmController.deleteSensorAlarm(address);
        } catch (Exception e) {

        }
    }


    /**
     * Returns a new list that stays empty if the query throws, while getAllListNode passes query
     * errors to the caller.
     */
    public List<VSTNode> getAllNode() {
        List<VSTNode> list = new ArrayList<>();
        try {
            list.addAll(MyApplication.daoSession.getVSTNodeDao().queryBuilder().list());
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Changes the room of the first node with this address; if nothing matches, nothing happens.
     */
    public void  updateAlertDeviceRoomId(String address,String roomId){
        try {
            List<VSTNode> listNode = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                    VSTNodeDao.Properties.Address.eq(address)
            ).list();
            if(listNode.size() >0){
                VSTNode node = listNode.get(0);
                node.setRoomId(roomId);
                MyApplication.daoSession.getVSTNodeDao().update(node);

            }
        }catch (Exception e){

        }

    }

    /**
     * Needs exactly two fields; field 1 is the address. That address is added to the touch-error
     * header for the outgoing message and is also passed on its own as the target.
     */
    public void sendTouchErrorFB(String messageString) {
        try {
            String[] arrayMessage = messageString.split("@");
            if (arrayMessage.length == 2) {
                String address = arrayMessage[1];
                MyService.sendMessage(ValuesConfigure.HEADER_SEND_TOUCH_ERROR_FB + address, address);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The same as sendTouchErrorFB, but it uses the gateway-error header.
     */
    public void sendGatewayErrorFB(String messageString) {
        try {
            String[] arrayMessage = messageString.split("@");
            if (arrayMessage.length == 2) {
                String address = arrayMessage[1];
                MyService.sendMessage(ValuesConfigure.HEADER_SEND_GATEWAY_ERROR + address, address);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only the first 12 characters of the address are compared; for example, "AABBCCDDEEFF05" is
     * looked up as "AABBCCDDEEFF". The result is true only if a rolling-door node has exactly that
     * address.
     */
    public boolean checkNodeRollingDoor(String address) {
        String addressCheck = address;
        if (address.length() > 12) {
            addressCheck = address.substring(0, 12);
        }
        List<VSTNode> listNode = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                VSTNodeDao.Properties.Address.eq(addressCheck),
                VSTNodeDao.Properties.Type.eq(VSTDefineValue.NODE_TYPE_ROLLING_DOOR)
        ).list();

        if (listNode.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * There is no try block here, so exceptions from DeviceController reach the caller.
     */
    public void updateLastTimeConnection(String address,String type) {
        // Gateway P and lock nodes are skipped on purpose; the empty branch is what makes them a
        // no-op.
        if(type.equals(VSTDefineValue.NODE_TYPE_GATEWAY_P) || type.equals(VSTDefineValue.NODE_TYPE_LOCK)) {
            // nothing to update for these node types
        }else if(type.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_ROLLING_DOOR) ){
            // A rolling door has a single device under the node address, so only that device is
            // saved again with updateDevice.
            VSTDevice device = MyApplication.deviceController.getDeviceById(address);
            DeviceController.getInstance().updateDevice(device);
        }else{
            // Every other node type saves again each device that DeviceController links to the
            // node address.
            List<VSTDevice> listDevice = DeviceController.getInstance().getAllDeviceByNodeAddress(address);
            for(VSTDevice device : listDevice){
                DeviceController.getInstance().updateDevice(device);
            }
        }
    }

    /**
     * Never returns null. When no row matches or the query throws, it returns a new, unsaved node
     * whose address is "x", and callers check for that with equalsIgnoreCase("x").
     */
    public VSTNode getNodeById(String address) {
        try {
            List<VSTNode> list = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                    VSTNodeDao.Properties.Address.eq(address)
            ).list();
            if (list.size() > 0) {
                return list.get(0);
            }
            VSTNode node = new VSTNode();
            node.setAddress("x");
            return node;
        } catch (Exception e) {

        }
        VSTNode node = new VSTNode();
        node.setAddress("x");
        return node;
    }

    /**
     * Reads the gateway's decoded child list and deletes each child's node and lock row, then the
     * gateway node itself. If the JSON cannot be parsed, the exception skips the deletion of the
     * gateway node.
     */
    public void deleteNodeGatewayL(String gatewayAddress){
        try{
            String childNode = getNodeChild(gatewayAddress);
            Gson gson = new Gson();
            // getNodeChild returns "[]" for missing or broken data, so in those cases this list is
            // empty and only the gateway node is deleted.
            List<NodeChildObject> listChildNode = gson.fromJson(childNode,new TypeToken<List<NodeChildObject>>(){}.getType());
            for(NodeChildObject nodeChildObject : listChildNode){
                String address = nodeChildObject.getAddress();
                deleteNode(address);
                deleteSmartLock(address);
            }
            deleteNode(gatewayAddress);
        }catch (Exception e){

        }
    }

    /**
     * Deletes the first node with this address; if none exists, get(0) throws and the call does
     * nothing.
     */
    public void deleteNode(String address){
        try{
            VSTNode node =  MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                    VSTNodeDao.Properties.Address.eq(address)
            ).list().get(0);
            MyApplication.daoSession.getVSTNodeDao().delete(node);
        }catch (Exception e){

        }
    }

    /**
     * Deletes the first lock with this address; a missing lock is ignored in the same way.
     */
    public void deleteSmartLock(String address){
        try{
            VsmartLock lock =  MyApplication.daoSession.getVsmartLockDao().queryBuilder().where(
                    VsmartLockDao.Properties.Address.eq(address)
            ).list().get(0);
            MyApplication.daoSession.getVsmartLockDao().delete(lock);
        }catch (Exception e){

        }
    }

    /**
     * The LIKE pattern is a prefix match, so "GW" also matches the gateway node "GW" itself and
     * children such as "GW1" and "GW00".
     */
    public void deleteAllNodeOfGateway(String address){
        try{
            List<VSTNode> list = MyApplication.daoSession.getVSTNodeDao().queryBuilder().where(
                    VSTNodeDao.Properties.Address.like(address+"%")
            ).list();
            for(VSTNode node : list){
                deleteNode(node.getAddress());
            }
        }catch (Exception e){

        }
    }

    /**
     * Prefix match on lock addresses, so every lock whose address starts with the gateway address
     * is deleted, one lookup per lock.
     */
    public void deleteAllSmartLockOfGateway(String address){
        try{
            List<VsmartLock> list = MyApplication.daoSession.getVsmartLockDao().queryBuilder().where(
                    VsmartLockDao.Properties.Address.like(address+"%")
            ).list();
            for(VsmartLock lock : list){
                deleteSmartLock(lock.getAddress());
            }

        }catch (Exception e){

        }
    }

    /**
     * Returns the gateway's child list as JSON text; the stored value may be plain JSON or Base64.
     * A missing gateway gives "[]" and nothing is written.
     */
    public String getNodeChild(String address){
        VSTNode node = getNodeById(address);
        try {
            if(node.getAddress().equalsIgnoreCase("x")){
                return "[]";
            }
            String childNode = node.getChild();
            // An empty value or one starting with "00" is replaced in storage with Base64 of "[]",
            // so later reads take the decode branch.
            if(childNode.isEmpty() || childNode.startsWith("00")){
                childNode = Base64Controller.getInstance().base64Encode("[]");
                node.setChild(childNode);
                updateNode(node);
                return "[]";
            }else if(childNode.startsWith("[")){
                // A value that starts with "[" is plain JSON and is returned as stored.
                return childNode;
            }else {
                // Any other value is treated as Base64 and decoded before it is returned.
                childNode = Base64Controller.getInstance().base64Decode(childNode) ;
                return childNode;
            }
        }catch (Exception e){
            // A null child value or a decode failure lands here, and the stored value is reset to
            // Base64 of "[]".
            node.setChild(Base64Controller.getInstance().base64Encode("[]"));
            updateNode(node);
        }
        return "[]";
    }

    /**
     * Writes the entity back and ignores failures, so callers cannot tell whether the update was
     * saved.
     */
    public void updateNode(VSTNode node){
        try {
            MyApplication.daoSession.getVSTNodeDao().update(node);
        }catch (Exception e){

        }

    }

    /**
     * Works like getNodeChild(String) on an entity the caller already has, but it resets bad
     * values to plain "[]" instead of Base64. That value then takes the "[" branch on the next
     * read.
     */
    public String getNodeChild(VSTNode node) {

        try {
            String childNode = node.getChild();
            if(childNode.isEmpty() || childNode.startsWith("00")){
                node.setChild("[]");
                updateNode(node);
                return "[]";
            }else if(childNode.startsWith("[")) {
                return childNode;
            }else{
                childNode = Base64Controller.getInstance().base64Decode(childNode);
                return childNode;
            }
        }catch (Exception e){
            node.setChild("[]");
            updateNode(node);
        }
        return "[]";
    }

    /**
     * Returns the gateway's alarm-device status as an int, or 0 when the node is missing or its
     * value cannot be parsed.
     */
    public int getGatewayAlertDevice(String gatewayAddress){
        try {
            // Child addresses longer than 12 characters are cut to their first 12, which is the
            // gateway address.
            if (gatewayAddress.length() > 12) {
                gatewayAddress = gatewayAddress.substring(0, 12);
            }
            VSTNode node = getNodeById(gatewayAddress);
            // The "x" placeholder from getNodeById has no stored alarm value, so this parse fails
            // and the method returns 0.
            int result = Integer.parseInt(node.getAlarmDevice());
            return result;
        }catch (Exception e){

        }
        return 0;
    }

    /**
     * Sends a toggle: a stored status of 0 sends option 9, and any other status sends option 0.
     */
    public void sendControlAlarmDevice(String address){
        try {
            int alarmStatus = MyApplication.nodeController.getGatewayAlertDevice(address);
            int option = 0;
            if (alarmStatus == 0) {
                option = 9;
            }
            if (address.length() > 12) {
                address = address.substring(0, 12);
            }
            // For example, status 0 and address "AABBCCDDEEFF05" give the header followed by "9",
            // "00" and "AABBCCDDEEFF".
            String sendMac = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + option + "00" + address;
            MyService.sendMessage(sendMac, address);
        }catch (Exception e){

        }
    }

    /**
     * Acts only when field 1 is gateway type L (case-insensitive) and the count in field 2 is 0.
     * Every other message is ignored.
     */
    public void deleteAllSensorTagOfGateway(String messageString){
        try {
            String[] arrayMessage = messageString.split("@");
            String typeGateway = arrayMessage[1];
            int count = Integer.parseInt(arrayMessage[2]);
            String gatewayAddress = arrayMessage[arrayMessage.length - 1];
            // For L with a count of 0, prefix deletion also removes the gateway node, then every
            // matching lock, and then sends "delete_update" to the node list.
            if (typeGateway.equalsIgnoreCase(VSTDefineValue.NODE_TYPE_GATEWAY_L)) {
                if(count == 0){
                    deleteAllNodeOfGateway(gatewayAddress);
                    deleteAllSmartLockOfGateway(gatewayAddress);
                    MyBroadcastReceiver.getInstance().sendBroadcastToListNodeUpdateUI("delete_update");
                }
            }
        }catch (Exception e){

        }
    }



}
