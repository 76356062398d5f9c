/*
 * Keeps per-device timer schedules in the VSTTimer table and turns them into device messages. Each
 * row holds a JSON list of timer entries for one device, stored encoded through Base64Controller.
 * The get*ById methods load a row or insert default entries, and getTimerRepeat,
 * getAlertTimerRepeat and the *DataControl methods turn stored text back into JSON or regenerate
 * defaults. The update*Timer methods split "@"-separated feedback strings into entry lists, write
 * them back and then broadcast an update. The send* methods flatten entries into fixed-width digit
 * strings for MyService, and most methods catch every exception and return null, false, a default
 * or nothing.
 */
package com.jaltario.controller;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTTimer;
import com.jaltario.database.VSTTimerDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.alerttimer.AlertTimerObject;
import com.jaltario.setting.alerttimer.TimerRepeat;
import com.jaltario.setting.devicetimer.TimerOnOffObject;
import com.jaltario.setting.node.SmartAirControl.SmartAirControlObject;
import com.jaltario.setting.node.SmartAirControl.SmartAirTimerObject;
import com.jaltario.setting.node.ir.timer.AirConditionerTimerObject;
import com.jaltario.setting.node.ir.timer.AirConditionerVer2Object;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TimerController {
    /**
     * Filled lazily by getInstance; being public, other code can also read or replace the shared
     * instance directly.
     */
    public static TimerController timerController;

    /**
     * The shared DAO session is cleared on every call, not just the first, so entities cached by
     * earlier queries are dropped before the caller's next read; the controller itself is created
     * once and reused.
     */
    public static TimerController getInstance() {
        MyApplication.daoSession.clear();
        if (timerController == null) {
            timerController = new TimerController();
        }
        return timerController;
    }

    /**
     * Any exception from the DAO is swallowed, so callers get no signal when the row was not
     * changed.
     */
    public void updateTimer(VSTTimer timer) {
        try {
            MyApplication.daoSession.getVSTTimerDao().update(timer);
        } catch (Exception e) {

        }
    }

    /**
     * Failures are swallowed, so the createNew* methods still return their entity when the insert
     * did not happen.
     */
    public void insertTimer(VSTTimer timer) {
        try {
            MyApplication.daoSession.getVSTTimerDao().insert(timer);
        } catch (Exception e) {

        }
    }


    /**
     * An exact match on the device id; an empty result makes get(0) throw, and the catch turns
     * that into a freshly inserted set of three default alert entries. If the device itself cannot
     * be found, that fallback returns null.
     */
    public VSTTimer getAlertDeviceTimerById(String deviceId) {

        try {
            List<VSTTimer> vstTimerList = MyApplication.daoSession.getVSTTimerDao().queryBuilder().where(VSTTimerDao.Properties.DeviceId.eq(deviceId)).list();
            VSTTimer timer = vstTimerList.get(0);
            return timer;
        } catch (Exception e) {
            return createNewAlertTimer(deviceId);
        }


    }

    /**
     * Exceptions are swallowed here as well, which lets deleteDeviceTimerById keep looping after
     * one failed delete.
     */
    public void deleteDeviceTimer(VSTTimer timer) {
        try {
            MyApplication.daoSession.getVSTTimerDao().delete(timer);
        } catch (Exception e) {

        }

    }

    /**
     * Uses a SQL LIKE prefix match, so every row whose device id begins with the given id is
     * removed: "ABC" removes "ABC", "ABC00" and "ABC01". Any % or _ inside the id also acts as a
     * wildcard.
     */
    public void deleteDeviceTimerById(String deviceId) {
        try {
            List<VSTTimer> vstTimerList = MyApplication.daoSession.getVSTTimerDao().queryBuilder().where(VSTTimerDao.Properties.DeviceId.like(deviceId + "%")).list();
            for (VSTTimer timer : vstTimerList) {
                deleteDeviceTimer(timer);
            }
        } catch (Exception e) {

        }

    }

    public VSTTimer createNewAlertTimer(String deviceId) {
        try {
            VSTDevice vstDevice = MyApplication.deviceController.getDeviceById(deviceId);
            // A null device throws at this call and the catch returns null; a device whose id
            // equals "x", ignoring case, also yields null and nothing is inserted.
            if (vstDevice.getDeviceId().equalsIgnoreCase("x")) {
                return null;
            }
            List<AlertTimerObject> timerSettingObjectList = new ArrayList<>();
            // Three blank entries with ids 0, 1 and 2, each given its own empty TimerRepeat so no
            // day object is shared between entries.
            for (int i = 0; i < 3; i++) {
                AlertTimerObject timerObject = new AlertTimerObject();
                timerObject.setDeviceId(deviceId);
                timerObject.setId(i);
                timerObject.setRoomId(vstDevice.getRoomId());
                TimerRepeat timerRepeat = new TimerRepeat();
                timerObject.setTimerRepeat(timerRepeat);
                timerSettingObjectList.add(timerObject);
            }
            VSTTimer timer = new VSTTimer();
            timer.setDeviceId(deviceId);
            timer.setRoomId(vstDevice.getRoomId());
            Gson gson = new Gson();
            // The list is serialized to a JSON array and then encoded; the readers below return
            // stored text starting with "[" as is and decode anything else.
            String timerStringData = gson.toJson(timerSettingObjectList);
            String timerData = Base64Controller.getInstance().base64Encode(timerStringData);
            timer.setTimerData(timerData);
            insertTimer(timer);
            return timer;
        } catch (Exception e) {
            return null;
        }


    }

    /**
     * Same lookup as getAlertDeviceTimerById, but a missing row is created with five smart-air
     * defaults.
     */
    public VSTTimer getSmartAirTimerById(String deviceId) {

        try {
            List<VSTTimer> vstTimerList = MyApplication.daoSession.getVSTTimerDao().queryBuilder().where(VSTTimerDao.Properties.DeviceId.eq(deviceId)).list();
            VSTTimer timer = vstTimerList.get(0);
            return timer;
        } catch (Exception e) {
            return createNewSmartAirTimer(deviceId);
        }


    }


    public VSTTimer createNewSmartAirTimer(String deviceId) {
        try {
            VSTDevice vstDevice = MyApplication.deviceController.getDeviceById(deviceId);
            if (vstDevice.getDeviceId().equalsIgnoreCase("x")) {
                return null;
            }
            List<SmartAirTimerObject> timerSettingObjectList = new ArrayList<>();
            // Five entries with ids 0 to 4, each holding a fresh SmartAirControlObject and
            // TimerRepeat.
            for (int i = 0; i < 5; i++) {
                SmartAirControlObject smartAirControlObject = new SmartAirControlObject();
                SmartAirTimerObject timerObject = new SmartAirTimerObject();
                timerObject.setDeviceId(deviceId);
                timerObject.setId(i);
                timerObject.setRoomId(vstDevice.getRoomId());
                timerObject.setSmartAirControlObject(smartAirControlObject);
                TimerRepeat timerRepeat = new TimerRepeat();
                timerObject.setTimerRepeat(timerRepeat);
                timerSettingObjectList.add(timerObject);
            }
            VSTTimer timer = new VSTTimer();
            timer.setDeviceId(deviceId);
            timer.setRoomId(vstDevice.getRoomId());
            Gson gson = new Gson();
            String timerStringData = gson.toJson(timerSettingObjectList);
            String timerData = Base64Controller.getInstance().base64Encode(timerStringData);
            timer.setTimerData(timerData);
            insertTimer(timer);
            return timer;
        } catch (Exception e) {
            return null;
        }


    }

    /**
     * Same lookup pattern; a missing row is filled with five air-conditioner defaults.
     */
    public VSTTimer getAirConditionerTimerById(String deviceId) {

        try {
            List<VSTTimer> vstTimerList = MyApplication.daoSession.getVSTTimerDao().queryBuilder().where(VSTTimerDao.Properties.DeviceId.eq(deviceId)).list();
            VSTTimer timer = vstTimerList.get(0);
            return timer;
        } catch (Exception e) {
            return createNewAirConditionerTimer(deviceId);
        }


    }


    public VSTTimer createNewAirConditionerTimer(String deviceId) {
        try {
            VSTDevice vstDevice = MyApplication.deviceController.getDeviceById(deviceId);
            if (vstDevice.getDeviceId().equalsIgnoreCase("x")) {
                return null;
            }
            List<AirConditionerTimerObject> airConditionerTimerObjectList = new ArrayList<>();
            // Five entries with ids 0 to 4, each with an AirConditionerVer2Object from its
            // no-argument constructor.
            for (int i = 0; i < 5; i++) {
                AirConditionerVer2Object airConditionerVer2Object = new AirConditionerVer2Object();
                AirConditionerTimerObject timerObject = new AirConditionerTimerObject();
                timerObject.setDeviceId(deviceId);
                timerObject.setId(i);
                timerObject.setRoomId(vstDevice.getRoomId());
                timerObject.setAirConditionerVer2Object(airConditionerVer2Object);
                TimerRepeat timerRepeat = new TimerRepeat();
                timerObject.setTimerRepeat(timerRepeat);
                airConditionerTimerObjectList.add(timerObject);
            }
            VSTTimer timer = new VSTTimer();
            timer.setDeviceId(deviceId);
            timer.setRoomId(vstDevice.getRoomId());
            Gson gson = new Gson();
            String timerStringData = gson.toJson(airConditionerTimerObjectList);
            String timerData = Base64Controller.getInstance().base64Encode(timerStringData);
            timer.setTimerData(timerData);
            insertTimer(timer);
            return timer;
        } catch (Exception e) {
            return null;
        }


    }

    /**
     * Same lookup pattern; a missing row is filled with five on/off defaults from
     * createNewDeviceTimer.
     */
    public VSTTimer getDeviceTimerById(String deviceId) {

        try {
            List<VSTTimer> vstTimerList = MyApplication.daoSession.getVSTTimerDao().queryBuilder().where(VSTTimerDao.Properties.DeviceId.eq(deviceId)).list();
            VSTTimer timer = vstTimerList.get(0);
            return timer;
        } catch (Exception e) {
            return createNewDeviceTimer(deviceId);
        }
    }


    public VSTTimer createNewDeviceTimer(String deviceId) {

        try {
            VSTDevice vstDevice = MyApplication.deviceController.getDeviceById(deviceId);
            if (vstDevice.getDeviceId().equalsIgnoreCase("x")) {
                return null;
            }
            List<TimerOnOffObject> timerOnOffObjectList = new ArrayList<>();
            // Five on/off entries with ids 0 to 4 and empty repeats.
            for (int i = 0; i < 5; i++) {
                TimerOnOffObject timerObject = new TimerOnOffObject();
                timerObject.setDeviceId(deviceId);
                timerObject.setId(i);
                timerObject.setRoomId(vstDevice.getRoomId());
                TimerRepeat timerRepeat = new TimerRepeat();
                timerObject.setTimerRepeat(timerRepeat);
                timerOnOffObjectList.add(timerObject);
            }
            VSTTimer timer = new VSTTimer();
            timer.setDeviceId(deviceId);
            timer.setRoomId(vstDevice.getRoomId());
            Gson gson = new Gson();
            String timerStringData = gson.toJson(timerOnOffObjectList);
            String timerData = Base64Controller.getInstance().base64Encode(timerStringData);
            timer.setTimerData(timerData);
            insertTimer(timer);
            return timer;
        } catch (Exception e) {
            return null;
        }


    }


    // Update timer
    public String updateNewAlertTimer(String deviceId) {
        // Builds the same three default alert entries as createNewAlertTimer but writes them
        // through updateTimer instead of inserting. It returns the plain JSON, not the encoded
        // text, and that is what getAlertTimerRepeat and getAlertTimerToTurnOn hand back when
        // stored data is empty or unreadable. Returns null when the device cannot be found or its
        // id is "x".
        try {
            VSTDevice vstDevice = MyApplication.deviceController.getDeviceById(deviceId);
            if (vstDevice.getDeviceId().equalsIgnoreCase("x")) {
                return null;
            }
            List<AlertTimerObject> timerSettingObjectList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                AlertTimerObject timerObject = new AlertTimerObject();
                timerObject.setDeviceId(deviceId);
                timerObject.setId(i);
                timerObject.setRoomId(vstDevice.getRoomId());
                TimerRepeat timerRepeat = new TimerRepeat();
                timerObject.setTimerRepeat(timerRepeat);
                timerSettingObjectList.add(timerObject);
            }
            VSTTimer timer = new VSTTimer();
            timer.setDeviceId(deviceId);
            timer.setRoomId(vstDevice.getRoomId());
            Gson gson = new Gson();
            String timerStringData = gson.toJson(timerSettingObjectList);
            String timerData = Base64Controller.getInstance().base64Encode(timerStringData);
            // The alert copy and the main timer data receive the same encoded defaults, so the
            // turn-on path and the repeat path read matching lists.
            timer.setAlertTimerData(timerData);
            timer.setTimerData(timerData);
            updateTimer(timer);
            return new Gson().toJson(timerSettingObjectList);
        } catch (Exception e) {
            return null;
        }


    }

    /**
     * Five smart-air defaults written through updateTimer; the plain JSON result is what
     * getSmartAirDataControl returns directly to its caller.
     */
    public String updateNewSmartAirTimer(String deviceId) {
        try {
            VSTDevice vstDevice = MyApplication.deviceController.getDeviceById(deviceId);
            if (vstDevice.getDeviceId().equalsIgnoreCase("x")) {
                return null;
            }
            List<SmartAirTimerObject> timerSettingObjectList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                SmartAirControlObject smartAirControlObject = new SmartAirControlObject();
                SmartAirTimerObject timerObject = new SmartAirTimerObject();
                timerObject.setDeviceId(deviceId);
                timerObject.setId(i);
                timerObject.setRoomId(vstDevice.getRoomId());
                timerObject.setSmartAirControlObject(smartAirControlObject);
                TimerRepeat timerRepeat = new TimerRepeat();
                timerObject.setTimerRepeat(timerRepeat);
                timerSettingObjectList.add(timerObject);
            }
            VSTTimer timer = new VSTTimer();
            timer.setDeviceId(deviceId);
            timer.setRoomId(vstDevice.getRoomId());
            Gson gson = new Gson();
            String timerStringData = gson.toJson(timerSettingObjectList);
            String timerData = Base64Controller.getInstance().base64Encode(timerStringData);
            timer.setTimerData(timerData);
            updateTimer(timer);
            return new Gson().toJson(timerSettingObjectList);
        } catch (Exception e) {
            return null;
        }


    }

    /**
     * Five air-conditioner defaults; returns plain JSON for getAirConditionerDataControl, or null
     * when the device lookup fails.
     */
    public String updateNewAirConditionerTimer(String deviceId) {
        try {
            VSTDevice vstDevice = MyApplication.deviceController.getDeviceById(deviceId);
            if (vstDevice.getDeviceId().equalsIgnoreCase("x")) {
                return null;
            }
            List<AirConditionerTimerObject> airConditionerTimerObjectList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                AirConditionerVer2Object airConditionerVer2Object = new AirConditionerVer2Object();
                AirConditionerTimerObject timerObject = new AirConditionerTimerObject();
                timerObject.setDeviceId(deviceId);
                timerObject.setId(i);
                timerObject.setRoomId(vstDevice.getRoomId());
                timerObject.setAirConditionerVer2Object(airConditionerVer2Object);
                TimerRepeat timerRepeat = new TimerRepeat();
                timerObject.setTimerRepeat(timerRepeat);
                airConditionerTimerObjectList.add(timerObject);
            }
            VSTTimer timer = new VSTTimer();
            timer.setDeviceId(deviceId);
            timer.setRoomId(vstDevice.getRoomId());
            Gson gson = new Gson();
            String timerStringData = gson.toJson(airConditionerTimerObjectList);
            String timerData = Base64Controller.getInstance().base64Encode(timerStringData);
            timer.setTimerData(timerData);
            insertTimer(timer);
            updateTimer(timer);
            return new Gson().toJson(airConditionerTimerObjectList);
        } catch (Exception e) {
            return null;
        }


    }

    /**
     * Five on/off defaults; the plain JSON result is what getTimerRepeat returns when stored data
     * is empty or starts with "00".
     */
    public String updateNewDeviceTimer(String deviceId) {

        try {
            VSTDevice vstDevice = MyApplication.deviceController.getDeviceById(deviceId);
            if (vstDevice.getDeviceId().equalsIgnoreCase("x")) {
                return null;
            }
            List<TimerOnOffObject> timerOnOffObjectList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                TimerOnOffObject timerObject = new TimerOnOffObject();
                timerObject.setDeviceId(deviceId);
                timerObject.setId(i);
                timerObject.setRoomId(vstDevice.getRoomId());
                TimerRepeat timerRepeat = new TimerRepeat();
                timerObject.setTimerRepeat(timerRepeat);
                timerOnOffObjectList.add(timerObject);
            }
            VSTTimer timer = new VSTTimer();
            timer.setDeviceId(deviceId);
            timer.setRoomId(vstDevice.getRoomId());
            Gson gson = new Gson();
            String timerStringData = gson.toJson(timerOnOffObjectList);
            String timerData = Base64Controller.getInstance().base64Encode(timerStringData);
            timer.setTimerData(timerData);
            updateTimer(timer);
            return new Gson().toJson(timerOnOffObjectList);
        } catch (Exception e) {
            return null;
        }


    }

    /**
     * An onOff of 1 reads timerOn and any other value reads timerOff; an hourOrMinute of 1 takes
     * the part before the colon and any other value takes the part after it. For "07:30", (1,1)
     * gives 7 and (1,2) gives 30. A null time or a part that does not parse gives 0, while "730"
     * with no colon gives 730 as the hour and 0 as the minute.
     */
    public int getHourMinuteValue(AlertTimerObject timerObject, int onOff, int hourOrMinute) {
        int minuteInt = 0;
        try {
            if (onOff == 1) {
                String timerOnValue = timerObject.getTimerOn();
                String[] timerArray;
                timerArray = timerOnValue.split(":");
                if (hourOrMinute == 1) {
                    minuteInt = Integer.parseInt(timerArray[0]);
                } else {
                    minuteInt = Integer.parseInt(timerArray[1]);
                }
            } else {
                String timerOnValue = timerObject.getTimerOff();
                String[] timerArray;
                timerArray = timerOnValue.split(":");
                if (hourOrMinute == 1) {
                    minuteInt = Integer.parseInt(timerArray[0]);
                } else {
                    minuteInt = Integer.parseInt(timerArray[1]);
                }
            }
            return minuteInt;
        } catch (Exception e) {
            return minuteInt;
        }

    }


    /**
     * Same parsing as getHourMinuteValue, applied to the on or off time of a smart-air entry.
     */
    public int getHourMinuteValueSmartAirTimer(SmartAirTimerObject timerObject, int onOff, int hourOrMinute) {
        int minuteInt = 0;
        try {
            if (onOff == 1) {
                String timerOnValue = timerObject.getTimerOn();
                String[] timerArray;
                timerArray = timerOnValue.split(":");
                if (hourOrMinute == 1) {
                    minuteInt = Integer.parseInt(timerArray[0]);
                } else {
                    minuteInt = Integer.parseInt(timerArray[1]);
                }
            } else {
                String timerOnValue = timerObject.getTimerOff();
                String[] timerArray;
                timerArray = timerOnValue.split(":");
                if (hourOrMinute == 1) {
                    minuteInt = Integer.parseInt(timerArray[0]);
                } else {
                    minuteInt = Integer.parseInt(timerArray[1]);
                }
            }
            return minuteInt;
        } catch (Exception e) {
            return minuteInt;
        }

    }

    /**
     * Same parsing as getHourMinuteValue, applied to an air-conditioner entry.
     */
    public int getHourMinuteValueAirConditionerTimer(AirConditionerTimerObject timerObject, int onOff, int hourOrMinute) {
        int minuteInt = 0;
        try {
            if (onOff == 1) {
                String timerOnValue = timerObject.getTimerOn();
                String[] timerArray;
                timerArray = timerOnValue.split(":");
                if (hourOrMinute == 1) {
                    minuteInt = Integer.parseInt(timerArray[0]);
                } else {
                    minuteInt = Integer.parseInt(timerArray[1]);
                }
            } else {
                String timerOnValue = timerObject.getTimerOff();
                String[] timerArray;
                timerArray = timerOnValue.split(":");
                if (hourOrMinute == 1) {
                    minuteInt = Integer.parseInt(timerArray[0]);
                } else {
                    minuteInt = Integer.parseInt(timerArray[1]);
                }
            }
            return minuteInt;
        } catch (Exception e) {
            return minuteInt;
        }

    }

    /**
     * Same parsing as getHourMinuteValue, applied to an on/off device entry.
     */
    public int getHourMinuteValueDeviceTimer(TimerOnOffObject timerObject, int onOff, int hourOrMinute) {
        int minuteInt = 0;
        try {
            if (onOff == 1) {
                String timerOnValue = timerObject.getTimerOn();
                String[] timerArray;
                timerArray = timerOnValue.split(":");
                if (hourOrMinute == 1) {
                    minuteInt = Integer.parseInt(timerArray[0]);
                } else {
                    minuteInt = Integer.parseInt(timerArray[1]);
                }
            } else {
                String timerOnValue = timerObject.getTimerOff();
                String[] timerArray;
                timerArray = timerOnValue.split(":");
                if (hourOrMinute == 1) {
                    minuteInt = Integer.parseInt(timerArray[0]);
                } else {
                    minuteInt = Integer.parseInt(timerArray[1]);
                }
            }
            return minuteInt;
        } catch (Exception e) {
            return minuteInt;
        }

    }


    //Save Timer All Room
    public void saveTimerAllRoom(String roomId, String timerSettingData) {
        // Parses the incoming JSON list once. For each type 11 device of the room, it loads the
        // stored alert list, copies the first three incoming entries' schedule fields onto it and
        // saves the result into both timerData and alertTimerData, keeping each stored entry's
        // device and room ids. One try wraps the whole loop, so the first exception stops the
        // remaining devices.
        try {
            List<AlertTimerObject> timerObjectList = new ArrayList<>();
            Gson gson = new Gson();
            Type listType = new TypeToken<List<AlertTimerObject>>() {
            }.getType();
            timerObjectList.addAll(gson.<List<AlertTimerObject>>fromJson(timerSettingData, listType));

            List<VSTDevice> vstDeviceList = MyApplication.deviceController.getDeviceOfRoom(roomId, 11);
            for (VSTDevice vstDevice : vstDeviceList) {
                List<AlertTimerObject> thisTimerObjectList = new ArrayList<>();
                String deviceId = vstDevice.getDeviceId();
                VSTTimer vstTimer = getAlertDeviceTimerById(deviceId);
                if (vstTimer != null) {
                    // Stored text is decoded, or replaced with regenerated defaults, before
                    // parsing, so the list normally holds three entries ready to receive the copy.
                    String timerData = getAlertTimerRepeat(vstTimer);
                    Gson gson1 = new Gson();
                    Type listType2 = new TypeToken<List<AlertTimerObject>>() {
                    }.getType();
                    thisTimerObjectList.addAll(gson1.<List<AlertTimerObject>>fromJson(timerData, listType2));
                }
                List<AlertTimerObject> timerObjectList2 = new ArrayList<>();
                // updateListTimerAlarm changes thisTimerObjectList in place and returns it; the
                // new list built from it is what gets serialized.
                timerObjectList2.addAll(updateListTimerAlarm(timerObjectList, thisTimerObjectList));
                Gson gson1 = new Gson();
                String timerStringData = gson1.toJson(timerObjectList2);
                String timerData = Base64Controller.getInstance().base64Encode(timerStringData);
                vstTimer.setTimerData(timerData);
                vstTimer.setAlertTimerData(timerData);
                updateTimer(vstTimer);
            }
        } catch (Exception e) {

        }

    }


    /**
     * Same as saveTimerAllRoom for all type 11 devices.
     */
    public void saveTimerAllHome(String timerSettingData) {
        // The device list comes from getAllDeviceByType(11) with no room filter, and an exception
        // on one device still ends the loop for all devices after it.
        try {
            List<AlertTimerObject> timerObjectList = new ArrayList<>();
            Gson gson = new Gson();
            Type listType = new TypeToken<List<AlertTimerObject>>() {
            }.getType();
            timerObjectList.addAll(gson.<List<AlertTimerObject>>fromJson(timerSettingData, listType));

            List<VSTDevice> vstDeviceList = MyApplication.deviceController.getAllDeviceByType(11);
            for (VSTDevice vstDevice : vstDeviceList) {
                List<AlertTimerObject> thisTimerObjectList = new ArrayList<>();
                String deviceId = vstDevice.getDeviceId();
                VSTTimer vstTimer = getAlertDeviceTimerById(deviceId);
                if (vstTimer != null) {
                    String timerData = getAlertTimerRepeat(vstTimer);
                    Gson gson1 = new Gson();
                    Type listType2 = new TypeToken<List<AlertTimerObject>>() {
                    }.getType();
                    thisTimerObjectList.addAll(gson1.<List<AlertTimerObject>>fromJson(timerData, listType2));
                }
                List<AlertTimerObject> timerObjectList2 = new ArrayList<>();
                timerObjectList2.addAll(updateListTimerAlarm(timerObjectList, thisTimerObjectList));
                Gson gson1 = new Gson();
                String timerStringData = gson1.toJson(timerObjectList2);
                String timerData = Base64Controller.getInstance().base64Encode(timerStringData);
                vstTimer.setTimerData(timerData);
                vstTimer.setAlertTimerData(timerData);
                updateTimer(vstTimer);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Copies the id, both flags, the repeat and both times from timerList[i] to thisTimerList[i]
     * for i from 0 to 2, leaving the target's other fields untouched. The TimerRepeat objects end
     * up shared by both lists. If either list has fewer than three entries, the index error stops
     * copying at that point, and the partly updated target is still returned.
     */
    public List<AlertTimerObject> updateListTimerAlarm(List<AlertTimerObject> timerList, List<AlertTimerObject> thisTimerList) {

        try {
            for (int i = 0; i < 3; i++) {
                AlertTimerObject thisTimer = timerList.get(i);
                thisTimerList.get(i).setId(thisTimer.getId());
                thisTimerList.get(i).setIsTimerOn(thisTimer.getIsTimerOn());
                thisTimerList.get(i).setIsTimerOff(thisTimer.getIsTimerOff());
                thisTimerList.get(i).setTimerRepeat(thisTimer.getTimerRepeat());
                thisTimerList.get(i).setTimerOn(thisTimer.getTimerOn());
                thisTimerList.get(i).setTimerOff(thisTimer.getTimerOff());
            }
        } catch (Exception e) {
            return thisTimerList;
        }
        return thisTimerList;


    }


    //============================== Turn on all alarm timer of room===============================//

    public void turnOnAlertTimerOfRoom(String roomId) {
        // For each type 11 device of the room, reads the alertTimerData copy, skips the device
        // when that text equals "x" or starts with "00", and otherwise sends its entries with
        // their stored on and off flags. One exception ends the loop for the remaining devices.
        try {
            List<VSTDevice> vstDeviceList = MyApplication.deviceController.getDeviceOfRoom(roomId, 11);

            for (VSTDevice vstDevice : vstDeviceList) {
                List<AlertTimerObject> timerObjectList = new ArrayList<>();
                String deviceId = vstDevice.getDeviceId();
                VSTTimer oneTimer = getAlertDeviceTimerById(deviceId);
                String timerToTurnOn = getAlertTimerToTurnOn(oneTimer);
                // A skipped device receives no message at all.
                if (timerToTurnOn.equalsIgnoreCase("x") || timerToTurnOn.startsWith("00")) {
                    continue;
                }
                Gson gson = new Gson();
                Type listType2 = new TypeToken<List<AlertTimerObject>>() {
                }.getType();
                timerObjectList.addAll(gson.<List<AlertTimerObject>>fromJson(timerToTurnOn, listType2));
                sendAlertTimerOfRoomOn(deviceId, timerObjectList);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns a four-digit hhmm string with each part zero-padded: "7:5" gives "0705" and "12:30"
     * gives "1230". Input without a colon, a null value or non-numeric parts make the first parse
     * throw, and the result is "0000". An hour above 99 produces more than two digits and so
     * widens the message it is placed in.
     */
    public String getStringValueTimer(String value) {
        try {
            String[] timerArray;
            timerArray = value.split(":");
            int hourInt = Integer.parseInt(timerArray[0]);
            int minuteInt = Integer.parseInt(timerArray[1]);
            if (timerArray.length >= 2) {
                hourInt = Integer.parseInt(timerArray[0]);
                minuteInt = Integer.parseInt(timerArray[1]);
            } else {
                if (value.length() >= 4) {
                    hourInt = Integer.parseInt(value.substring(0, 2));
                    minuteInt = Integer.parseInt(value.substring(0, 4));
                }
            }
            String valueResult = "";
            // Padding is added only below 10, which keeps each part two characters wide for values
            // 0 to 99.
            if (hourInt < 10) {
                valueResult = valueResult + "0" + hourInt;
            } else {
                valueResult = valueResult + hourInt;
            }
            if (minuteInt < 10) {
                valueResult = valueResult + "0" + minuteInt;
            } else {
                valueResult = valueResult + minuteInt;
            }
            return valueResult;
        } catch (Exception e) {
            return "0000";
        }

    }

    /**
     * Seven characters, Monday first and Sunday last, with 1 for each set day: Monday, Wednesday
     * and Sunday give "1010001". A null repeat gives "0000000".
     */
    public String getStringTimerRepeat(TimerRepeat timerRepeat) {
        try {
            String timerRepeatValue = "";
            if (timerRepeat.isMon()) {
                timerRepeatValue = timerRepeatValue + "1";
            } else {
                timerRepeatValue = timerRepeatValue + "0";
            }
            if (timerRepeat.isTue()) {
                timerRepeatValue = timerRepeatValue + "1";
            } else {
                timerRepeatValue = timerRepeatValue + "0";
            }
            if (timerRepeat.isWed()) {
                timerRepeatValue = timerRepeatValue + "1";
            } else {
                timerRepeatValue = timerRepeatValue + "0";
            }
            if (timerRepeat.isThu()) {
                timerRepeatValue = timerRepeatValue + "1";
            } else {
                timerRepeatValue = timerRepeatValue + "0";
            }
            if (timerRepeat.isFri()) {
                timerRepeatValue = timerRepeatValue + "1";
            } else {
                timerRepeatValue = timerRepeatValue + "0";
            }
            if (timerRepeat.isSat()) {
                timerRepeatValue = timerRepeatValue + "1";
            } else {
                timerRepeatValue = timerRepeatValue + "0";
            }
            if (timerRepeat.isSun()) {
                timerRepeatValue = timerRepeatValue + "1";
            } else {
                timerRepeatValue = timerRepeatValue + "0";
            }
            return timerRepeatValue;
        } catch (Exception e) {
            return "0000000";
        }


    }

    /**
     * The message is the header and a literal "3", then for each entry the 7-character repeat, the
     * on flag, the 4-digit on time, the off flag and the 4-digit off time, then the device id cut
     * to 12 characters. An entry with repeat "1111100", on flag 1 at "07:00" and off flag 0 at
     * "18:00" adds "11111001070001800". The "3" is fixed text, not the list size.
     */
    public void sendAlertTimerOfRoomOn(String deviceId, List<AlertTimerObject> timerList) {
        try {
            String timerRepeat = "";
            String timerIsOn = "";
            String timerIsOff = "";
            String timerOnValue = "";
            String timerOffValue = "";
            String message = ValuesConfigure.HEADER_SEND_ALERT_TIMER + "3";
            for (AlertTimerObject timer : timerList) {
                timerRepeat = getStringTimerRepeat(timer.getTimerRepeat());
                timerIsOn = "" + timer.getIsTimerOn();
                timerOnValue = getStringValueTimer(timer.getTimerOn());
                timerIsOff = "" + timer.getIsTimerOff();
                timerOffValue = getStringValueTimer(timer.getTimerOff());
                message = message + timerRepeat + timerIsOn + timerOnValue + timerIsOff + timerOffValue;
            }
            // The shortened id is used both in the message and for the address lookup; ids of 12
            // characters or fewer pass through unchanged.
            if (deviceId.length() > 12) {
                deviceId = deviceId.substring(0, 12);
            }
            message = message + deviceId;
            String deviceAddress = MyApplication.mySecurity.getdeviceAddress(deviceId);
            MyService.eConnection.sendMessage(message, deviceAddress);
        } catch (Exception e) {

        }
    }

    //============================== Turn off all alarm timer of room===============================//

    public void turnOffAlertTimerOfRoom(String roomId) {
        // Follows turnOnAlertTimerOfRoom with the same alertTimerData read and skip rules, but the
        // sender writes 0 for both flags, so the device receives every timer disabled while the
        // stored data stays unchanged.
        try {
            List<VSTDevice> vstDeviceList = MyApplication.deviceController.getDeviceOfRoom(roomId, 11);

            for (VSTDevice vstDevice : vstDeviceList) {
                List<AlertTimerObject> timerObjectList = new ArrayList<>();
                String deviceId = vstDevice.getDeviceId();
                VSTTimer oneTimer = getAlertDeviceTimerById(deviceId);
                String timerToTurnOn = getAlertTimerToTurnOn(oneTimer);
                if (timerToTurnOn.equalsIgnoreCase("x") || timerToTurnOn.startsWith("00")) {
                    continue;
                }
                Gson gson = new Gson();
                Type listType2 = new TypeToken<List<AlertTimerObject>>() {
                }.getType();
                timerObjectList.addAll(gson.<List<AlertTimerObject>>fromJson(timerToTurnOn, listType2));

                sendTurnOffAlertTimerOfRoomOn(deviceId, timerObjectList);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Same layout as sendAlertTimerOfRoomOn, except that each entry's on and off flags are sent as
     * "0" whatever is stored; the repeats and times are still sent.
     */
    public void sendTurnOffAlertTimerOfRoomOn(String deviceId, List<AlertTimerObject> timerList) {
        try {
            String timerRepeat = "";
            String timerIsOn = "";
            String timerIsOff = "";
            String timerOnValue = "";
            String timerOffValue = "";
            String message = ValuesConfigure.HEADER_SEND_ALERT_TIMER + "3";
            for (AlertTimerObject timer : timerList) {
                timerRepeat = getStringTimerRepeat(timer.getTimerRepeat());
                timerIsOn = "" + 0;
                timerOnValue = getStringValueTimer(timer.getTimerOn());
                timerIsOff = "" + 0;
                timerOffValue = getStringValueTimer(timer.getTimerOff());
                message = message + timerRepeat + timerIsOn + timerOnValue + timerIsOff + timerOffValue;
            }
            if (deviceId.length() > 12) {
                deviceId = deviceId.substring(0, 12);
            }
            message = message + deviceId;
            String deviceAddress = MyApplication.mySecurity.getdeviceAddress(deviceId);
            MyService.eConnection.sendMessage(message, deviceAddress);
        } catch (Exception e) {

        }
    }

    //============================== Update timer alarm===============================//
    public void updateTimerAlert(String feedBackForUI) {
        // The feedback is split on "@". Element 1 holds the timer count, and the last element is
        // the device id. Each timer takes seven elements from index 2 + 7i: repeat, on hour, on
        // minute, off hour, off minute, on flag, and the value that becomes the off flag. With a
        // count of 2, timer 1 uses indices 2 to 8 and timer 2 uses 9 to 15.
        try {
            List<AlertTimerObject> timerSettingObjectList = new ArrayList<>();
            String deviceId;
            String numberTimerString;
            int numberTimerInt = 5;

            String timerRepeat = "";
            String timerOnHour = "";
            String timerOnMinute = "";
            String timerOffHour = "";
            String timerOffMinute = "";
            String timerIsOn = "";
            String timerGMT = "";

            String[] arrayResult = feedBackForUI.split("@");
            deviceId = arrayResult[arrayResult.length - 1];
            numberTimerString = arrayResult[1];
            // A count larger than the elements present makes the loop throw an index error, and
            // then nothing is saved or broadcast.
            numberTimerInt = Integer.parseInt(numberTimerString);
            for (int i = 0; i < numberTimerInt; i++) {
                timerRepeat = arrayResult[2 + i * 7];
                timerOnHour = arrayResult[3 + i * 7];
                timerOnMinute = arrayResult[4 + i * 7];
                timerOffHour = arrayResult[5 + i * 7];
                timerOffMinute = arrayResult[6 + i * 7];
                timerIsOn = arrayResult[7 + i * 7];
                timerGMT = arrayResult[8 + i * 7];

                // getTimerObjectFB never returns null, so a bad repeat or flag still adds a blank
                // entry in that position; the ids run from 1 upward.
                AlertTimerObject timerSettingObject = getTimerObjectFB(i + 1, timerRepeat, timerOnHour, timerOnMinute, timerOffHour, timerOffMinute, timerIsOn, timerGMT);
                if (timerSettingObject != null) {
                    timerSettingObjectList.add(timerSettingObject);
                }
            }
            Gson gson = new Gson();
            String timerString = gson.toJson(timerSettingObjectList);
            // The row written is the one keyed by the device id followed by "00", and it is
            // created with defaults if missing; only timerData is replaced, not alertTimerData.
            VSTTimer timer = getAlertDeviceTimerById(deviceId + "00");
            String timerData = Base64Controller.getInstance().base64Encode(timerString);
            timer.setTimerData(timerData);
            updateTimer(timer);
            // The broadcast goes out only after the write, and any earlier exception skips it.
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateDevice(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);

        } catch (Exception e) {
        }

    }

    //================================= update Smart Air Timer ============================//

    public SmartAirTimerObject getSmartAirTimerObjectFB(int id, String timerRepeat, String timerOnHour, String timerOnMinute, String timerOffHour, String timerOffMinute, String timerIsOn, String timerGMT, String stringTimerOnOff, String stringHVACMode, String stringDesiredTem) {
        // Each of the seven repeat characters maps to a day from Monday to Sunday, and only "1"
        // sets that day. The desired temperature is multiplied by 10 and truncated: "25.5" gives
        // "255", "8.5" gives "085", and anything below 1.0, such as "0.5", becomes "250". The
        // timerGMT argument becomes the off flag. A repeat of the wrong length or any parse error
        // returns a blank SmartAirTimerObject rather than null.
        try {
            if (timerRepeat.length() == 7) {
                String repeatValue;
                boolean isMon = false, isTue = false, isWed = false, isThu = false, isFri = false, isSat = false, isSun = false;
                repeatValue = timerRepeat.substring(0, 1);
                if (repeatValue.equals("1")) {
                    isMon = true;
                }
                repeatValue = timerRepeat.substring(1, 2);
                if (repeatValue.equals("1")) {
                    isTue = true;
                }
                repeatValue = timerRepeat.substring(2, 3);
                if (repeatValue.equals("1")) {
                    isWed = true;
                }
                repeatValue = timerRepeat.substring(3, 4);
                if (repeatValue.equals("1")) {
                    isThu = true;
                }
                repeatValue = timerRepeat.substring(4, 5);
                if (repeatValue.equals("1")) {
                    isFri = true;
                }
                repeatValue = timerRepeat.substring(5, 6);
                if (repeatValue.equals("1")) {
                    isSat = true;
                }
                repeatValue = timerRepeat.substring(6, 7);
                if (repeatValue.equals("1")) {
                    isSun = true;
                }
                TimerRepeat repeat = new TimerRepeat();
                repeat.setMon(isMon);
                repeat.setTue(isTue);
                repeat.setWed(isWed);
                repeat.setThu(isThu);
                repeat.setFri(isFri);
                repeat.setSat(isSat);
                repeat.setSun(isSun);

                SmartAirControlObject smartAirControlObject = new SmartAirControlObject();
                smartAirControlObject.setOnOff(Integer.parseInt(stringTimerOnOff));
                smartAirControlObject.setHVACMode(Integer.parseInt(stringHVACMode));

                int numberDesiredTem = (int) (Float.parseFloat(stringDesiredTem) * 10);
                String stringDesiredTem2 = "" + numberDesiredTem;
                if (numberDesiredTem < 10) {
                    stringDesiredTem2 = "250";
                } else if (numberDesiredTem < 100) {
                    stringDesiredTem2 = "0" + numberDesiredTem;
                }
                smartAirControlObject.setDesiredTem(stringDesiredTem2);


                SmartAirTimerObject timerSettingObjectTemp = new SmartAirTimerObject();
                timerSettingObjectTemp.setId(id);
                // The times are rebuilt as "hour:minute" from the raw parts, so
                // getStringValueTimer can split them again when sending.
                timerSettingObjectTemp.setTimerOn(timerOnHour + ":" + timerOnMinute);
                timerSettingObjectTemp.setTimerOff(timerOffHour + ":" + timerOffMinute);
                timerSettingObjectTemp.setIsTimerOn(Integer.parseInt(timerIsOn));
                timerSettingObjectTemp.setIsTimerOff(Integer.parseInt(timerGMT));
                timerSettingObjectTemp.setTimerRepeat(repeat);
                timerSettingObjectTemp.setSmartAirControlObject(smartAirControlObject);
                return timerSettingObjectTemp;
            } else {
                return new SmartAirTimerObject();
            }
        } catch (Exception e) {
            return new SmartAirTimerObject();
        }
    }


    /**
     * Same seven-day parsing as getSmartAirTimerObjectFB, without the control fields; the timerGMT
     * argument becomes the off flag. A repeat of the wrong length or a parse failure returns a
     * blank AlertTimerObject.
     */
    public AlertTimerObject getTimerObjectFB(int id, String timerRepeat, String timerOnHour, String timerOnMinute, String timerOffHour, String timerOffMinute, String timerIsOn, String timerGMT) {
        try {
            if (timerRepeat.length() == 7) {
                String repeatValue;
                boolean isMon = false, isTue = false, isWed = false, isThu = false, isFri = false, isSat = false, isSun = false;
                repeatValue = timerRepeat.substring(0, 1);
                if (repeatValue.equals("1")) {
                    isMon = true;
                }
                repeatValue = timerRepeat.substring(1, 2);
                if (repeatValue.equals("1")) {
                    isTue = true;
                }
                repeatValue = timerRepeat.substring(2, 3);
                if (repeatValue.equals("1")) {
                    isWed = true;
                }
                repeatValue = timerRepeat.substring(3, 4);
                if (repeatValue.equals("1")) {
                    isThu = true;
                }
                repeatValue = timerRepeat.substring(4, 5);
                if (repeatValue.equals("1")) {
                    isFri = true;
                }
                repeatValue = timerRepeat.substring(5, 6);
                if (repeatValue.equals("1")) {
                    isSat = true;
                }
                repeatValue = timerRepeat.substring(6, 7);
                if (repeatValue.equals("1")) {
                    isSun = true;
                }
                TimerRepeat repeat = new TimerRepeat();
                repeat.setMon(isMon);
                repeat.setTue(isTue);
                repeat.setWed(isWed);
                repeat.setThu(isThu);
                repeat.setFri(isFri);
                repeat.setSat(isSat);
                repeat.setSun(isSun);


                AlertTimerObject timerSettingObjectTemp = new AlertTimerObject();
                timerSettingObjectTemp.setId(id);
                timerSettingObjectTemp.setTimerOn(timerOnHour + ":" + timerOnMinute);
                timerSettingObjectTemp.setTimerOff(timerOffHour + ":" + timerOffMinute);
                timerSettingObjectTemp.setIsTimerOn(Integer.parseInt(timerIsOn));
                timerSettingObjectTemp.setIsTimerOff(Integer.parseInt(timerGMT));
                timerSettingObjectTemp.setTimerRepeat(repeat);
                return timerSettingObjectTemp;
            } else {
                return new AlertTimerObject();
            }
        } catch (Exception e) {
            return new AlertTimerObject();
        }
    }

    /**
     * Same parsing as getTimerObjectFB, producing an on/off device entry; like the other *FB
     * builders it never returns null.
     */
    public TimerOnOffObject getDeviceTimerObjectFB(int id, String timerRepeat, String timerOnHour, String timerOnMinute, String timerOffHour, String timerOffMinute, String timerIsOn, String timerGMT) {
        try {
            if (timerRepeat.length() == 7) {
                String repeatValue;
                boolean isMon = false, isTue = false, isWed = false, isThu = false, isFri = false, isSat = false, isSun = false;
                repeatValue = timerRepeat.substring(0, 1);
                if (repeatValue.equals("1")) {
                    isMon = true;
                }
                repeatValue = timerRepeat.substring(1, 2);
                if (repeatValue.equals("1")) {
                    isTue = true;
                }
                repeatValue = timerRepeat.substring(2, 3);
                if (repeatValue.equals("1")) {
                    isWed = true;
                }
                repeatValue = timerRepeat.substring(3, 4);
                if (repeatValue.equals("1")) {
                    isThu = true;
                }
                repeatValue = timerRepeat.substring(4, 5);
                if (repeatValue.equals("1")) {
                    isFri = true;
                }
                repeatValue = timerRepeat.substring(5, 6);
                if (repeatValue.equals("1")) {
                    isSat = true;
                }
                repeatValue = timerRepeat.substring(6, 7);
                if (repeatValue.equals("1")) {
                    isSun = true;
                }
                TimerRepeat repeat = new TimerRepeat();
                repeat.setMon(isMon);
                repeat.setTue(isTue);
                repeat.setWed(isWed);
                repeat.setThu(isThu);
                repeat.setFri(isFri);
                repeat.setSat(isSat);
                repeat.setSun(isSun);


                TimerOnOffObject timerSettingObjectTemp = new TimerOnOffObject();
                timerSettingObjectTemp.setId(id);
                timerSettingObjectTemp.setTimerOn(timerOnHour + ":" + timerOnMinute);
                timerSettingObjectTemp.setTimerOff(timerOffHour + ":" + timerOffMinute);
                timerSettingObjectTemp.setIsTimerOn(Integer.parseInt(timerIsOn));
                timerSettingObjectTemp.setIsTimerOff(Integer.parseInt(timerGMT));
                timerSettingObjectTemp.setTimerRepeat(repeat);
                return timerSettingObjectTemp;
            } else {
                return new TimerOnOffObject();
            }
        } catch (Exception e) {
            return new TimerOnOffObject();
        }
    }


    /**
     * True when any entry of the stored alert list has a nonzero on or off flag. Data equal to "x"
     * or starting with "00", an unparsable list, or a lookup that fails all give false.
     */
    public boolean getAlertTimerStatus(String deviceId) {

        try {
            List<AlertTimerObject> timerObjectList0 = new ArrayList<>();

            VSTTimer vstTimer = getAlertDeviceTimerById(deviceId);
            String timerAlert = getAlertTimerRepeat(vstTimer);
            if (timerAlert.equalsIgnoreCase("x") || timerAlert.startsWith("00")) {
                return false;
            }
            Gson gson = new Gson();
            Type listType = new TypeToken<List<AlertTimerObject>>() {
            }.getType();
            timerObjectList0 = gson.fromJson(timerAlert, listType);

            for (AlertTimerObject timerObject : timerObjectList0) {
                if (timerObject.getIsTimerOn() != 0 || timerObject.getIsTimerOff() != 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Same rule as getAlertTimerStatus, applied to smart-air data read through
     * getSmartAirDataControl.
     */
    public boolean getSmartAirTimerStatus(String deviceId) {

        try {
            List<SmartAirTimerObject> timerObjectList0 = new ArrayList<>();

            VSTTimer vstTimer = getSmartAirTimerById(deviceId);
            String timerAlert = getSmartAirDataControl(vstTimer);
            if (timerAlert.equalsIgnoreCase("x") || timerAlert.startsWith("00")) {
                return false;
            }
            Gson gson = new Gson();
            Type listType = new TypeToken<List<SmartAirTimerObject>>() {
            }.getType();
            timerObjectList0 = gson.fromJson(timerAlert, listType);

            for (SmartAirTimerObject timerObject : timerObjectList0) {
                if (timerObject.getIsTimerOn() != 0 || timerObject.getIsTimerOff() != 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same rule, applied to air-conditioner data read through getAirConditionerDataControl; only
     * the two flags of each entry are examined.
     */
    public boolean getAirConditionerTimerStatus(String deviceId) {

        try {
            List<SmartAirTimerObject> timerObjectList0 = new ArrayList<>();

            VSTTimer vstTimer = getAirConditionerTimerById(deviceId);
            String timerAlert = getAirConditionerDataControl(vstTimer);
            if (timerAlert.equalsIgnoreCase("x") || timerAlert.startsWith("00")) {
                return false;
            }
            Gson gson = new Gson();
            Type listType = new TypeToken<List<SmartAirTimerObject>>() {
            }.getType();
            timerObjectList0 = gson.fromJson(timerAlert, listType);

            for (SmartAirTimerObject timerObject : timerObjectList0) {
                if (timerObject.getIsTimerOn() != 0 || timerObject.getIsTimerOff() != 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An empty list gives false; a null list throws, because this method has no catch.
     */
    public boolean getTimerOnOff(List<AlertTimerObject> timerList) {
        for (AlertTimerObject timerObject : timerList) {
            if (timerObject.getIsTimerOn() != 0 || timerObject.getIsTimerOff() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stored text that is empty or starts with "00" is replaced by regenerated on/off defaults.
     * Text starting with "[" is already JSON and is returned as is, and anything else goes through
     * base64Decode. A null field throws and the catch also regenerates defaults, so callers
     * receive plain JSON or null, and regeneration writes through updateTimer as a side effect.
     */
    public String getTimerRepeat(VSTTimer timer) {

        try {
            String timerRepeat = timer.getTimerData();
            if (timerRepeat.isEmpty() || timerRepeat.startsWith("00")) {
                timerRepeat = updateNewDeviceTimer(timer.getDeviceId());
            } else {
                if (!timerRepeat.startsWith("[")) {
                    timerRepeat = Base64Controller.getInstance().base64Decode(timerRepeat);
                }
            }
            return timerRepeat;

        } catch (Exception e) {
            return updateNewDeviceTimer(timer.getDeviceId());
        }

    }

    /**
     * Same three-way rule as getTimerRepeat, regenerating smart-air defaults.
     */
    public String getSmartAirDataControl(VSTTimer timer) {

        try {
            String timerRepeat = timer.getTimerData();
            if (timerRepeat.isEmpty() || timerRepeat.startsWith("00")) {
                timerRepeat = updateNewSmartAirTimer(timer.getDeviceId());
            } else {
                if (!timerRepeat.startsWith("[")) {
                    timerRepeat = Base64Controller.getInstance().base64Decode(timerRepeat);
                }
            }
            return timerRepeat;

        } catch (Exception e) {
            return updateNewSmartAirTimer(timer.getDeviceId());
        }

    }

    /**
     * Same three-way rule, regenerating air-conditioner defaults.
     */
    public String getAirConditionerDataControl(VSTTimer timer) {

        try {
            String timerRepeat = timer.getTimerData();
            if (timerRepeat.isEmpty() || timerRepeat.startsWith("00")) {
                timerRepeat = updateNewAirConditionerTimer(timer.getDeviceId());
            } else {
                if (!timerRepeat.startsWith("[")) {
                    timerRepeat = Base64Controller.getInstance().base64Decode(timerRepeat);
                }
            }
            return timerRepeat;

        } catch (Exception e) {
            return updateNewAirConditionerTimer(timer.getDeviceId());
        }

    }


    /**
     * Same three-way rule on timerData, regenerating three alert defaults through
     * updateNewAlertTimer.
     */
    public String getAlertTimerRepeat(VSTTimer timer) {

        try {
            String timerRepeat = timer.getTimerData();
            if (timerRepeat.isEmpty() || timerRepeat.startsWith("00")) {
                timerRepeat = updateNewAlertTimer(timer.getDeviceId());
            } else {
                if (!timerRepeat.startsWith("[")) {
                    timerRepeat = Base64Controller.getInstance().base64Decode(timerRepeat);
                }
            }
            return timerRepeat;

        } catch (Exception e) {
            return updateNewAlertTimer(timer.getDeviceId());
        }

    }

    /**
     * Reads alertTimerData, the copy that saveTimerAllRoom and saveTimerAllHome keep equal to
     * timerData; updateTimerAlert writes only timerData, so the two copies can differ after a
     * device report.
     */
    public String getAlertTimerToTurnOn(VSTTimer timer) {

        try {
            String timerToTurnOn = timer.getAlertTimerData();
            if (timerToTurnOn.isEmpty() || timerToTurnOn.startsWith("00")) {
                timerToTurnOn = updateNewAlertTimer(timer.getDeviceId());
            } else {
                if (!timerToTurnOn.startsWith("[")) {
                    timerToTurnOn = Base64Controller.getInstance().base64Decode(timerToTurnOn);
                }
            }
            return timerToTurnOn;

        } catch (Exception e) {
            return updateNewAlertTimer(timer.getDeviceId());
        }

    }


    //================================= update Device Timer ============================//

    public void updateDeviceTimer(String feedBackForUI) {


        // Splits the feedback on "@" with the device id last, refreshes the device record, then
        // parses the same seven-element-per-timer layout as updateTimerAlert and saves the result
        // under the exact device id. Devices of type 11 return right after the refresh, leaving
        // their timer row untouched.
        try {
            List<TimerOnOffObject> timerSettingObjectList = new ArrayList<>();


            String deviceId;
            String numberTimerString;
            int numberTimerInt = 5;
            String timerRepeat = "";
            String timerOnHour = "";
            String timerOnMinute = "";
            String timerOffHour = "";
            String timerOffMinute = "";
            String timerIsOn = "";
            String timerGMT = "";

            String[] arrayResult = feedBackForUI.split("@");
            deviceId = arrayResult[arrayResult.length - 1];

            VSTDevice vstDevice = MyApplication.deviceController.getDeviceById(deviceId);
            // For a rolling-door node, the record refreshed is the one whose id is the first 12
            // characters of the reported id; the timer row below still uses the full id.
            if (NodeController.getInstance().checkNodeRollingDoor(deviceId)) {
                String deviceIdRequest = deviceId;
                if (deviceId.length() > 12) {
                    deviceIdRequest = deviceId.substring(0, 12);
                }
                VSTDevice vstDeviceRequest = MyApplication.deviceController.getDeviceById(deviceIdRequest);
                DeviceController.getInstance().updateDevice(vstDeviceRequest);
            } else {
                DeviceController.getInstance().updateDevice(vstDevice);
            }
            // vstDevice comes from the full id, so a failed lookup throws here, and the catch ends
            // the whole update, broadcast included.
            if (vstDevice.getType() == 11) {
                return;
            }


            numberTimerString = arrayResult[1];
            numberTimerInt = Integer.parseInt(numberTimerString);
            // Entry ids are 1-based here, while the default lists use ids 0 to 4.
            for (int i = 0; i < numberTimerInt; i++) {
                timerRepeat = arrayResult[2 + i * 7];
                timerOnHour = arrayResult[3 + i * 7];
                timerOnMinute = arrayResult[4 + i * 7];
                timerOffHour = arrayResult[5 + i * 7];
                timerOffMinute = arrayResult[6 + i * 7];
                timerIsOn = arrayResult[7 + i * 7];
                timerGMT = arrayResult[8 + i * 7];

                TimerOnOffObject timerSettingObject = getDeviceTimerObjectFB(i + 1, timerRepeat, timerOnHour, timerOnMinute, timerOffHour, timerOffMinute, timerIsOn, timerGMT);
                if (timerSettingObject != null) {
                    timerSettingObjectList.add(timerSettingObject);
                }
            }

            Gson gson = new Gson();
            String timerString = gson.toJson(timerSettingObjectList);
            VSTTimer timer = getDeviceTimerById(deviceId);
            String timerData = Base64Controller.getInstance().base64Encode(timerString);
            timer.setTimerData(timerData);
            updateTimer(timer);
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateDevice(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);
        } catch (Exception e) {
        }
    }

    /**
     * Each smart-air timer takes 13 elements from index 2 + 13i. Offsets 0 to 7 of a block are
     * read as repeat, on hour, on minute, control on/off, HVAC mode, desired temperature, off hour
     * and off minute, and the on flag and the off flag come from offsets 11 and 12. With a count
     * of 1 these are indices 2 to 9, then 13 and 14.
     */
    public void updateSmartAirTimer(String feedBackForUI) {


        try {
            List<SmartAirTimerObject> timerSettingObjectList = new ArrayList<>();


            String deviceId;
            String numberTimerString;
            int numberTimerInt = 5;
            String timerRepeat = "";
            String timerOnHour = "";
            String timerOnMinute = "";
            String stringTimerOnOff = "";
            String stringHVACMode = "";
            String stringDesiredTem = "";
            String timerOffHour = "";
            String timerOffMinute = "";
            String timerIsOn = "";
            String timerGMT = "";

            String[] arrayResult = feedBackForUI.split("@");
            deviceId = arrayResult[arrayResult.length - 1];

            VSTDevice vstDevice = MyApplication.deviceController.getDeviceById(deviceId);
            // The device record is refreshed before any parsing, so the refresh happens even when
            // the timer fields fail later.
            DeviceController.getInstance().updateDevice(vstDevice);


            numberTimerString = arrayResult[1];
            numberTimerInt = Integer.parseInt(numberTimerString);
            for (int i = 0; i < numberTimerInt; i++) {
                timerRepeat = arrayResult[2 + i * 13];
                timerOnHour = arrayResult[3 + i * 13];
                timerOnMinute = arrayResult[4 + i * 13];
                stringTimerOnOff = arrayResult[5 + i * 13];
                stringHVACMode = arrayResult[6 + i * 13];
                stringDesiredTem = arrayResult[7 + i * 13];
                timerOffHour = arrayResult[8 + i * 13];
                timerOffMinute = arrayResult[9 + i * 13];
                timerIsOn = arrayResult[13 + i * 13];
                timerGMT = arrayResult[14 + i * 13];

                SmartAirTimerObject timerSettingObject = getSmartAirTimerObjectFB(i + 1, timerRepeat, timerOnHour, timerOnMinute, timerOffHour, timerOffMinute, timerIsOn, timerGMT, stringTimerOnOff, stringHVACMode, stringDesiredTem);
                if (timerSettingObject != null) {
                    timerSettingObjectList.add(timerSettingObject);
                }
            }

            Gson gson = new Gson();
            String timerString = gson.toJson(timerSettingObjectList);
            VSTTimer timer = getSmartAirTimerById(deviceId);
            String timerData = Base64Controller.getInstance().base64Encode(timerString);
            timer.setTimerData(timerData);
            updateTimer(timer);
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateDevice(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);
        } catch (Exception e) {
        }
    }

    /**
     * Each air-conditioner timer takes 14 elements from index 2 + 14i: repeat, on flag, on hour,
     * on minute, power, mode, fan mode, swing mode, temperature, smart-air mode, favorite
     * temperature, the value that becomes the off flag, off hour and off minute. The numeric
     * fields are parsed here, so one bad number aborts the whole update instead of producing a
     * blank entry.
     */
    public void updateAirConditionerTimer(String feedBackForUI) {


        try {
            List<AirConditionerTimerObject> airConditionerTimerObjectList = new ArrayList<>();

            AirConditionerVer2Object airConditionerVer2Object;

            String deviceId;
            String numberTimerString;
            int numberTimerInt = 5;
            String timerRepeat = "";
            String timerOnHour = "";
            String timerOnMinute = "";
            int mode = 1;
            int fanMode = 0;
            int swingMode = 0;
            int temperature = 20;
            int smartAirMode = 0;
            int favoriteTemperature = 0;
            String timerOffHour = "";
            String timerOffMinute = "";
            String timerIsOn = "";
            int onOff = 1;
            String timerGMT = "";

            String[] arrayResult = feedBackForUI.split("@");
            deviceId = arrayResult[arrayResult.length - 1];

            VSTDevice vstDevice = MyApplication.deviceController.getDeviceById(deviceId);
            DeviceController.getInstance().updateDevice(vstDevice);


            numberTimerString = arrayResult[1];
            numberTimerInt = Integer.parseInt(numberTimerString);
            for (int i = 0; i < numberTimerInt; i++) {
                timerRepeat = arrayResult[2 + i * 14];
                timerIsOn = arrayResult[3 + i * 14];
                timerOnHour = arrayResult[4 + i * 14];
                timerOnMinute = arrayResult[5 + i * 14];
                onOff = Integer.parseInt(arrayResult[6 + i * 14]);
                mode = Integer.parseInt(arrayResult[7 + i * 14]);
                fanMode = Integer.parseInt(arrayResult[8 + i * 14]);
                swingMode = Integer.parseInt(arrayResult[9 + i * 14]);
                temperature = Integer.parseInt(arrayResult[10 + i * 14]);
                smartAirMode = Integer.parseInt(arrayResult[11 + i * 14]);
                favoriteTemperature = Integer.parseInt(arrayResult[12 + i * 14]);
                timerGMT = arrayResult[13 + i * 14];
                timerOffHour = arrayResult[14 + i * 14];
                timerOffMinute = arrayResult[15 + i * 14];
                // The constructor takes swing mode before fan mode, the reverse of their order in
                // the feedback, and the 1-based timer number as its last argument.
                airConditionerVer2Object = new AirConditionerVer2Object(onOff, mode, swingMode, fanMode, temperature, smartAirMode, favoriteTemperature, i + 1);
                AirConditionerTimerObject timerSettingObject = getAirConditionerObject(i + 1, timerRepeat, timerOnHour, timerOnMinute, timerOffHour, timerOffMinute, timerIsOn, timerGMT, airConditionerVer2Object);
                if (timerSettingObject != null) {
                    airConditionerTimerObjectList.add(timerSettingObject);
                }
            }

            Gson gson = new Gson();
            String timerString = gson.toJson(airConditionerTimerObjectList);
            VSTTimer timer = getSmartAirTimerById(deviceId);
            String timerData = Base64Controller.getInstance().base64Encode(timerString);
            timer.setTimerData(timerData);
            updateTimer(timer);
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateDevice(ValuesConfigure.BROADCAST_RECEIVER_UPDATE_DEVICES);
        } catch (Exception e) {
        }
    }

    /**
     * Same seven-day parsing as getTimerObjectFB, plus the control object built by the caller; a
     * repeat of the wrong length or a parse failure returns a blank AirConditionerTimerObject.
     */
    public AirConditionerTimerObject getAirConditionerObject(int id, String timerRepeat, String timerOnHour, String timerOnMinute, String timerOffHour, String timerOffMinute, String timerIsOn, String timerGMT, AirConditionerVer2Object airConditionerVer2Object) {
        try {
            if (timerRepeat.length() == 7) {
                String repeatValue;
                boolean isMon = false, isTue = false, isWed = false, isThu = false, isFri = false, isSat = false, isSun = false;
                repeatValue = timerRepeat.substring(0, 1);
                if (repeatValue.equals("1")) {
                    isMon = true;
                }
                repeatValue = timerRepeat.substring(1, 2);
                if (repeatValue.equals("1")) {
                    isTue = true;
                }
                repeatValue = timerRepeat.substring(2, 3);
                if (repeatValue.equals("1")) {
                    isWed = true;
                }
                repeatValue = timerRepeat.substring(3, 4);
                if (repeatValue.equals("1")) {
                    isThu = true;
                }
                repeatValue = timerRepeat.substring(4, 5);
                if (repeatValue.equals("1")) {
                    isFri = true;
                }
                repeatValue = timerRepeat.substring(5, 6);
                if (repeatValue.equals("1")) {
                    isSat = true;
                }
                repeatValue = timerRepeat.substring(6, 7);
                if (repeatValue.equals("1")) {
                    isSun = true;
                }
                TimerRepeat repeat = new TimerRepeat();
                repeat.setMon(isMon);
                repeat.setTue(isTue);
                repeat.setWed(isWed);
                repeat.setThu(isThu);
                repeat.setFri(isFri);
                repeat.setSat(isSat);
                repeat.setSun(isSun);


                AirConditionerTimerObject timerSettingObjectTemp = new AirConditionerTimerObject();
                timerSettingObjectTemp.setId(id);
                timerSettingObjectTemp.setTimerOn(timerOnHour + ":" + timerOnMinute);
                timerSettingObjectTemp.setTimerOff(timerOffHour + ":" + timerOffMinute);
                timerSettingObjectTemp.setIsTimerOn(Integer.parseInt(timerIsOn));
                timerSettingObjectTemp.setIsTimerOff(Integer.parseInt(timerGMT));
                timerSettingObjectTemp.setTimerRepeat(repeat);
                timerSettingObjectTemp.setAirConditionerVer2Object(airConditionerVer2Object);
                return timerSettingObjectTemp;
            } else {
                return new AirConditionerTimerObject();
            }
        } catch (Exception e) {
            return new AirConditionerTimerObject();
        }
    }


    /**
     * The item is the 7-character repeat, the on flag, the 4-digit on time, a manual block, the
     * off flag, the 4-digit off time and an auto block. The manual block is power, HVAC mode and
     * desired temperature, and the auto block repeats the mode and temperature after a fixed "0".
     * With power 1, mode 2 and temperature "250", the manual block is "12250" and the auto block
     * "02250". A null control object throws, as nothing here catches.
     */
    public String getSmartAirTimerItem(SmartAirTimerObject smartAirTimerObject) {

        String timerItem = "";
        String timerOn = smartAirTimerObject.getTimerOn();
        String timerOff = smartAirTimerObject.getTimerOff();
        int isOn = smartAirTimerObject.getIsTimerOn();
        int idOff = smartAirTimerObject.getIsTimerOff();
        TimerRepeat repeat = smartAirTimerObject.getTimerRepeat();
        String stringTimerOn = getStringValueTimer(timerOn);
        SmartAirControlObject smartAirControlObject = smartAirTimerObject.getSmartAirControlObject();
        String stringTimerManual = "" + smartAirControlObject.getOnOff() + smartAirControlObject.getHVACMode() + smartAirControlObject.getDesiredTem();
        String stringTimerAuto = "0" + smartAirControlObject.getHVACMode() + smartAirControlObject.getDesiredTem();

        String stringTimerOff = getStringValueTimer(timerOff);
        String timerRepeat = getStringTimerRepeat(repeat);
        timerItem = timerRepeat + isOn + stringTimerOn + stringTimerManual + idOff + stringTimerOff + stringTimerAuto;
        return timerItem;
    }

    /**
     * Same layout as getSmartAirTimerItem with a longer control block: power, mode, swing, fan,
     * temperature, smart-air mode and favorite temperature, where the auto block uses "0" in place
     * of power. Both temperatures are sent as "20" when below 16. For power 1, mode 2, swing 0,
     * fan 3, temperature 24, smart-air mode 0 and favorite 10, the manual block is "120324020" and
     * the auto block "020324020".
     */
    public String getAirConditionerTimerItem(AirConditionerTimerObject airConditionerTimerObject) {

        String timerItem = "";
        String timerOn = airConditionerTimerObject.getTimerOn();
        String timerOff = airConditionerTimerObject.getTimerOff();
        int isOn = airConditionerTimerObject.getIsTimerOn();
        int idOff = airConditionerTimerObject.getIsTimerOff();
        TimerRepeat repeat = airConditionerTimerObject.getTimerRepeat();
        String stringTimerOn = getStringValueTimer(timerOn);

        AirConditionerVer2Object airConditionerVer2Object = airConditionerTimerObject.getAirConditionerVer2Object();
        String temperatureString = "" + airConditionerVer2Object.getTemperature();
        if (airConditionerVer2Object.getTemperature() < 16) {
            temperatureString = "20";
        }
        String favoriteTemperatureString = "" + airConditionerVer2Object.getFavoriteTemperature();
        if (airConditionerVer2Object.getFavoriteTemperature() < 16) {
            favoriteTemperatureString = "20";
        }

        String stringTimerManual = "" + airConditionerVer2Object.getOnOff() + airConditionerVer2Object.getMode() + airConditionerVer2Object.getSwingMode() + airConditionerVer2Object.getFanMode() + temperatureString + airConditionerVer2Object.getSmartAirMode() + favoriteTemperatureString;
        String stringTimerAuto = "0" + airConditionerVer2Object.getMode() + airConditionerVer2Object.getSwingMode() + airConditionerVer2Object.getFanMode() + temperatureString + airConditionerVer2Object.getSmartAirMode() + favoriteTemperatureString;

        String stringTimerOff = getStringValueTimer(timerOff);
        String timerRepeat = getStringTimerRepeat(repeat);
        timerItem = timerRepeat + isOn + stringTimerOn + stringTimerManual + idOff + stringTimerOff + stringTimerAuto;
        return timerItem;
    }

    /**
     * With one-digit flags the item is 17 characters: repeat "1111100", on flag 1 at "6:30" and
     * off flag 1 at "22:00" give "11111001063012200".
     */
    public String getTimerItem(TimerOnOffObject timerOnOffObject) {

        String timerItem = "";
        String timerOn = timerOnOffObject.getTimerOn();
        String timerOff = timerOnOffObject.getTimerOff();
        int isOn = timerOnOffObject.getIsTimerOn();
        int idOff = timerOnOffObject.getIsTimerOff();
        TimerRepeat repeat = timerOnOffObject.getTimerRepeat();
        String stringTimerOn = getStringValueTimer(timerOn);
        String stringTimerOff = getStringValueTimer(timerOff);
        String timerRepeat = getStringTimerRepeat(repeat);
        timerItem = timerRepeat + isOn + stringTimerOn + idOff + stringTimerOff;
        return timerItem;
    }

    /**
     * The message is the header, the device id, the timer count, each item from getTimerItem, then
     * the device address. The count is not padded, so ten or more timers add two digits. The
     * address is appended to the text and also passed as the destination.
     */
    public void sendTimerOfDevice(String deviceId, String deviceAddress, ArrayList<TimerOnOffObject> timerOnOffObjectArrayList) {
        int numberOfTimer = timerOnOffObjectArrayList.size();
        String message = ValuesConfigure.HEADER_SEND_TIMER2 + deviceId + numberOfTimer;
        for (TimerOnOffObject objectTimer : timerOnOffObjectArrayList) {
            String timerItem = getTimerItem(objectTimer);
            message = message + timerItem;
        }
        message = message + deviceAddress;

        MyService.sendMessage(message, deviceAddress);
    }

    /**
     * Like sendTimerOfDevice, but without a device id in the body; the items come from
     * getSmartAirTimerItem.
     */
    public void sendSmartAirTimer(String deviceAddress, ArrayList<SmartAirTimerObject> timerOnOffObjectArrayList) {
        int numberOfTimer = timerOnOffObjectArrayList.size();
        String message = ValuesConfigure.HEADER_SEND_SMART_AIR_TIMER + numberOfTimer;
        for (SmartAirTimerObject objectTimer : timerOnOffObjectArrayList) {
            String timerItem = getSmartAirTimerItem(objectTimer);
            message = message + timerItem;
        }
        message = message + deviceAddress;

        MyService.sendMessage(message, deviceAddress);
    }

    /**
     * isUpdate is placed between the last item and the address, so with a one-digit value the
     * address begins right after it.
     */
    public void sendAirConditionerTimer(int isUpdate, String deviceAddress, ArrayList<AirConditionerTimerObject> airConditionerTimerObjectArrayList) {
        int numberOfTimer = airConditionerTimerObjectArrayList.size();
        String message = ValuesConfigure.HEADER_SEND_AIR_CONDITIONER_TIMER + numberOfTimer;
        for (AirConditionerTimerObject objectTimer : airConditionerTimerObjectArrayList) {
            String timerItem = getAirConditionerTimerItem(objectTimer);
            message = message + timerItem;
        }
        message = message + isUpdate + deviceAddress;

        MyService.sendMessage(message, deviceAddress);
    }

    /**
     * An off flag counts only when it is 1; any nonzero on flag counts (door lock timers store 9).
     */
    public boolean checkDeviceTimerIsOn(ArrayList<TimerOnOffObject> timerOnOffObjectArrayList) {
        for (TimerOnOffObject objectTimer : timerOnOffObjectArrayList) {
            if (objectTimer.getIsTimerOff() == 1 || objectTimer.getIsTimerOn() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike checkDeviceTimerIsOn, a flag counts here only when it equals exactly 1, for both the
     * on and the off flag.
     */
    public boolean checkSmartAirTimerIsOn(ArrayList<SmartAirTimerObject> timerOnOffObjectArrayList) {
        for (SmartAirTimerObject objectTimer : timerOnOffObjectArrayList) {
            if (objectTimer.getIsTimerOff() == 1 || objectTimer.getIsTimerOn() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same exact-1 rule as checkSmartAirTimerIsOn.
     */
    public boolean checkAirConditionerTimerIsOn(ArrayList<AirConditionerTimerObject> timerOnOffObjectArrayList) {
        for (AirConditionerTimerObject objectTimer : timerOnOffObjectArrayList) {
            if (objectTimer.getIsTimerOff() == 1 || objectTimer.getIsTimerOn() == 1) {
                return true;
            }
        }
        return false;
    }


    /**
     * Sends only the request header, addressed to ValuesConfigure.ACCOUNT_REQUEST_TIME through
     * sendMessage2; any exception is swallowed.
     */
    public void sendRequestTime() {
        try {
            String message = ValuesConfigure.HEADER_REQUEST_TIME;
            MyService.sendMessage2(message, ValuesConfigure.ACCOUNT_REQUEST_TIME);
        } catch (Exception e) {

        }
    }

    /**
     * Everything after the first seven characters is read as a hexadecimal count of seconds and
     * stored in milliseconds: a suffix of "3C" gives 60 and sets 60000. Input of seven or fewer
     * characters, or text that is not hex, throws, because this method has no catch.
     */
    public void updateCurrentTime(String feedBackForUI) {
        String time = feedBackForUI.substring(7, feedBackForUI.length());
        MyApplication.currentTime = (Long.parseLong(time, 16)) * 1000L;


    }


}
