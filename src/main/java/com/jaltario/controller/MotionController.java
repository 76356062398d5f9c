/*
 * Tracks motion sensors stored via MyApplication.daoSession: their detection value, last report
 * time, room and gateway. checkUpdateNewMotionStatus parses messages of the form x@value@address
 * and hands the value to upadateMotionStatus and then updateMotion. updateMotion stamps the
 * current time, writes the row and broadcasts MOTION_MESSAGE. getIsDeviceConnection treats a room
 * as connected only while every sensor in it reported within two minutes, and
 * updateMotionNotConnection stores -1 to make that check fail. getInstance clears the session
 * cache on every call.
 */
package com.jaltario.controller;

import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTMotionDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MotionController {
    public static MotionController motionController;

    public static MotionController getInstance() {
        MyApplication.daoSession.clear();
        if (motionController == null) {
            motionController = new MotionController();
        }
        return motionController;
    }

    //Insert VST Motion
    public void insertMotion(VSTMotion motion) {
        MyApplication.daoSession.getVSTMotionDao().insert(motion);
    }

    //Update Motion
    public void updateMotion(VSTMotion motion) {
        // Any write through here, a rename included, refreshes lastTimeUpdate and notifies
        // listeners.
        motion.setLastTimeUpdate(Calendar.getInstance().getTimeInMillis());
        MyApplication.daoSession.getVSTMotionDao().update(motion);
        MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.MOTION_MESSAGE);
    }

    //Update Motion connection status
    public void updateMotionByAddress(String address) {
        long connectionTime = Calendar.getInstance().getTimeInMillis();
        // This method has no try block, so a query error reaches the caller; an unknown address is
        // a no-op.
        List<VSTMotion> list = MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(VSTMotionDao.Properties.MotionId.eq(address)).list();
        if (list.size() > 0) {
            VSTMotion motion = list.get(0);
            motion.setLastTimeUpdate(connectionTime);
            MyApplication.daoSession.getVSTMotionDao().update(motion);
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.MOTION_MESSAGE);
        }
    }

    //Delete Motion
    public void deleteMotion(VSTMotion vstMotionContent) {
        MyApplication.daoSession.getVSTMotionDao().delete(vstMotionContent);
    }

    //Update Motion Status
    public void upadateMotionStatus(String address, int value) {
        try {
            // get(0) throws on an unknown address, and the catch drops it, leaving nothing
            // changed.
            VSTMotion motion = MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(VSTMotionDao.Properties.MotionId.eq(address)).list().get(0);
            motion.setMotionValue(value);
            updateMotion(motion);
        } catch (Exception ex) {
        }
    }

    public ArrayList<VSTMotion> getListMotionByRoomId(String roomId) {
        ArrayList<VSTMotion> tmps = new ArrayList<>();
        try {
            // An exception returns the empty list instead.
            return (ArrayList<VSTMotion>) MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(VSTMotionDao.Properties.RoomId.eq(roomId)).list();
        } catch (Exception ex) {
            return tmps;
        }
    }

    //Check Motion of Room
    public boolean checkMotionOfRoom(String roomId) {
        try {
            ArrayList<VSTMotion> motions = new ArrayList<>();
            motions.addAll(MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(VSTMotionDao.Properties.RoomId.eq(roomId)).list());
            if (motions.size() > 0) return true;
            else return false;
        } catch (Exception ex) {
            return false;
        }
    }

    //Lấy thiết bị
    public VSTMotion getMotionById(String address) {
        // Starts from a blank VSTMotion, so an unknown address returns it instead of null.
        VSTMotion vstMotionContent = new VSTMotion();
        try {
            vstMotionContent = MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(VSTMotionDao.Properties.MotionId.eq(address)).list().get(0);
        } catch (Exception ex) {
        }
        return vstMotionContent;
    }

    //Lấy trạng thái cảm ứng chuyển động trong phòng
    public boolean getMotionOfRoomStatus(String roomID) {
        ArrayList<VSTMotion> motions = getListMotionByRoomId(roomID);
        boolean isAlert = false;
        // A value of 1 on any sensor means motion; a room without sensors gives false.
        for (VSTMotion motion : motions) {
            int tmp = motion.getMotionValue();
            if (tmp == 1) {
                isAlert = true;
                break;
            }
        }
        return isAlert;
    }

    public void checkAndUpdateMotionConnection(String address) {//Ham nay dung de cap nhat trang thai ket noi cua motion
        try {
            // Rewrites the row unchanged just to refresh its stamp and broadcast.
            updateMotion(getMotionById(address));
        } catch (Exception ex) {
        }
    }

    public void updateMotionNotConnection(String address) {
        try {
            VSTMotion motion = getMotionById(address);
            // -1 is more than two minutes from now, so getIsDeviceConnection then reports the room
            // as disconnected.
            motion.setLastTimeUpdate(-1l);
            MyApplication.daoSession.getVSTMotionDao().update(motion);
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.MOTION_MESSAGE);
        } catch (Exception ex) {

        }
    }

    public boolean getIsDeviceConnection(String roomId) {
        ArrayList<VSTMotion> motions = getListMotionByRoomId(roomId);
        long systemTime = Calendar.getInstance().getTimeInMillis();
        boolean isConnection = true;
        if (motions.size() > 0) {
            for (VSTMotion motion : motions) {
                // 1000 * 60 * 2 is 120000 ms, so a sensor last seen 3 minutes ago makes the room
                // disconnected; a room without sensors is disconnected too.
                if (Math.abs(systemTime - motion.getLastTimeUpdate()) > 1000 * 60 * 2) {
                    isConnection = false;
                    break;
                }
            }
        } else isConnection = false;
        return isConnection;
    }

    public void checkUpdateNewMotionStatus(String commands) {
        try {
            // Needs exactly three @-separated parts: "M@1@B2" sets sensor B2 to 1, while "M@1" is
            // ignored.
            String data[] = commands.split("@");
            if (data.length == 3) {
                int value = getValue(data[1]);
                upadateMotionStatus(data[2], value);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Returns -1 for a non-integer string, and upadateMotionStatus then stores -1 as the value.
     */
    public static int getValue(String value) {
        try {
            int val = Integer.parseInt(value);
            return val;
        } catch (Exception ex) {

        }
        return -1;
    }

    public String getRoomIdFromGatewayAddress(String address) {
        try {
            // Returns the room of the first motion sensor on the given gateway; "x" is returned
            // when nothing matches or the query fails.
            List<VSTMotion> list = MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(VSTMotionDao.Properties.Gateway.eq(address)).list();
            if (list.size() > 0) {
                return list.get(0).getRoomId();
            } else return "x";
        } catch (Exception ex) {
            return "x";
        }
    }

    public void changeNameMotion(String address, String name) {
        try {
            // The rename goes through updateMotion, so it also counts as a report and broadcasts.
            VSTMotion motion = getMotionById(address);
            motion.setName(name);
            updateMotion(motion);
        } catch (Exception ex) {

        }
    }
}
