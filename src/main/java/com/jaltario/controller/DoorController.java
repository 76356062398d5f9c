/*
 * Tracks door sensors stored via MyApplication.daoSession: their open state, the time they last
 * reported and, through pin sensor tag rows, their battery level. checkUpdateNewDoorStatus parses
 * messages of the form x@value@address and passes them to updateDoorStatus and then updateDoor.
 * updateDoor stamps the current time, writes the row and broadcasts DOOR_MESSAGE. A door counts as
 * connected while its lastTimeUpdate is within two minutes of now, and updateDoorNotConnection
 * stores -1 to mark it lost. getInstance clears the session cache on every call.
 */
package com.jaltario.controller;

import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTDoorDao;
import com.jaltario.database.VSTPinSensorTag;
import com.jaltario.database.VSTPinSensorTagDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DoorController {

    public static DoorController doorController;

    public static DoorController getInstance() {
        // Clearing the session cache on every access makes later queries load entities from the
        // database instead of reusing cached objects, so rows written elsewhere are seen.
        MyApplication.daoSession.clear();
        if (doorController == null) {
            doorController = new DoorController();
        }
        return doorController;
    }

    //Delete VSTDoor
    public void deleteDoor(VSTDoor door) {
        MyApplication.daoSession.getVSTDoorDao().delete(door);
    }

    //Update Door
    public void updateDoor(VSTDoor door) {
        // Every update refreshes lastTimeUpdate, so any write, a rename included, also counts as
        // the door having reported.
        door.setLastTimeUpdate(Calendar.getInstance().getTimeInMillis());
        MyApplication.daoSession.getVSTDoorDao().update(door);
        MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.DOOR_MESSAGE);
    }

    //Update Door connection status
    public void updateDoorConnection(String address) {
        try {
            long connectionTime = Calendar.getInstance().getTimeInMillis();
            // DoorId is matched against the address; only the first match is touched, and an
            // unknown address does nothing.
            List<VSTDoor> list = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(VSTDoorDao.Properties.DoorId.eq(address)).list();
            if (list.size() > 0) {
                VSTDoor door = list.get(0);
                door.setLastTimeUpdate(connectionTime);
                MyApplication.daoSession.getVSTDoorDao().update(door);
                MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.DOOR_MESSAGE);
            }
        } catch (Exception ex) {
        }
    }

    //Insert Door
    public void insertDoor(VSTDoor door) {
        MyApplication.daoSession.getVSTDoorDao().insert(door);
    }

    //Update Door Status
    public void updateDoorStatus(String address, int value) {
        try {
            // get(0) throws when no door matches, and the catch turns that into a no-op.
            VSTDoor door = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(VSTDoorDao.Properties.DoorId.eq(address)).list().get(0);
            door.setDoorOnOff(value);
            updateDoor(door);
        } catch (Exception ex) {
        }
    }

    public void checkAndUpdateDoorConnection(String address) {//Ham nay dung de cap nhat trang thai ket noi cua door
        try {
            // Rewrites the door unchanged only to refresh its timestamp and broadcast through
            // updateDoor. An unknown address hands updateDoor a blank VSTDoor, and any resulting
            // exception is swallowed.
            updateDoor(getDoorById(address));
        } catch (Exception ex) {
        }
    }

    public void updateDoorNotConnection(String address) {
        try {
            VSTDoor door = getDoorById(address);
            // -1 lies far more than two minutes from now, so isDoorOfRoomConnection then reports
            // the room as disconnected.
            door.setLastTimeUpdate(-1l);
            MyApplication.daoSession.getVSTDoorDao().update(door);
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.DOOR_MESSAGE);
        } catch (Exception ex) {

        }
    }

    //Get doors of room
    public ArrayList<VSTDoor> getDoorByRoomId(String roomId) {
        ArrayList<VSTDoor> doorArr = new ArrayList<>();
        try {
            // Casts the query list to ArrayList; an exception returns the empty list instead.
            return (ArrayList<VSTDoor>) MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(VSTDoorDao.Properties.RoomId.eq(roomId)).list();
        } catch (Exception ex) {
            return doorArr;
        }
    }

    //Check Door of Room
    public boolean checkDoorOfRoom(String roomId) {
        try {
            ArrayList<VSTDoor> doors = new ArrayList<>();
            doors.addAll(MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(VSTDoorDao.Properties.RoomId.eq(roomId)).list());
            if (doors.size() > 0) return true;
            else return false;
        } catch (Exception ex) {
            return false;
        }
    }

    //Get door of Room Status - Trạng thái cửa
    public boolean getDoorOfRoomStatus(String roomId) {
        ArrayList<VSTDoor> doors = getDoorByRoomId(roomId);
        boolean doorStatus = false;
        // True as soon as one door in the room has doorOnOff 1; a room without doors gives false.
        for (VSTDoor door : doors) {
            if (door.getDoorOnOff() == 1) {
                doorStatus = true;
                break;
            }
        }
        return doorStatus;
    }

    // Lấy thông tin cảm biến cần lấy- trực tiếp
    public VSTDoor getDoorOfRoom(String roomId) {
        ArrayList<VSTDoor> doors = getDoorByRoomId(roomId);
        // A room without doors yields a new blank VSTDoor, never null.
        if (doors.size() > 0) return doors.get(0);
        else return new VSTDoor();
    }

    //Check door conection - kiểm tra kết nối của cửa
    public boolean isDoorOfRoomConnection(String roomId) {
        ArrayList<VSTDoor> doors = getDoorByRoomId(roomId);
        boolean isConnection = true;
        long systemTime = Calendar.getInstance().getTimeInMillis();
        if (doors.size() > 0) {
            for (VSTDoor switchWallTouch : doors) {
                // One door silent for more than 120000 ms marks the whole room disconnected: a
                // stamp 150 s old gives false, one 90 s old keeps true. A room with no doors is
                // also disconnected.
                if (Math.abs(systemTime - switchWallTouch.getLastTimeUpdate()) > 1000 * 120) {
                    isConnection = false;
                    break;
                }
            }
        } else isConnection = false;
        return isConnection;
    }

    public void checkUpdateNewDoorStatus(String fulldata) {
        try {
            // Expects exactly three @-separated parts, value second and address third; "D@1@A1"
            // sets door A1 to 1, and other shapes are ignored. A non-numeric value becomes -1
            // through getValue and is still stored.
            String data[] = fulldata.split("@");
            if (data.length == 3) {
                int value = getValue(data[1]);
                updateDoorStatus(data[2], value);

            }
        } catch (Exception ex) {

        }
    }

    /**
     * Returns the parsed int, or -1 for anything unparseable, including null.
     */
    public static int getValue(String value) {
        try {
            int val = Integer.parseInt(value);
            return val;
        } catch (Exception ex) {

        }
        return -1;
    }

    public VSTDoor getDoorById(String address) {
        // Starts from a blank VSTDoor, so a missing address returns that object instead of null.
        VSTDoor door = new VSTDoor();
        try {
            door = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(VSTDoorDao.Properties.DoorId.eq(address)).list().get(0);
        } catch (Exception ex) {
        }
        return door;
    }

    public boolean checkDoorIsAlert(String address) {
        boolean isAlert = false;
        ArrayList<VSTDoor> doorArr = new ArrayList<>();
        doorArr.addAll(MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(VSTDoorDao.Properties.RoomId.eq(address)).list());
        // True as soon as one door with doorOnOff 1 also passes checkPinSensorTag.
        for (VSTDoor door : doorArr) {
            if (door.getDoorOnOff() == 1) {
                if (checkPinSensorTag(door.getDoorId())) {
                    isAlert = true;
                    break;
                }
            }
        }
        return isAlert;
    }

    public boolean checkPinSensorTag(String address) {
        List<VSTPinSensorTag> list = MyApplication.daoSession.getVSTPinSensorTagDao().queryBuilder().where(VSTPinSensorTagDao.Properties.Address.eq(address)).list();
        if (list.size() > 0) {
            int value = list.get(0).getValue();
            int batteryValue = -1;
            // Maps the reading linearly from PIN_MIN_VALUE (0%) to PIN_MAX_VALUE (100%) with
            // integer division. With limits of 2000 and 3000, a reading of 2050 gives 5, which is
            // below 10, so the method returns false. Without a tag row for the address the result
            // is true.
            if (value > ValuesConfigure.PIN_MAX_VALUE) batteryValue = 100;
            else {
                if (value <= ValuesConfigure.PIN_MIN_VALUE) batteryValue = 0;
                else {
                    batteryValue = (100 * (value - ValuesConfigure.PIN_MIN_VALUE)) / (ValuesConfigure.PIN_MAX_VALUE - ValuesConfigure.PIN_MIN_VALUE);
                }
            }
            if (batteryValue < 10) return false;
            else return true;
        } else {
            return true;
        }
    }

    public void changeDoorName(String address,String name){
        try{
            // The rename goes through updateDoor, so it also refreshes the timestamp and
            // broadcasts.
            VSTDoor door=getDoorById(address);
            door.setName(name);
            updateDoor(door);
        }catch (Exception ex){

        }
    }
}
