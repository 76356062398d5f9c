/*
 * Turns stored battery tag readings into a percentage and opens a battery info screen. Door,
 * motion and sensor lookups find a room's nodes, read the first VSTPinSensorTag whose address
 * matches each node id, and scale the value linearly between PIN_MIN_VALUE and PIN_MAX_VALUE into
 * 0 to 100. The result travels in a Bundle under "DATA" with roomName, content, a display text and
 * numberValue. When a room has more than one door or motion node, a multi-node screen gets roomId
 * instead. Every display method swallows exceptions, so a failed lookup opens nothing.
 */
package com.jaltario.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTDoorDao;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTMotionDao;
import com.jaltario.database.VSTPinSensorTag;
import com.jaltario.database.VSTPinSensorTagDao;
import com.jaltario.database.VSTSensor;
import com.jaltario.database.VSTSensorDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.room.multidoor.ViewPinMultiDoor;
import com.jaltario.swipefragment.room.multimotion.ViewPinMultiMotion;
import com.jaltario.swipefragment.room.pin.ActivityPinInfomation;

import java.util.List;

public class PinController {
    public static PinController pinController;


    /**
     * Clears the shared session cache on every call before handing out the singleton, so later
     * queries read current rows.
     */
    public static PinController getInstance() {
        MyApplication.daoSession.clear();
        if (pinController == null) {
            pinController = new PinController();
        }
        return pinController;
    }

    /**
     * Writes through update on a newly built entity instead of loading the row first; nothing is
     * inserted here.
     */
    public void updatePin(String sensorId, int pinValue) {
        VSTPinSensorTag vstPinSensorTag = new VSTPinSensorTag(sensorId, pinValue);
        MyApplication.daoSession.getVSTPinSensorTagDao().update(vstPinSensorTag);
    }

    public void getPinDoor(Context context, String roomId, String roomName) {


        try {
            // daoSession is reached through a new MyApplication object, but elsewhere the same
            // field is read statically, so this is the shared static session.
            MyApplication myApplication = new MyApplication();
            List<VSTDoor> vstDoors = myApplication.daoSession.getVSTDoorDao().queryBuilder().where(VSTDoorDao.Properties.RoomId.eq(roomId)).list();
            // More than one door in the room skips the battery lookup here and hands roomId to the
            // multi-door screen.
            if (vstDoors.size() > 1) {
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomId);
                bundle.putString("roomName", roomName);
                Intent intent = new Intent(context, ViewPinMultiDoor.class);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            } else {
                // -1 marks no reading; with zero doors the loop never runs and the screen shows
                // the no-info text.
                int value = -1;
                int percent = 0;
                for (VSTDoor vstDoor : vstDoors) {
                    // A door without a battery tag leaves the value at -1, which shows the
                    // no-info text.
                    List<VSTPinSensorTag> vstPinSensorTags = myApplication.daoSession.getVSTPinSensorTagDao().queryBuilder().where(VSTPinSensorTagDao.Properties.Address.eq(vstDoor.getDoorId())).list();
                    if (!vstPinSensorTags.isEmpty()) {
                        value = vstPinSensorTags.get(0).getValue();
                    }
                }
                // If the bounds were 2000 and 3000, a reading of 2655 gives 655*100/1000 = 65
                // after integer truncation, a reading of exactly 3000 gives 100, and anything at
                // or below 2000, including -1, leaves percent at 0.
                if (value > ValuesConfigure.PIN_MAX_VALUE) {
                    percent = 100;
                } else if (value > ValuesConfigure.PIN_MIN_VALUE) {
                    percent = (value - ValuesConfigure.PIN_MIN_VALUE) * 100 / (ValuesConfigure.PIN_MAX_VALUE - ValuesConfigure.PIN_MIN_VALUE);
                }
                Intent intent = new Intent(context, ActivityPinInfomation.class);
                Bundle bundle = new Bundle();
                bundle.putString("roomName", roomName);
                bundle.putString("content", context.getString(R.string.view_pin_node_door));
                // The text depends on the raw -1 marker, not on percent, so a real reading at or
                // below the minimum still shows "0%".
                if (value == -1) {
                    bundle.putString("value", "" + context.getString(R.string.no_info));
                } else {
                    bundle.putString("value", context.getString(R.string.pin_value) + " " + percent + "%");
                }
                // Always sent, as "0" when there is no reading.
                bundle.putString("numberValue", "" + percent);
                intent.putExtra("DATA", bundle);

                context.startActivity(intent);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Mirrors getPinDoor for motion nodes, matching tags by motionId and switching to the
     * multi-motion screen for more than one node.
     */
    public void getPinMotion(Context context, String roomId, String roomName) {
        try{
            MyApplication myApplication = new MyApplication();
            List<VSTMotion> vstMotions = myApplication.daoSession.getVSTMotionDao().queryBuilder().where(VSTMotionDao.Properties.RoomId.eq(roomId)).list();
            if (vstMotions.size() > 1) {
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomId);
                bundle.putString("roomName", roomName);
                Intent intent = new Intent(context, ViewPinMultiMotion.class);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            } else {
                int value = -1;
                int percent = 0;
                for (VSTMotion vstMotion : vstMotions) {
                    List<VSTPinSensorTag> vstPinSensorTags = myApplication.daoSession.getVSTPinSensorTagDao().queryBuilder().where(VSTPinSensorTagDao.Properties.Address.eq(vstMotion.getMotionId())).list();
                    if (!vstPinSensorTags.isEmpty()) {
                        value = vstPinSensorTags.get(0).getValue();
                    }
                }
                if (value > ValuesConfigure.PIN_MAX_VALUE) {
                    percent = 100;
                } else if (value > ValuesConfigure.PIN_MIN_VALUE) {
                    percent = (value - ValuesConfigure.PIN_MIN_VALUE) * 100 / (ValuesConfigure.PIN_MAX_VALUE - ValuesConfigure.PIN_MIN_VALUE);
                }
                Intent intent = new Intent(context, ActivityPinInfomation.class);
                Bundle bundle = new Bundle();
                bundle.putString("roomName", roomName);
                bundle.putString("content", context.getString(R.string.view_pin_node_motion));
                if (value == -1) {
                    bundle.putString("value", "" + context.getString(R.string.no_info));
                } else {
                    bundle.putString("value", context.getString(R.string.pin_value) + " " + percent + "%");
                }
                bundle.putString("numberValue", ""+percent);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }


    public void getSensorbattery(Context context, String idSensor, String content, String roomName) {
        try{
            String modifySensorId = idSensor;

            // Ids longer than 13 characters drop their last two characters before the lookup, so a
            // 15-character id is searched as its first 13.
            if(idSensor.length()>13){
                modifySensorId = idSensor.substring(0, idSensor.length() - 2);
            }
            List<VSTPinSensorTag> vstPinSensorTags = MyApplication.daoSession.getVSTPinSensorTagDao().queryBuilder().where(VSTPinSensorTagDao.Properties.Address.eq(modifySensorId)).list();
            // Only the first matching tag counts; no tag gives -1 and the no-info text.
            int value = vstPinSensorTags.isEmpty() ? -1 : vstPinSensorTags.get(0).getValue();

            int percent = 0;
            if (value > ValuesConfigure.PIN_MAX_VALUE) {
                percent = 100;
            } else if (value > ValuesConfigure.PIN_MIN_VALUE) {
                percent = (value - ValuesConfigure.PIN_MIN_VALUE) * 100 / (ValuesConfigure.PIN_MAX_VALUE - ValuesConfigure.PIN_MIN_VALUE);
            }
            Intent intent = new Intent(context, ActivityPinInfomation.class);
            Bundle bundle = new Bundle();
            bundle.putString("roomName", roomName);
            bundle.putString("content", content);
            // -1, from a missing tag or a stored -1, shows the no-info text.
            if (value == -1) {
                bundle.putString("value", "" + context.getString(R.string.no_info));
            } else {
                bundle.putString("value", context.getString(R.string.pin_value) + " " + percent + "%");
            }
            bundle.putString("numberValue", ""+percent);
            intent.putExtra("DATA", bundle);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void getPinSensor(Context context, String roomId, String roomName) {
        try{
            MyApplication myApplication = new MyApplication();
            // Keeps only temperature-type sensors in the room whose gateway is not the literal
            // "x".
            List<VSTSensor> vstSensors = myApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId), VSTSensorDao.Properties.Gateway.notEq("x"), VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_TEMPERATURE_TYPE)).list();

            Gson gson=new Gson();
            gson.toJson(vstSensors);
            // With two or more matching sensors nothing opens at all, unlike the door and motion
            // cases, which switch to a multi-node screen.
            if (vstSensors.size() <= 1) {
                int value = -1;
                int percent = 0;
                String name="";
                for (VSTSensor vstSensor : vstSensors) {
                    name=vstSensor.getSensorId();
                    String modifySensorId = name;

                    // Same trimming rule as getSensorbattery, so tags are looked up under the
                    // shortened id.
                    if(name.length()>13){
                        modifySensorId = name.substring(0, name.length() - 2);
                    }

                    List<VSTPinSensorTag> vstPinSensorTags = myApplication.daoSession.getVSTPinSensorTagDao().queryBuilder().where(VSTPinSensorTagDao.Properties.Address.eq(modifySensorId)).list();
                    if (!vstPinSensorTags.isEmpty()) {
                        value = vstPinSensorTags.get(0).getValue();
                    }

                }
                if (value > ValuesConfigure.PIN_MAX_VALUE) {
                    percent = 100;
                } else if (value > ValuesConfigure.PIN_MIN_VALUE) {
                    percent = (value - ValuesConfigure.PIN_MIN_VALUE) * 100 / (ValuesConfigure.PIN_MAX_VALUE - ValuesConfigure.PIN_MIN_VALUE);
                }
                Intent intent = new Intent(context, ActivityPinInfomation.class);
                Bundle bundle = new Bundle();
                bundle.putString("roomName", roomName);
                bundle.putString("content", context.getString(R.string.view_pin_node_sensor));
                if (value == -1) {
                    bundle.putString("value", "" + context.getString(R.string.no_info));
                } else {
                    bundle.putString("value", context.getString(R.string.pin_value) + " " + percent + "%");
                }
                bundle.putString("numberValue", ""+percent);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
