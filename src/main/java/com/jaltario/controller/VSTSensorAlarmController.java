/*
 * Keeps the stored alarm-sensor rows (fences and tags behind a gateway) in step with text messages
 * from the gateway, and builds the messages sent back to it. Incoming messages are split on "@",
 * then parsed into a status, an alert bitmask or a device code, which is written to the greenDAO
 * session in MyApplication and sometimes answered through MyService.sendMessage. Most write paths
 * go through updateSensorAlert, which stamps the last-update time that getFenceOfRoomIsConnection
 * later uses to decide whether a room's fences are online. The room screen reads the same rows
 * through checkFenceStatusOfRoom to pick a fence icon.
 */
package com.jaltario.controller;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.database.VSTSensorAlarmDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.node.NodeGatewayGE.AlertDeviceMode;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VSTSensorAlarmController {

    /**
     * Lazily created shared instance; it is not synchronized, so two threads calling getInstance
     * at once could each build one.
     */
    public static VSTSensorAlarmController vstSensorAlarmController;

    public static VSTSensorAlarmController getInstance() {
        // Clears the greenDAO identity scope on every call, even when the instance already exists,
        // so later queries reload entities from the database instead of returning cached objects.
        MyApplication.daoSession.clear();
        if (vstSensorAlarmController == null)
            vstSensorAlarmController = new VSTSensorAlarmController();
        return vstSensorAlarmController;
    }

    /**
     * Expects exactly two "@" parts, the second being the device code. It acknowledges with
     * HEADER_FENCE_FB plus the first 12 characters of the code, then raises the local alert using
     * the full code. Any failure, including a missing fence or room in fenceAlertProcessing, is
     * swallowed here.
     */
    public void sendFenceFB(Context context, String mesage) {
        try {
            String[] listp1 = mesage.split("@");
            if (listp1.length == 2) {
                String code = listp1[1];
                String device_id = code;
                if (device_id.length() > 12) device_id = code.substring(0, 12);
                MyService.sendMessage(ValuesConfigure.HEADER_FENCE_FB + device_id, device_id);
                fenceAlertProcessing(context, code);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the first row whose DeviceId equals the address; with no match, get(0) throws
     * IndexOutOfBoundsException, which each caller here catches.
     */
    public VSTSensorAlarm getFenceByAddress(String address) {
        QueryBuilder<VSTSensorAlarm> qb = MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder();
        qb.where(VSTSensorAlarmDao.Properties.DeviceId.eq(address)
        );
        return qb.list().get(0);
    }

    /**
     * Looks up the fence, then its room, and shows an alert whose text is the fence_alarm string
     * followed by the room name, e.g. "<fence_alarm> Kitchen". It throws if either lookup finds
     * nothing.
     */
    public void fenceAlertProcessing(Context context, String id) {
        //get fence info
        VSTSensorAlarm fence = getFenceByAddress(id);
        String roomId = fence.getRoomId();
        //get room name
        String roomName = MyApplication.roomController.getRoomById(roomId).getName();
        String msgAlertFence = context.getString(R.string.fence_alarm);
        MyApplication.alertController.showAlert(ValuesConfigure.ALERT_MOTION_YES,
                msgAlertFence + " " + roomName, roomId);
    }

    public void updateFenceStatus(String id, int status) {
        try {
            VSTSensorAlarm fence = getFenceByAddress(id);
            fence.setStatus(status);
            MyApplication.daoSession.getVSTSensorAlarmDao().update(fence);
        } catch (Exception ex) {
        }
    }

    /**
     * Message form is "prefix@status@code": status is parsed as a decimal int and code selects the
     * row by DeviceId. A non-numeric status throws NumberFormatException, which is caught, and
     * nothing is written.
     */
    public void updateFenceStatusMessage(String mesage) {
        try {
            String[] listp1 = mesage.split("@");
            if (listp1.length == 3) {
                String code = listp1[2];
                String status = listp1[1];
                updateFenceStatus(code, Integer.parseInt(status));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Only rows of DeviceType 0 in the room are checked. It returns true as soon as one has a
     * status other than DEVICE_OFF, and false for a room with no such rows.
     */
    public boolean checkFenceIsAlert(String roomId) {
        QueryBuilder<VSTSensorAlarm> qb = MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder();
        qb.where(
                VSTSensorAlarmDao.Properties.DeviceType.eq(0),
                VSTSensorAlarmDao.Properties.RoomId.eq(roomId)
        );
        List<VSTSensorAlarm> list = qb.list();
        for (VSTSensorAlarm vi : list) {
            if (vi.getStatus() != ValuesConfigure.DEVICE_OFF)
                return true;
        }
        return false;
    }

    /**
     * Returns every sensor row of the gateway, or an empty list if the query fails.
     */
    public ArrayList<VSTSensorAlarm> getListSensorByGatewayAddress(String gateway_address) {
        ArrayList<VSTSensorAlarm> list = new ArrayList<VSTSensorAlarm>();
        try {
            final QueryBuilder<VSTSensorAlarm> qb = MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder();
            qb.where(VSTSensorAlarmDao.Properties.GatewayAddress.eq(gateway_address)
            );
            list.addAll((ArrayList<VSTSensorAlarm>) qb.list());
            String result = new Gson().toJson(list);

        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Never returns null: with no matching row, or on error, a new unsaved VSTSensorAlarm is
     * returned.
     */
    public VSTSensorAlarm getSensorAlarmById(String id) {
        VSTSensorAlarm sensor = new VSTSensorAlarm();
        try {
            final QueryBuilder<VSTSensorAlarm> qb = MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder();
            qb.where(VSTSensorAlarmDao.Properties.DeviceId.eq(id)
            );
            ArrayList<VSTSensorAlarm> list = (ArrayList<VSTSensorAlarm>) qb.list();
            if (list.size() > 0) {
                sensor = list.get(0);
            }

        } catch (Exception e) {

        }
        return sensor;
    }

    /**
     * Device type 5 is stored as 2 and type 6 as 1; any other value leaves the stored type
     * unchanged while the name is still set. Saving goes through updateSensorAlert, so the update
     * timestamp is refreshed too.
     */
    public void updateSensorAlarmName(String name, String id, int deviceType) {
        try {
            VSTSensorAlarm sensor = getSensorAlarmById(id);
            sensor.setDeviceName(name);
            if (deviceType == 5)
                sensor.setDeviceType(2);
            else if (deviceType == 6)
                sensor.setDeviceType(1);
            updateSensorAlert(sensor);
        } catch (Exception e) {

        }
    }

    /**
     * Removes every VSTDevice row whose DeviceId starts with id, using a LIKE prefix match;
     * VSTSensorAlarm rows are left alone.
     */
    public void deleteFenceAndAlarmDevice(String id) {
        ArrayList<VSTDevice> list = new ArrayList<VSTDevice>();
        try {
            final QueryBuilder<VSTDevice> qb = MyApplication.daoSession.getVSTDeviceDao().queryBuilder();
            qb.where(VSTDeviceDao.Properties.DeviceId.like(id + "%")
            );
            list.addAll((ArrayList<VSTDevice>) qb.list());

            for (VSTDevice vi : list)
                MyApplication.daoSession.getVSTDeviceDao().delete(vi);
        } catch (Exception e) {

        }
    }

    /**
     * Deletes every sensor row attached to the given gateway address, one entity at a time.
     */
    public void deleteSensorAlarm(String gateway_address) {
        ArrayList<VSTSensorAlarm> list = new ArrayList<VSTSensorAlarm>();
        try {
            final QueryBuilder<VSTSensorAlarm> qb = MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder();
            qb.where(VSTSensorAlarmDao.Properties.GatewayAddress.eq(gateway_address)
            );
            list.addAll((ArrayList<VSTSensorAlarm>) qb.list());

            for (VSTSensorAlarm vi : list)
                MyApplication.daoSession.getVSTSensorAlarmDao().delete(vi);
        } catch (Exception e) {

        }
    }

    /**
     * Writes the mode into the dimming value of every VSTDevice of type 11 whose id starts with
     * id. It returns the room of the last device updated, or "x" when none matched or the query
     * failed.
     */
    public String updateAlarmMode(String id, int mode) {
        String roomId = "x";
        try {
            final QueryBuilder<VSTDevice> qb = MyApplication.daoSession.getVSTDeviceDao().queryBuilder();
            qb.where(VSTDeviceDao.Properties.DeviceId.like(id + "%"),
                    VSTDeviceDao.Properties.Type.eq(11)
            );
            List<VSTDevice> listAlarm = qb.list();
            for (VSTDevice vi : listAlarm) {
                roomId = vi.getRoomId();
                vi.setDimmingValue(mode);
                MyApplication.daoSession.getVSTDeviceDao().update(vi);
            }

        } catch (Exception e) {

        }
        return roomId;
    }

    /**
     * Message form is "prefix@mode@gateway", where mode is hexadecimal. Only sensors with a
     * 13-character id take part: the 13th character is a decimal bit index into mode. Example:
     * mode "0A" is 10 (binary 1010), so a sensor ending in 1 tests 2 & 10 = 2 and is set to alert
     * 1, while one ending in 2 tests 4 & 10 = 0 and is set to 0. A non-digit last character throws
     * and ends the loop for the remaining sensors.
     */
    public void updateListSensorAlertFromNodeP2(String mes) {
        try {
            String[] listp1 = mes.split("@");
            if (listp1.length == 3) {
                String gateway_address = listp1[2];
                long mode = Long.parseLong(listp1[1], 16);
                ArrayList<VSTSensorAlarm> list = getListSensorByGatewayAddress(gateway_address);
                for (VSTSensorAlarm vi : list) {
                    String code = vi.getDeviceId();
                    if (code.length() == 13) {
                        String index = code.substring(12, 13);
                        int index1 = Integer.parseInt(index);
                        long index2 = 1 << index1;
                        if ((index2 & mode) > 0) {
                            vi.setIsAlert(1);
                        } else
                            vi.setIsAlert(0);
                        updateSensorAlert(vi);
                    }
                }
                list = getListSensorByGatewayAddress(gateway_address);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Message form is "prefix@mode@gateway", with mode in decimal. Sensors are matched to bits by
     * their position in the query result: the first is tested with checkModeFence, the next three
     * with checkModeTag1 to checkModeTag3, and any fifth or later sensor is always set to alert 0.
     * Result order therefore decides which sensor gets which flag.
     */
    public void updateListSensorAlertFromNode(String mesage) {
        try {
            AlertDeviceMode testMode = new AlertDeviceMode();
            String[] listp1 = mesage.split("@");
            if (listp1.length == 3) {
                String gateway_address = listp1[2];
                int mode = Integer.parseInt(listp1[1]);
                ArrayList<VSTSensorAlarm> list = getListSensorByGatewayAddress(gateway_address);
                int n = 0;
                for (VSTSensorAlarm vi : list) {
                    updateSensorAlert(vi);
                    boolean check;
                    if (n == 0)
                        check = testMode.checkModeFence(mode);
                    else if (n == 1)
                        check = testMode.checkModeTag1(mode);
                    else if (n == 2)
                        check = testMode.checkModeTag2(mode);
                    else if (n == 3)
                        check = testMode.checkModeTag3(mode);
                    else check = false;
                    if (check)
                        vi.setIsAlert(1);
                    else
                        vi.setIsAlert(0);
                    updateSensorAlert(vi);
                    n++;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Every save through this method refreshes LastTimeUpdate to now, which marks the sensor as
     * recently seen for the two-minute connection check.
     */
    public void updateSensorAlert(VSTSensorAlarm s) {
        try {
            s.setLastTimeUpdate(Calendar.getInstance().getTimeInMillis());
            MyApplication.daoSession.getVSTSensorAlarmDao().update(s);
        } catch (Exception ex) {
        }
    }

    /**
     * Inverse of updateListSensorAlertFromNode: alerting sensors at list positions 0 to 3 pass 1,
     * 2, 4 and 8 to setMode, and the result is sent in hex with the gateway address of the first
     * sensor. An empty list makes list.get(0) throw; that exception is logged and nothing is sent.
     */
    public void saveAlarmDeviceMode(final ArrayList<VSTSensorAlarm> list, AlertDeviceMode testMode) {
        try {
            int mC = 0;
            int n = 0;
            for (VSTSensorAlarm vi : list) {
                updateSensorAlert(vi);
                if (vi.getIsAlert() != 0) {
                    if (n == 0)//fence
                        mC = testMode.setMode(mC, 1);
                    else if (n == 1)//tag1
                        mC = testMode.setMode(mC, 2);
                    else if (n == 2)//tag2
                        mC = testMode.setMode(mC, 4);
                    else if (n == 3)//tag3
                        mC = testMode.setMode(mC, 8);
                }
                n++;
            }
            String gateway_address = list.get(0).getGatewayAddress();
            MyService.sendMessage(ValuesConfigure.HEADER_SET_GATEWAY_ALERT_MODE + Integer.toHexString(mC) + gateway_address, gateway_address);
        } catch (Exception ex) {
            Log.e("retail", "error -> " + ex);
        }
    }

    /**
     * Builds a bitmask from the 13th character of each alerting sensor's 13-character id. Example:
     * alerting sensors ending in 0 and 3 give 1 | 8 = 9, which is sent as "009" followed by the
     * gateway address. Sensors are compared with == 1 here, unlike the != 0 test in
     * saveAlarmDeviceMode.
     */
    public void saveAlarmDeviceModeGatewayP2(final ArrayList<VSTSensorAlarm> list) {
        try {

            int mC = 0;
            for (VSTSensorAlarm vi : list) {
                updateSensorAlert(vi);
                if (vi.getIsAlert() == 1) {
                    String code = vi.getDeviceId();
                    if (code.length() == 13) {
                        String index = code.substring(12, 13);
                        int index1 = Integer.parseInt(index);
                        mC |= 1 << index1;
                    }
                }
            }
            String gateway_address = list.get(0).getGatewayAddress();
            MyService.sendMessage(ValuesConfigure.HEADER_SEND_ALARM_MODE_P2 + getP2AlarmMode(mC) + gateway_address, gateway_address);
        } catch (Exception ex) {
        }
    }

    /**
     * Pads the hex form of mode to at least three characters: 5 becomes "5" then "005", and 31
     * becomes "1f" then "01f". Values of three or more hex digits are returned unpadded.
     */
    public String getP2AlarmMode(int mode) {
        String result = "";
        result = Integer.toHexString(mode);
        if (result.length() < 2)
            result = "00" + result;
        else if (result.length() < 3)
            result = "0" + result;
        return result;
    }

    /**
     * An empty list counts as offline. Taking the absolute difference means a timestamp in the
     * future by more than two minutes also counts as stale.
     */
    public boolean getFenceOfRoomIsConnection(List<VSTSensorAlarm> list) {
        boolean check = true;
        if (list.size() > 0) {
            long timeNow = Calendar.getInstance().getTimeInMillis();
            for (VSTSensorAlarm s : list) {
                // a fence not updated within two minutes counts as disconnected
                if (Math.abs(timeNow - s.getLastTimeUpdate()) > 120000L) {
                    check = false;
                    break;
                }
            }
        } else
            check = false;
        return check;
    }

    public List<VSTSensorAlarm> getListFence(String roomId) {
        QueryBuilder<VSTSensorAlarm> qb = MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder();
        qb.where(
                VSTSensorAlarmDao.Properties.RoomId.eq(roomId),
                VSTSensorAlarmDao.Properties.DeviceType.eq(0)
        );
        return qb.list();
    }

    /**
     * Hides the icon and returns false when the room has no DeviceType 0 rows. Otherwise the icon
     * is shown and true is returned. The "yes" drawable is used if any fence has a non-zero
     * status, the "no" drawable if none does, and the gray variant of either when the fences are
     * not all recently updated.
     */
    public boolean checkFenceStatusOfRoom(String roomId,ImageView fence) {
        QueryBuilder<VSTSensorAlarm> qb = MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder();
        qb.where(
                VSTSensorAlarmDao.Properties.RoomId.eq(roomId),
                VSTSensorAlarmDao.Properties.DeviceType.eq(0)
        );
        List<VSTSensorAlarm> list = qb.list();
        boolean isOnline = getFenceOfRoomIsConnection(list);
        if (list.size() > 0) {
            fence.setVisibility(View.VISIBLE);
            for (VSTSensorAlarm vi : list) {
                if (vi.getStatus() != 0) {
                    if(isOnline)
                        fence.setBackgroundResource(R.drawable.ai_sensor_fence_yes);
                    else
                        fence.setBackgroundResource(R.drawable.ai_sensor_fence_yes_gray);
                    return true;
                }
            }
            if(isOnline)
                fence.setBackgroundResource(R.drawable.ai_sensor_fence_no);
            else
                fence.setBackgroundResource(R.drawable.ai_sensor_fence_no_gray);
            return true;
        } else {
            fence.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Moves the fence with this DeviceId to another room; with no match, get(0) throws and nothing
     * changes.
     */
    public void updateFenceRoom(String id, String roomId) {
        try {
            QueryBuilder<VSTSensorAlarm> qb = MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder();
            qb.where(
                    VSTSensorAlarmDao.Properties.DeviceId.eq(id)
            );
            VSTSensorAlarm fence = qb.list().get(0);
            fence.setRoomId(roomId);
            updateSensorAlert(fence);
        } catch (Exception ex) {
        }
    }

    /**
     * Uses the last "@" part as the code. For codes longer than 12 characters, the 13th character
     * is sent in front of the 12-character device id, e.g. code "AABBCCDDEEFF3" sends
     * HEADER_SEND_ALERT_SENSOR_FB + "3" + "AABBCCDDEEFF". Shorter codes are sent whole with an
     * empty prefix.
     */
    public void alertSensorFB(String mes) {
        try {
            String code = "";
            String[] listp1 = mes.split("@");
            code = listp1[listp1.length - 1];
            String device_id = code;
            String idA = "";
            if (device_id.length() > 12) {
                device_id = code.substring(0, 12);
                idA = code.substring(12, 13);
            }
            MyService.sendMessage(ValuesConfigure.HEADER_SEND_ALERT_SENSOR_FB + idA + device_id, device_id);
        } catch (Exception ex) {
        }
    }

    public void deleteAlarmDevice(VSTSensorAlarm deviceAlarm) {
        try {
            MyApplication.daoSession.getVSTSensorAlarmDao().delete(deviceAlarm);
        } catch (Exception e) {

        }
    }

    /**
     * Only the first sensor row returned for the gateway gets the new room; the others keep their
     * room.
     */
    public void updateAlertDeviceRoomId(String gateway_address, String roomId) {
        try {
            QueryBuilder<VSTSensorAlarm> qb = MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder();
            qb.where(
                    VSTSensorAlarmDao.Properties.GatewayAddress.eq(gateway_address)
            );
            List<VSTSensorAlarm> list = qb.list();
            if (list.size() > 0) {
                VSTSensorAlarm v = list.get(0);
                v.setRoomId(roomId);
                updateSensorAlert(v);
            }
        } catch (Exception e) {

        }
    }

    public void getAllSensorAlarm() {
        List<VSTSensorAlarm> list = MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder()
                .list();
        String temp = new Gson().toJson(list);
    }

    /**
     * For each alarm device, the first 12 characters of its id are used as a gateway address, and
     * every sensor under that gateway copies its name and room from the device it mirrors.
     */
    public void updateSensorAlarmDeviceName() {
        List<VSTDevice> listDs = DeviceController.getInstance().getListDeviceAlarm();
        for (VSTDevice vi : listDs) {
            String code = vi.getDeviceId();
            if (code.length() > 12)
                code = vi.getDeviceId().substring(0, 12);

            ArrayList<VSTSensorAlarm> list = getListSensorByGatewayAddress(code);
            for (VSTSensorAlarm sa : list) {
                updateSensorDeviceAlarm(sa);
            }
        }
    }

    /**
     * Source table is chosen by sensor type: 0 uses rolling doors, 1 doors, 2 motions and 4
     * general devices; other types are not touched. It saves through update rather than
     * updateSensorAlert, so the last-update time is left as it was. A missing source element
     * throws on getName or getRoomId and the sensor is not saved.
     */
    public void updateSensorDeviceAlarm(VSTSensorAlarm sa) {
        try {
            int deviceType = sa.getDeviceType();
            String deviceId = sa.getDeviceId();
            if (deviceType == 0) {
                VSTDevice element = RollingDoorController.getInstance().getRollingDoorByAddress(deviceId);
                sa.setDeviceName(element.getName());
                sa.setRoomId(element.getRoomId());
                update(sa);
            } else if (deviceType == 1) {
                VSTDoor element = DoorController.getInstance().getDoorById(deviceId);
                sa.setRoomId(element.getRoomId());
                sa.setDeviceName(element.getName());
                update(sa);
            } else if (deviceType == 2) {
                VSTMotion element = MotionController.getInstance().getMotionById(deviceId);
                sa.setRoomId(element.getRoomId());
                sa.setDeviceName(element.getName());
                update(sa);
            } else if (deviceType == 4) {
                VSTDevice element = DeviceController.getInstance().getDeviceById(deviceId);
                sa.setRoomId(element.getRoomId());
                sa.setDeviceName(element.getName());
                update(sa);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Plain save with no timestamp change; errors are swallowed.
     */
    public void update(VSTSensorAlarm sa) {
        try {
            MyApplication.daoSession.getVSTSensorAlarmDao().update(sa);
        } catch (Exception ex) {
        }
    }
}
