/*
 * Treats VSTSensorAlarm rows with DeviceType 0 as fences, and lists, looks up by DeviceId and
 * renames them through MyApplication.daoSession. getInstance clears the session cache on each call
 * so reads reflect the database. A failed lookup falls back to a blank VSTSensorAlarm instead of
 * null, and update errors are swallowed.
 */
package com.jaltario.controller;

import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.database.VSTSensorAlarmDao;
import com.jaltario.smarthome2019.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class FenceController {
    public static FenceController fenceController;

    public static FenceController getInstance() {
        MyApplication.daoSession.clear();
        if (fenceController == null) {
            fenceController = new FenceController();
        }
        return fenceController;
    }

    public List<VSTSensorAlarm> getListFence() {
        List<VSTSensorAlarm> list = new ArrayList<>();
        // Copies the type-0 rows into a fresh list; query errors propagate.
        list.addAll(MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder()
                .where(VSTSensorAlarmDao.Properties.DeviceType.eq(0)).list());
        return list;
    }

    public VSTSensorAlarm getFenceById(String address) {
        // Both conditions must hold, so an alarm of another type with the same DeviceId is not
        // returned.
        List<VSTSensorAlarm> list = MyApplication.daoSession.getVSTSensorAlarmDao().queryBuilder()
                .where(VSTSensorAlarmDao.Properties.DeviceType.eq(0)
                        , VSTSensorAlarmDao.Properties.DeviceId.eq(address)).list();
        if (list.size() > 0) {
            return list.get(0);
        } else return new VSTSensorAlarm();
    }

    public void updateFence(VSTSensorAlarm fence) {
        try {
            MyApplication.daoSession.getVSTSensorAlarmDao().update(fence);
        } catch (Exception ex) {

        }
    }

    public void updateFenceName(String address,String name){
        try{
            // An unknown address yields a blank alarm; if its update throws, updateFence swallows
            // the error and the rename is silently not stored.
            VSTSensorAlarm fence=getFenceById(address);
            fence.setDeviceName(name);
            updateFence(fence);
        }catch (Exception ex){

        }
    }
}
