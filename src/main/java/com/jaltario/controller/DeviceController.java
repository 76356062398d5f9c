/*
 * Reads and writes the VSTDevice rows of the local greenDAO database through
 * MyApplication.daoSession. It keeps the in-memory list MyApplication.listDevice in step with
 * status changes. It also turns a tap on a device into either a command sent through
 * MyService.eConnection or the launch of a control or settings screen. Saves go through
 * updateDevice, which stamps the last update time and broadcasts a list refresh, and
 * getDeviceConnectionStatus later reads that stamp to decide whether a device is online. A device
 * id is treated as a node address followed by a two-character channel, so several lookups match
 * every channel of one node with a LIKE prefix on the id. Most methods catch every exception and
 * fall back to an empty string, empty list, null, zero, false or a silent no-op, so callers must
 * check for those values.
 */
package com.jaltario.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaltario.colorpicker.RgbControl;
import com.jaltario.controller.eventbusobject.AlarmRepeatMessage;
import com.jaltario.controller.eventbusobject.UnlockMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTNode;
import com.jaltario.database.VSTNodeDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.rollingdoor.RollingDoorControl;
import com.jaltario.rollingdoor.RollingDoorStatusValue;
import com.jaltario.setting.alerttimer.AlertSettingMenu;
import com.jaltario.setting.devicetimer.DeviceTimerSetting;
import com.jaltario.setting.node.SmartAirControl.ActivitySmartAirControl;
import com.jaltario.setting.node.SmartAirControl.SmartAirValueObject;
import com.jaltario.setting.node.dimming.DeviceDimming;
import com.jaltario.setting.node.ir.ActivityAirControlVer2;
import com.jaltario.setting.node.ir.AirConditionerControl2;
import com.jaltario.setting.node.ir.TVMini;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.device.MenuLockTouch;
import com.jaltario.vsmartlock.ActivityUnLock;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Callers share one instance reached through getInstance. It keeps no state of its own beyond that
 * instance, so everything it reads or changes lives in MyApplication, MyService or the database.
 */
public class DeviceController {
    /**
     * Created lazily by getInstance; being public and static, other code can also read or replace
     * it directly.
     */
    public static DeviceController deviceController;

    public static DeviceController getInstance() {
        // The shared DAO session is cleared on every call, before the null check, even when the
        // instance already exists, so later queries do not reuse entity objects the session held
        // before.
        MyApplication.daoSession.clear();
        if (deviceController == null)
            deviceController = new DeviceController();
        return deviceController;
    }

    /**
     * get all devices from local database
     */
    public ArrayList<VSTDevice> getListDevice() {
        // Unfiltered, so rows with an empty name or room id are included, unlike the room queries
        // further down.
        return (ArrayList<VSTDevice>) MyApplication.daoSession.getVSTDeviceDao().queryBuilder().list();
    }

    /**
     * update device status
     */
    public void updateDevice(VSTDevice VSTDevice) {
        try {
            // Stamping the time here means any save through this method also counts as a sign of
            // life for getDeviceConnectionStatus, which treats a device as online for two minutes
            // after this stamp.
            VSTDevice.setLastTimeUpdate(Calendar.getInstance().getTimeInMillis());
            MyApplication.daoSession.getVSTDeviceDao().update(VSTDevice);
            /*send broadcast to update list*/
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateDevice(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);
        } catch (Exception ex) {
        }
    }

    /**
     * update last connection time of all devices of a node
     */
    public void updateDeviceConnection(String deviceId) {
        try {
            // Only the text after the last '@' is used as the node address: for "x@AABBCC" that is
            // "AABBCC", and an id with no '@' is used whole.
            String[] splitAdd = deviceId.split("@");
            deviceId = splitAdd[splitAdd.length - 1];
            // The LIKE prefix matches every channel row of that node, so "AABBCC%" reaches
            // "AABBCC01", "AABBCC02" and so on.
            List<VSTDevice> listDevice = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.like(deviceId + "%"))
                    .list();
            // One timestamp is read before the loop, so all matched rows get the same value.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            for (VSTDevice vstDevice : listDevice) {
                vstDevice.setLastTimeUpdate(currentTime);
                // Each row is saved on its own; the refresh broadcast is sent once after the loop,
                // and it is sent even when nothing matched.
                MyApplication.daoSession.getVSTDeviceDao().update(vstDevice);
            }
            /*send broadcast to update list*/
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateDevice(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);
        } catch (Exception ex) {
        }
    }

    /**
     * insert device
     */
    public void insertDevice(VSTDevice VSTDevice) {
        try {
            // When a row with this id already exists, nothing is inserted or updated. In neither
            // case is a refresh broadcast sent.
            Long countDevice = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.eq(VSTDevice.getDeviceId()))
                    .count();
            if (countDevice == 0) {
                MyApplication.daoSession.getVSTDeviceDao().insert(VSTDevice);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * add a new device to local database, or update it if it already exists
     */
    public void addNewDevice(VSTDevice VSTDevice) {
        try {
            Long countDevice = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.eq(VSTDevice.getDeviceId()))
                    .count();
            // An existing row is saved through updateDevice, which also restamps the time and
            // broadcasts; a new row is inserted as given, with no stamp and no broadcast.
            if (countDevice > 0) {
                updateDevice(VSTDevice);
            } else {
                MyApplication.daoSession.getVSTDeviceDao().insert(VSTDevice);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * get device name by id
     */
    public String getDeviceNameById(String deviceId) {
        try {
            List<VSTDevice> listDevice = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.eq(deviceId))
                    .list();
            // Ids are matched exactly, the first returned row wins if several share the id, and a
            // missing row gives an empty string rather than null.
            if (listDevice.size() > 0)
                return listDevice.get(0).getName();
            else
                return "";
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * get room name from device id
     */
    public String getRoomNameNameById(String deviceId) {
        try {
            List<VSTDevice> listDevice = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.eq(deviceId))
                    .list();
            if (listDevice.size() > 0) {
                VSTDevice device = listDevice.get(0);
                String roomId = device.getRoomId();
                // The name is resolved through RoomController, so the result also depends on the
                // room table; a device with no row yields an empty string.
                String roomName = RoomController.getInstance().getRoomNameById(roomId);
                return roomName;
            }
            return "";
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * get room id of device
     */
    public String getRoomIdNameById(String deviceId) {
        try {
            List<VSTDevice> listDevice = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.eq(deviceId))
                    .list();
            // The stored room id is returned as is and may itself be empty; "" also stands for a
            // missing device or a failed query, so callers cannot tell these cases apart.
            if (listDevice.size() > 0) {
                VSTDevice device = listDevice.get(0);
                String roomId = device.getRoomId();
                return roomId;
            }
            return "";
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * get device by id
     */
    public VSTDevice getDeviceById(String deviceId) {
        try {
            // Exact match on the id, not the prefix match used by the node lookups.
            List<VSTDevice> listDevice = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.eq(deviceId))
                    .list();
            // Callers never get null from this method: an unknown id yields a placeholder, built
            // below, that is not saved to the database.
            if (listDevice.size() > 0)
                return listDevice.get(0);
            else {
                // The placeholder has type -1, an empty name and child "[]", and its update time
                // is now, so getDeviceConnectionStatus would report it online.
                VSTDevice vstDevice = new VSTDevice();
                vstDevice.setName("");
                vstDevice.setType(-1);
                vstDevice.setIsDimming(0);
                vstDevice.setDeviceId(deviceId);
                vstDevice.setAutoOff(0);
                vstDevice.setDeviceOnOff(0);
                vstDevice.setChild("[]");
                vstDevice.setDimmingValue(0);
                vstDevice.setIsLock(0);
                vstDevice.setLastTimeUpdate(Calendar.getInstance().getTimeInMillis());
                return vstDevice;
            }
        } catch (Exception ex) {
            // The failure placeholder sets fewer fields than the not-found one: type and isDimming
            // are left at whatever VSTDevice starts with.
            VSTDevice vstDevice = new VSTDevice();
            vstDevice.setDeviceId(deviceId);
            vstDevice.setName("");
            vstDevice.setAutoOff(0);
            vstDevice.setDeviceOnOff(0);
            vstDevice.setChild("[]");
            vstDevice.setDimmingValue(0);
            vstDevice.setIsLock(0);
            vstDevice.setLastTimeUpdate(Calendar.getInstance().getTimeInMillis());
            return vstDevice;
        }
    }

    /**
     * check if device have inserted into data
     */
    public VSTDevice checkConfigDevice(String address, int chanel) {
        try {
            // The id is built as address + "0" + channel, so address "AABB" with channel 3 looks
            // up "AABB03", matching the two-character channel suffix that deviceControl splits
            // off.
            List<VSTDevice> listDevice = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.eq(address + "0" + chanel))
                    .list();
            // An empty result makes get(0) throw, which the catch turns into null, so null means
            // no row for that address and channel.
            return listDevice.get(0);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * get list device of room
     */
    public List<VSTDevice> getDeviceContextOfRoom(String roomId) {
        try {
            // Keeps rows of this room that have a non-empty name and are not type 2;
            // getControlContextDeviceOfRoom and getNumberOfDevice use the same three conditions.
            List<VSTDevice> listDeviceOfRoom = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.RoomId.eq(roomId),
                            VSTDeviceDao.Properties.Name.notEq(""),
                            VSTDeviceDao.Properties.Type.notEq(2)).list();
            // Null comes back only when the query throws; a room with no matching rows gives an
            // empty list.
            return listDeviceOfRoom;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * get list rolling door device of room
     */
    public List<VSTDevice> getRollingDoorDeviceContextOfRoom(String roomId) {
        try {
            // Same filters as the room list above, except that only type 13 rows are kept;
            // deviceControl opens the rolling door screen for this type.
            List<VSTDevice> listDeviceOfRoom = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.RoomId.eq(roomId),
                            VSTDeviceDao.Properties.Name.notEq(""),
                            VSTDeviceDao.Properties.Type.eq(13)).list();
            return listDeviceOfRoom;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * get list device can timer of room
     */
    public List<VSTDevice> getAutomationDeviceOfRoom(String roomId) {
        try {
            // Types 2, 3, 5, 7, 9, 11, 12 and 13 are left out. setTimer likewise opens no timer
            // screen for 2, 3, 5, 9 and 12, and sends 11 to the alert settings screen instead.
            List<VSTDevice> listDeviceOfRoom = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.RoomId.eq(roomId),
                            VSTDeviceDao.Properties.Name.notEq(""),
                            VSTDeviceDao.Properties.Type.notEq(11),
                            VSTDeviceDao.Properties.Type.notEq(3),
                            VSTDeviceDao.Properties.Type.notEq(9),
                            VSTDeviceDao.Properties.Type.notEq(12),
                            VSTDeviceDao.Properties.Type.notEq(5),
                            VSTDeviceDao.Properties.Type.notEq(7),
                            VSTDeviceDao.Properties.Type.notEq(13),
                            VSTDeviceDao.Properties.Type.notEq(2)).list();
            return listDeviceOfRoom;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * get device for Security control
     */
    public List<VSTDevice> getControlContextDeviceOfRoom(String roomId) {
        try {
            // Returns exactly the rows getDeviceContextOfRoom returns for the same room.
            List<VSTDevice> listDeviceOfRoom = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.RoomId.eq(roomId),
                            VSTDeviceDao.Properties.Name.notEq(""),
                            VSTDeviceDao.Properties.Type.notEq(2)).list();
            return listDeviceOfRoom;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * check alert
     */
    public boolean getAlertDeviceOfRoom(String roomId) {
        try {
            // True when the room holds at least one type 11 row; checkAlertDeviceOfRoom runs the
            // same query, and a failed query reads as false.
            List<VSTDevice> listDeviceOfRoom = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.RoomId.eq(roomId), VSTDeviceDao.Properties.Type.eq(11)).list();
            return listDeviceOfRoom.size() > 0;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * check smart gateway of room
     */
    public boolean checkAlertDeviceOfRoom(String roomId) {
        try {
            List<VSTDevice> listDeviceOfRoom = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.RoomId.eq(roomId), VSTDeviceDao.Properties.Type.eq(11)).list();
            return listDeviceOfRoom.size() > 0;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * get device status. This function get current time and last time device updated to calculate status
     *
     * @param lastUpdateTime last modify time of device
     * @return current status of device
     */
    public boolean getDeviceConnectionStatus(long lastUpdateTime) {
        // The window is 1000 * 60 * 2 = 120000 ms: a stamp 90 s old gives true, one 150 s old
        // gives false, and a stamp in the future gives a negative difference and so true.
        return (Calendar.getInstance().getTimeInMillis() - lastUpdateTime) <= 1000 * 60 * 2;
    }

    /**
     * get number of device in room
     */
    public int getNumberOfDevice(String roomId) {
        try {
            // Counts the same rows getDeviceContextOfRoom returns; a failed query counts as 0.
            List<VSTDevice> listDeviceOfRoom = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.RoomId.eq(roomId),
                            VSTDeviceDao.Properties.Name.notEq(""),
                            VSTDeviceDao.Properties.Type.notEq(2)).list();
            return listDeviceOfRoom.size();
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * get number of device on
     */
    public int getNumberOfDeviceOn(String roomId) {
        try {
            // Adds DeviceOnOff != 0 to those filters, so any non-zero status, not only 1, counts
            // as on.
            List<VSTDevice> listDeviceOfRoom = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.RoomId.eq(roomId),
                            VSTDeviceDao.Properties.Name.notEq(""),
                            VSTDeviceDao.Properties.DeviceOnOff.notEq(0),
                            VSTDeviceDao.Properties.Type.notEq(2)).list();
            return listDeviceOfRoom.size();
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * update device status
     */
    public void updateDeviceStatus(String deviceId, int deviceStatus) {
        // Order matters here: the gateway node is updated first, then the database row, then the
        // in-memory buffer. If no device row has this id, get(0) throws after the node update has
        // already run, and the buffer is left unchanged.
        try {
        	/*update alert gateway status*/
            updateAlertSmartLockGatewayDeviceStatus(deviceId, deviceStatus);
            /*update device status*/
            List<VSTDevice> listDevice = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.eq(deviceId))
                    .list();
            VSTDevice device = listDevice.get(0);
            device.setDeviceOnOff(deviceStatus);
            // updateDevice restamps the time and broadcasts the refresh, so list screens pick up
            // the new status.
            updateDevice(device);
            /*update device in buffer*/
            updateDeviceBuffer(deviceId, deviceStatus);
        } catch (Exception ex) {
        }
    }

    /**
     * update security gateway status
     */
    public void updateAlertSmartLockGatewayDeviceStatus(String deviceId, int deviceStatus) {
        try {
            // Only ids ending in "00" reach the node table; other channels return here without any
            // change.
            if (!deviceId.endsWith("00"))
                return;
            // The node address is the first 12 characters, so "AABBCCDDEEFF00" is looked up as
            // "AABBCCDDEEFF"; a shorter id is used whole, including its "00".
            if (deviceId.length() > 12) {
                deviceId = deviceId.substring(0, 12);
            }
            List<VSTNode> listNode = MyApplication.daoSession.getVSTNodeDao().queryBuilder()
                    .where(VSTNodeDao.Properties.Address.eq(deviceId))
                    .list();
            if (listNode.size() > 0) {
                VSTNode node = listNode.get(0);
                // The status is stored on the node as text. The Update_Alarm_Status event is
                // posted only after the node is saved, and no matching node means no event.
                node.setAlarmDevice("" + deviceStatus);
                NodeController.getInstance().updateNode(node);
                EventBus.getDefault().post(new UnlockMessage("Update_Alarm_Status"));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * update device status in buffer
     */
    public void updateDeviceBuffer(String deviceId, int deviceStatus) {
        try {
            // Only the in-memory list changes here; persistence is up to the caller, as
            // updateDeviceStatus does before calling this.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            for (VSTDevice vstDevice : MyApplication.listDevice) {
                // Ids compare ignoring case, and every matching entry is changed, not just the
                // first.
                if (vstDevice.getDeviceId().equalsIgnoreCase(deviceId)) {
                    vstDevice.setDeviceOnOff(deviceStatus);
                    // Restamping the buffered entry keeps it online for getDeviceConnectionStatus
                    // as well.
                    vstDevice.setLastTimeUpdate(currentTime);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * update device auto off
     */
    public void updateDeviceAutoOff(String message) {
        try {
            // Expects exactly three '@' fields: for "x@5@AABB01" the auto-off value is 5 and the
            // id is AABB01, and the first field is not read. Any other field count is ignored, and
            // a non-numeric value throws and is swallowed.
            String[] splitCommand = message.split("@");
            if (splitCommand.length == 3) {
                String deviceId = splitCommand[2];
                int autoOff = Integer.parseInt(splitCommand[1]);

                // getDeviceById never returns null, so an unknown id yields a placeholder, which
                // is then handed to updateDevice.
                VSTDevice vstDevice = DeviceController.getInstance().getDeviceById(deviceId);
                vstDevice.setAutoOff(autoOff);
                updateDevice(vstDevice);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * get device buffer
     */
    public VSTDevice getDeviceBufferFromId(String deviceId) {
        try {
            // Returns the first entry whose id matches ignoring case, or null when none does.
            for (VSTDevice vstDevice : MyApplication.listDevice) {
                if (vstDevice.getDeviceId().equalsIgnoreCase(deviceId)) {
                    return vstDevice;
                }
            }
            return null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * update device lock touch
     *
     * @param deviceId   id of device
     * @param deviceLock device touch locked
     */
    public void updatedDeviceLockTouch(String deviceId, int deviceLock) {
        try {
            List<VSTDevice> listDevice = MyApplication.daoSession.getVSTDeviceDao().queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.eq(deviceId))
                    .list();
            // A missing row throws at get(0) and the call does nothing. Type 11 rows return
            // unchanged here; receiverAlarmRepeat also writes isLock for that type.
            VSTDevice device = listDevice.get(0);
            if (device.getType() == 11)
                return;
            /*update device*/
            device.setIsLock(deviceLock);
            updateDevice(device);
        } catch (Exception ex) {
        }
    }

    /**
     * get all device of Room
     *
     * @param roomId id of room
     */
    public ArrayList<VSTDevice> getAllDeviceOfRoom(String roomId) {
        ArrayList<VSTDevice> listDeviceOfRoom = new ArrayList<>();
        try {
            // The paired RoomId conditions mean an empty room id matches nothing, and type 12 rows
            // are left out. Unlike the room queries above, a failure yields an empty list, never
            // null.
            listDeviceOfRoom
                    .addAll((ArrayList<VSTDevice>) MyApplication
                            .daoSession
                            .getVSTDeviceDao()
                            .queryBuilder()
                            .where(VSTDeviceDao.Properties.RoomId.eq(roomId),
                                    VSTDeviceDao.Properties.RoomId.notEq(""),
                                    VSTDeviceDao.Properties.Name.notEq(""),
                                    VSTDeviceDao.Properties.Type.notEq(12))
                            .list());
        } catch (Exception ex) {
        }
        return listDeviceOfRoom;
    }

    /**
     * write control log of device
     *
     * @param deviceId     id of device control
     * @param deviceStatus current status of device
     */
    public void getControlLogfile(Context context, String deviceId, int deviceStatus) {
        // The status passed in is the state before the toggle, so the log records the opposite
        // value: 0 becomes 1, and any other value becomes 0.
        int changeDeviceStatus = 0;
        if (deviceStatus == 0) {
            changeDeviceStatus = 1;
        } else {
            changeDeviceStatus = 0;
        }
        try {
            LogfileController.getInstance().getDeviceControlMessage(context, deviceId, changeDeviceStatus);
        } catch (Exception ex) {
        }
    }

    /**
     * control device
     *
     * @param child contain leader address, channel, type
     */
    public void deviceControl(Context context, VSTDevice child) {
        // The id must be at least two characters, or the substring calls below throw; nothing in
        // this method catches that.
        int deviceType = child.getType();
        String deviceId = child.getDeviceId();
        String deviceName = child.getName();
        int deviceAddressLength = deviceId.length();
        int deviceOnOff = child.getDeviceOnOff();
        int isDimming = child.getIsDimming();
        int dimmingValue = child.getDimmingValue();
        // For "AABBCCDDEEFF01", address is "AABBCCDDEEFF" and chanel is "01".
        String address = deviceId.substring(0, deviceAddressLength - 2);
        String chanel = deviceId.substring(deviceAddressLength - 2, deviceAddressLength);
        int deviceLockTouch = child.getIsLock();
        String deviceAddress = deviceId;
        // The target passed to sendMessage is the first 12 characters of the id, put through
        // MyApplication.mySecurity.getdeviceAddress.
        if (deviceAddress.length() > 12) {
            deviceAddress = deviceAddress.substring(0, 12);
        }
        deviceAddress = MyApplication.mySecurity.getdeviceAddress(deviceAddress);
        // The device type decides the action. Branches are tested in order and the first matching
        // type wins; most types open a screen, and only the switch branches send a command
        // directly.
        if (deviceType == 3) {
            controlAirConditioner(context, deviceId, deviceName, deviceOnOff);
        } else if (deviceType == 15) {
            // Type 15 opens the smart air screen with only the device id in the bundle.
            Intent aircontrolIntent = new Intent(context, ActivitySmartAirControl.class);
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", deviceId);
            aircontrolIntent.putExtra("DATA", bundle);
            context.startActivity(aircontrolIntent);
        } else if (deviceType == 2) {
            // Type 2 opens the TV screen with only the device id.
            Intent aircontrolIntent = new Intent(context, TVMini.class);
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", deviceId);
            aircontrolIntent.putExtra("DATA", bundle);
            context.startActivity(aircontrolIntent);
        } else if (deviceType == 13) {
            // A type 13 device is held back after five or more recorded wrong password entries.
            int RollingDoorBlock = RollingDoorController.getInstance().getRollingDoorPasswordWrongCount(deviceId);
            if (RollingDoorBlock >= 5) {
                long blockTime = RollingDoorController.getInstance().getRollingDoorLastTimeEnterPasswordWrong(deviceId);

                // The block lasts 5 * 60 * 1000 = 300000 ms from the last wrong entry, measured
                // against MyApplication.currentTime rather than a fresh clock read. With the last
                // wrong entry 240 s earlier the dialog shows; with 360 s the else branch runs.
                if (MyApplication.currentTime - blockTime < 5 * 60 * 1000) {
                    /*show alert*/
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("" + context.getString(R.string.notice3));
                    builder.setMessage("" + context.getString(R.string.user_locked));
                    builder.setPositiveButton("" + context.getString(R.string.dialog_close), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    builder.show();
                } else {
                    // Once the block has expired, this tap only saves the device with isDimming
                    // set to 0 and the last wrong time set to 0; the control screen is not opened
                    // on this tap.
                    VSTDevice device = RollingDoorController.getInstance().getRollingDoorByAddress(deviceId);
                    device.setIsDimming(0);

                    /*get setting object*/
                    RollingDoorStatusValue settingObject = RollingDoorController.getInstance().getRollingDoorStatusValue(device);
                    settingObject.setLastTimeEnterPasswordWrong(0L);
                    /*update setting*/
                    RollingDoorController.getInstance().updateRollingDoorSettingValue(device, settingObject);
                }
            } else {
                /*open rolling door activity*/
                Intent intent = new Intent(context, RollingDoorControl.class);
                // Each screen launched here reads its arguments from a Bundle stored under the
                // "DATA" extra, so the key names must match what that screen reads.
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", deviceId);
                bundle.putString("deviceName", deviceName);
                bundle.putInt("deviceOnOff", deviceOnOff);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            }
        } else if (deviceType == 14) {
            // Type 14 needs the server connection: when MyService.isServerOnline is anything but
            // 1, a toast is shown and nothing else happens.
            if (MyService.isServerOnline != 1) {
                Toast.makeText(context, "" + context.getString(R.string.not_connection2), Toast.LENGTH_SHORT).show();
                return;
            }
            // The unlock screen opens only when checkOldPass returns 2; any other result ends the
            // call with no message from here.
            if (MyApplication.vsmartLockController.checkOldPass(context, deviceId) == 2) {
                Intent aircontrolIntent = new Intent(context, ActivityUnLock.class);
                Bundle bundle = new Bundle();
                bundle.putString("address", deviceId);
                aircontrolIntent.putExtra("DATA", bundle);
                context.startActivity(aircontrolIntent);
            }
        } else if (deviceType == 8) {
            // A touch-locked type 8 device is not switched. The dialog's positive button opens
            // MenuLockTouch with the id, type, lock state and name, and the negative button only
            // closes the dialog.
            if (child.getIsLock() == 1) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                builder.setTitle("" + context.getString(R.string.locked_cannot_control));
                builder.setMessage("" + context.getString(R.string.locked));
                builder.setPositiveButton("" + context.getString(R.string.unlock_touch), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceId", deviceId);
                        bundle.putInt("deviceType", deviceType);
                        bundle.putInt("deviceLockTouch", deviceLockTouch);
                        bundle.putString("deviceName", deviceName);
                        Intent intent = new Intent(context, MenuLockTouch.class);
                        intent.putExtra("DATA", bundle);
                        context.startActivity(intent);
                    }
                });
                builder.setNegativeButton("" + context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.show();
            } else {
                String command = "";
                // The command is the header, one digit, the two-character channel and then the
                // address. Digit 9 is sent when the stored status is 0 and digit 0 otherwise, so
                // the digit depends only on whether the stored status is 0.
                if (deviceOnOff == 0) {
                    command = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + "9" + chanel + address;
                } else {
                    command = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + "0" + chanel + address;
                }
                /*send message to server*/
                MyService.eConnection.sendMessage(command, deviceAddress);
                // The log call gets the status from before the command, and getControlLogfile
                // inverts it; the stored status itself is not changed by this method.
                getControlLogfile(context, deviceId, deviceOnOff);
            }
        } else if (deviceType == 5) {
            // Type 5 opens the colour control screen with only the device id.
            Intent aircontrolIntent = new Intent(context, RgbControl.class);
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", deviceId);
            aircontrolIntent.putExtra("DATA", bundle);
            context.startActivity(aircontrolIntent);
        } else if (deviceType == 15) {
            Intent intent = new Intent(context, ActivitySmartAirControl.class);
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", deviceId);
            bundle.putString("deviceName", deviceName);
            intent.putExtra("DATA", bundle);
            context.startActivity(intent);
        } else if (deviceType == 16) {
            // Type 16 opens the second air control screen with the id and the name.
            Intent intent = new Intent(context, ActivityAirControlVer2.class);
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", deviceId);
            bundle.putString("deviceName", deviceName);
            intent.putExtra("DATA", bundle);
            context.startActivity(intent);
        } else {
            // Types not matched above open the dimming screen when isDimming is 1. Otherwise they
            // send the same command as an unlocked type 8 device.
            if (isDimming == 1) {
                Intent intent = new Intent(context, DeviceDimming.class);
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", deviceId);
                bundle.putString("deviceName", deviceName);
                bundle.putInt("deviceOnOff", deviceOnOff);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            } else {
                String command = "";
                if (deviceOnOff == 0) {
                    command = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + "9" + chanel + address;
                } else {
                    command = ValuesConfigure.HEADER_SEND_DEVICE_CONTROL + "0" + chanel + address;
                }
                /*send message to server*/
                MyService.eConnection.sendMessage(command, deviceAddress);
                getControlLogfile(context, deviceId, deviceOnOff);
            }
        }
    }

    /**
     * control Air conditioner
     */
    public void controlAirConditioner(Context context, String deviceId, String deviceName, int deviceControl) {
        // Only deviceId is put into the bundle for the air conditioner screen.
        Intent aircontrolIntent = new Intent(context, AirConditionerControl2.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        aircontrolIntent.putExtra("DATA", bundle);
        context.startActivity(aircontrolIntent);
    }

    /**
     * set timer
     */
    public void setTimer(Context context, VSTDevice child) {
        // Types 5, 9, 3, 2 and 12 fall into empty branches, so a timer request for them does
        // nothing. Type 8 opens MenuLockTouch, 11 opens AlertSettingMenu, and every other type
        // opens DeviceTimerSetting, each with the same five bundle fields.
        String roomId = child.getRoomId();
        String deviceId = child.getDeviceId();
        int deviceType = child.getType();
        int deviceLockTouch = child.getIsLock();
        String deviceNameNew = child.getName();
        if (deviceType == 8) {
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            bundle.putString("deviceId", deviceId);
            bundle.putInt("deviceType", deviceType);
            bundle.putInt("deviceLockTouch", deviceLockTouch);
            bundle.putString("deviceName", deviceNameNew);
            Intent intent = new Intent(context, MenuLockTouch.class);
            intent.putExtra("DATA", bundle);
            context.startActivity(intent);
        } else if (deviceType == 5
                || deviceType == 9) {

        } else if (deviceType == 11) {
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            bundle.putString("deviceId", deviceId);
            bundle.putInt("deviceType", deviceType);
            bundle.putInt("deviceLockTouch", deviceLockTouch);
            bundle.putString("deviceName", deviceNameNew);
            Intent intent = new Intent(context, AlertSettingMenu.class);
            intent.putExtra("DATA", bundle);
            context.startActivity(intent);
        } else if (deviceType == 3) {

        } else if (deviceType == 2) {

        } else if (deviceType == 12) {

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            bundle.putString("deviceId", deviceId);
            bundle.putInt("deviceType", deviceType);
            bundle.putInt("deviceLockTouch", deviceLockTouch);
            bundle.putString("deviceName", deviceNameNew);
            Intent intent = new Intent(context, DeviceTimerSetting.class);
            intent.putExtra("DATA", bundle);
            context.startActivity(intent);
        }
    }

    /**
     * get list of device for timer
     *
     * @return list of device
     */
    public ArrayList<VSTDevice> getDeviceOfRoom(String roomId, int deviceType) {
        // Matches the room and the exact type with no name filter, so unnamed rows are included; a
        // failure gives an empty list.
        ArrayList<VSTDevice> listDeviceOfRoom = new ArrayList<>();
        try {
            listDeviceOfRoom
                    .addAll((ArrayList<VSTDevice>) MyApplication
                            .daoSession
                            .getVSTDeviceDao()
                            .queryBuilder()
                            .where(VSTDeviceDao.Properties.RoomId.eq(roomId),
                                    VSTDeviceDao.Properties.Type.eq(deviceType))
                            .list());
        } catch (Exception ex) {
        }
        return listDeviceOfRoom;
    }

    /**
     * get list of all device, except for input class type
     */
    public ArrayList<VSTDevice> getAllDeviceWithoutType(int deviceType) {
        // No room filter: every row of any other type is returned, whatever room it has, including
        // an empty one.
        ArrayList<VSTDevice> listDeviceOfRoom = new ArrayList<>();
        try {
            listDeviceOfRoom
                    .addAll((ArrayList<VSTDevice>) MyApplication
                            .daoSession
                            .getVSTDeviceDao()
                            .queryBuilder()
                            .where(VSTDeviceDao.Properties.Type.notEq(deviceType))
                            .list());
        } catch (Exception ex) {
        }
        return listDeviceOfRoom;
    }

    /**
     * get all device of type
     */
    public ArrayList<VSTDevice> getAllDeviceByType(int deviceType) {
        ArrayList<VSTDevice> listDevice = new ArrayList<>();
        try {
            // Rows whose room id is empty or exactly "x" are excluded, so unlike
            // getAllDeviceWithoutType this result depends on the room id.
            listDevice
                    .addAll(MyApplication
                            .daoSession
                            .getVSTDeviceDao()
                            .queryBuilder()
                            .where(VSTDeviceDao.Properties.Type.eq(deviceType),
                                    VSTDeviceDao.Properties.RoomId.notEq(""),
                                    VSTDeviceDao.Properties.RoomId.notEq("x"))
                            .list());
        } catch (Exception ex) {
        }
        return listDevice;
    }

    /**
     * get all device by leader address
     */
    public ArrayList<VSTDevice> getAllDeviceByNodeAddress(String address) {
        ArrayList<VSTDevice> listDevice = new ArrayList<>();
        try {
            // The prefix match returns every row whose id starts with the address, which for a
            // node address means each of its channels; an empty address matches every row.
            listDevice
                    .addAll(MyApplication
                            .daoSession
                            .getVSTDeviceDao()
                            .queryBuilder()
                            .where(VSTDeviceDao.Properties.DeviceId.like(address + "%"))
                            .list());
        } catch (Exception ex) {
        }
        return listDevice;
    }

    /**
     * get all device by type and room id
     */
    public ArrayList<VSTDevice> getAllDeviceByTypeOfRoom(int deviceType, String roomId) {
        ArrayList<VSTDevice> listDevice = new ArrayList<>();
        try {
            listDevice
                    .addAll((ArrayList<VSTDevice>) MyApplication
                            .daoSession
                            .getVSTDeviceDao()
                            .queryBuilder()
                            .where(VSTDeviceDao.Properties.Type.eq(deviceType),
                                    VSTDeviceDao.Properties.RoomId.eq(roomId))
                            .list());
        } catch (Exception ex) {
        }
        return listDevice;
    }

    /**
     * get alert list by address
     */
    public List<VSTDevice> getListDeviceAlarmByAddress(String address) {
        ArrayList<VSTDevice> listDeviceOfRoom = new ArrayList<>();
        try {
            // Like getAllDeviceByNodeAddress, but keeps only type 11 rows.
            listDeviceOfRoom
                    .addAll((ArrayList<VSTDevice>) MyApplication
                            .daoSession
                            .getVSTDeviceDao()
                            .queryBuilder()
                            .where(VSTDeviceDao.Properties.DeviceId.like(address + "%"),
                                    VSTDeviceDao.Properties.Type.eq(11))
                            .list());
        } catch (Exception ex) {
        }
        return listDeviceOfRoom;
    }

    /**
     * get alert list
     */
    public List<VSTDevice> getListDeviceAlarm() {
        // All type 11 rows across every room; an empty list on failure.
        ArrayList<VSTDevice> listDeviceOfRoom = new ArrayList<>();
        try {
            listDeviceOfRoom
                    .addAll((ArrayList<VSTDevice>) MyApplication
                            .daoSession
                            .getVSTDeviceDao()
                            .queryBuilder()
                            .where(VSTDeviceDao.Properties.Type.eq(11))
                            .list());
        } catch (Exception ex) {
        }
        return listDeviceOfRoom;
    }

    /**
     * get alert name by address
     */
    public String getDeviceAlarmNameByAddress(String address) {
        try {
            ArrayList<VSTDevice> listDevice = (ArrayList<VSTDevice>) MyApplication
                    .daoSession
                    .getVSTDeviceDao()
                    .queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.like(address + "%"))
                    .list();
            // Any type may match here, and the first row decides. The result is the name, a space
            // and the room name, so a device without a known room gives the name followed by a
            // space.
            if (listDevice.size() > 0) {
                VSTDevice device = listDevice.get(0);
                return device.getName() + " " + getRoomNameNameById(device.getDeviceId());
            } else {
                return "";
            }
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * get room name of smart gate
     *
     * @param address address of smart gate
     * @return name of room contain smart gate
     */
    public String getRoomNameByGatewayAddress(String address) {
        try {
            ArrayList<VSTDevice> listDevice = (ArrayList<VSTDevice>) MyApplication
                    .daoSession
                    .getVSTDeviceDao()
                    .queryBuilder()
                    .where(VSTDeviceDao.Properties.DeviceId.like(address + "%"),
                            VSTDeviceDao.Properties.Type.eq(11))
                    .list();
            // Only type 11 rows are considered, and the room comes from the first match through
            // getRoomNameNameById.
            if (listDevice.size() > 0) {
                return getRoomNameNameById(listDevice.get(0).getDeviceId());
            } else {
                return "";
            }
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * delete all device alarm by address
     */
    public void deleteAllDeviceAlarmByGateAddress(String address) {
        ArrayList<VSTDevice> listDeviceAlarm = new ArrayList<>();
        try {
            // getListDeviceAlarmByAddress returns an empty list rather than null, so no match
            // deletes nothing; a failure part way through keeps the deletions already made.
            listDeviceAlarm
                    .addAll(getListDeviceAlarmByAddress(address));
            for (VSTDevice device : listDeviceAlarm) {
                MyApplication
                        .daoSession
                        .getVSTDeviceDao()
                        .delete(device);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * delete device
     */
    public void deleteDevice(VSTDevice device) {
        try {
            // Deletes by the entity passed in, and any error from the DAO is swallowed, so the
            // caller cannot tell whether a row was removed.
            MyApplication
                    .daoSession
                    .getVSTDeviceDao()
                    .delete(device);
        } catch (Exception ex) {
        }
    }

    /**
     * receiver repeat alarm
     */
    public void receiverAlarmRepeat(String message) {
        try {
            // Expects at least four '@' fields. For "R@1@1@AABB" the second field (1) goes to the
            // type 11 row's isLock, the third is the status and the fourth is the address prefix.
            // Fewer fields, a non-numeric value or no matching row throws, and the message is
            // dropped.
            String[] splitCommand = message.split("@");
            int deviceType = Integer.parseInt(splitCommand[1]);
            int deviceStatus = Integer.parseInt(splitCommand[2]);
            String deviceAddress = splitCommand[3];

            /*update device*/
            VSTDevice vstDevice = MyApplication
                    .daoSession
                    .getVSTDeviceDao()
                    .queryBuilder()
                    .where(
                            VSTDeviceDao.Properties.DeviceId.like(deviceAddress + "%"),
                            VSTDeviceDao.Properties.Type.eq(11))
                    .list()
                    .get(0);

            // The value held in deviceType is stored in the isLock field of the first matched row,
            // and updateDevice then restamps and broadcasts.
            vstDevice.setIsLock(deviceType);
            updateDevice(vstDevice);

            // Only status 1 posts the AlarmRepeatMessage, which carries the whole raw message; the
            // row is updated either way.
            if (deviceStatus == 1) {
                /*send to lock active*/
                EventBus.getDefault().post(new AlarmRepeatMessage(message));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * get Smart Air control value object
     */
    public SmartAirValueObject getSmartAirObjectValue(String deviceId) {
        // This default object is what comes back from every failure path below.
        SmartAirValueObject smartAirValueObject = new SmartAirValueObject();
        /*get object from server string*/
        VSTDevice device = getDeviceById(deviceId);
        try {
            // The child field is read as Base64 text of JSON. Since getDeviceById never returns
            // null, an unknown id continues with the placeholder's child.
            String rawData = Base64Controller.getInstance().base64Decode(device.getChild());

            // A decoded string of 10 characters or fewer is treated as holding no settings, so the
            // default object is returned.
            if (!(rawData.length() > 10))
                return smartAirValueObject;

            /*convert object*/
            Gson gson = new Gson();
            // A parse failure is swallowed and leaves the default object in place.
            smartAirValueObject = gson.fromJson(rawData, SmartAirValueObject.class);

        } catch (Exception ex) {
        }
        return smartAirValueObject;
    }
}
