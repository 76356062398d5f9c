/*
 * Queries, updates and summarizes sensor rows in the shared DAO session, and signals
 * MyBroadcastReceiver after writes. Rows are found by sensorId, or by roomId plus a type constant
 * from ValuesConfigure. Per-room getters either return the matching rows or average their integer
 * values into a string. Connection state lives in lastTimeUpdate: updates stamp the current time,
 * updateSensorNotConnection writes -1, and the connection checks treat a sensor as connected when
 * its stamp is within two minutes of now. Most methods swallow exceptions and return a placeholder
 * ("...", "xxx", -1, false, an empty list or a blank VSTSensor).
 */
package com.jaltario.controller;

import com.jaltario.database.VSTSensor;
import com.jaltario.database.VSTSensorDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SensorController {
    public static SensorController sensorController;

    /**
     * Like the other controllers, every call clears the session first, so entities read earlier
     * are not reused from its cache.
     */
    public static SensorController getInstanse() {
        MyApplication.daoSession.clear();
        if (sensorController == null) {
            sensorController = new SensorController();
        }
        return sensorController;
    }

    /**
     * Unlike updateSensor, this has no catch and sends no broadcast, so failures reach the caller
     * and listeners are not told.
     */
    public void deleteSensor(VSTSensor vstSensor) {
        MyApplication.daoSession.getVSTSensorDao().delete(vstSensor);
    }

    /**
     * Stamping the time here means any save through this method also marks the sensor as just
     * seen. The broadcast runs only if the update did not throw, because an exception jumps
     * straight to the empty catch.
     */
    public void updateSensor(VSTSensor vstSensor) {
        try {
            vstSensor.setLastTimeUpdate(Calendar.getInstance().getTimeInMillis());
            MyApplication.daoSession.getVSTSensorDao().update(vstSensor);
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.SENSOR_MESSAGE);
        } catch (Exception error) {

        }
    }

    /**
     * Only lastTimeUpdate changes. An unknown sensorId matches no rows and does nothing.
     */
    public void updateSensorAddress(String sensorId) {
        try {
            long time = Calendar.getInstance().getTimeInMillis();
            VSTSensor sensor;

            List<VSTSensor> lst = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.SensorId.eq(sensorId)).list();
            if (lst.size() > 0) {
                sensor = lst.get(0);
                sensor.setLastTimeUpdate(time);
                MyApplication.daoSession.getVSTSensorDao().update(sensor);
                MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.SENSOR_MESSAGE);
            }
        } catch (Exception error) {

        }
    }

    /**
     * get(0) throws on an empty result, so an unknown sensorId yields "xxx". updateSensor absorbs
     * its own errors, so a failed write still returns the roomId.
     */
    public String sensorUpdateById(String sensorId, int sensorValue) {
        try {
            VSTSensor vstSensor = MyApplication.daoSession.getVSTSensorDao().queryBuilder()
                    .where(VSTSensorDao.Properties.SensorId.eq(sensorId)).list().get(0);

            vstSensor.setSensorValue(sensorValue);
            String roomId = vstSensor.getRoomId();
            updateSensor(vstSensor);
            return roomId;
        } catch (Exception error) {
            return "xxx";
        }
    }

    /**
     * Non-numeric or null input returns -1, which cannot be told apart from the valid input "-1".
     */
    public int getValue(String input) {
        try {
            return Integer.parseInt(input);
        } catch (Exception error) {
            return -1;
        }

    }

    /**
     * Integer average truncates, e.g. values 21, 22 and 24 give sum 67 and 67 / 3 = 22. The size
     * check guarantees sc is at least 1 before dividing.
     */
    public String getTemperatureOfRoom(String roomId) {
        try {
            int sc = 0;
            int sum = 0;
            List<VSTSensor> lst = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId),
                    VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_TEMPERATURE_TYPE)).list();

            if (lst.size() == 0) {
                return "...";
            }
            for (VSTSensor sensor : lst) {
                sc++;
                sum = sum + sensor.getSensorValue();
            }
            return sum / sc + "";
        } catch (Exception error) {
            return "...";
        }
    }

    /**
     * Returns an empty list instead of throwing when the query fails; the three methods below
     * follow the same rule for their types.
     */
    public List<VSTSensor> getHumiditySensorOfRoom(String roomId) {
        try {
            List<VSTSensor> lst = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId),
                    VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_HUMIDITY_TYPE)).list();
            return lst;
        } catch (Exception error) {
            return new ArrayList<>();
        }
    }

    public List<VSTSensor> getTemperatureSensorOfRoom(String roomId) {
        try {
            List<VSTSensor> lst = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId),
                    VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_TEMPERATURE_TYPE)).list();
            return lst;
        } catch (Exception error) {
            return new ArrayList<>();
        }
    }

    public List<VSTSensor> getLightSensorOfRoom(String roomId) {
        try {
            List<VSTSensor> lst = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId),
                    VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_LIGHT_TYPE)).list();
            return lst;
        } catch (Exception error) {
            return new ArrayList<>();
        }
    }
    public List<VSTSensor> getGasSensorOfRoom(String roomId) {
        try {
            List<VSTSensor> lst = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId),
                    VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_GAS_TYPE)).list();
            return lst;
        } catch (Exception error) {
            return new ArrayList<>();
        }
    }

    /**
     * Same truncating average as getTemperatureOfRoom, over light-type rows.
     */
    public String getLightOfRoom(String roomId) {
        try {
            int sc = 0;
            int sum = 0;
            List<VSTSensor> lst = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId),
                    VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_LIGHT_TYPE)).list();

            if (lst.size() == 0) {
                return "...";
            }
            for (VSTSensor sensor : lst) {
                sc++;
                sum = sum + sensor.getSensorValue();
            }
            return sum / sc + "";
        } catch (Exception error) {
            return "...";
        }
    }

    /**
     * Same truncating average, over humidity-type rows.
     */
    public String getHumidityOfRoom(String roomId) {
        try {
            int sc = 0;
            int sum = 0;
            List<VSTSensor> lst = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId),
                    VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_HUMIDITY_TYPE)).list();

            if (lst.size() == 0) {
                return "...";
            }
            for (VSTSensor sensor : lst) {
                sc++;
                sum = sum + sensor.getSensorValue();
            }
            return sum / sc + "";
        } catch (Exception error) {
            return "...";
        }
    }


    /**
     * updateSensor stamps the time again, so the stored value is its later reading. An unknown id
     * throws at get(0) and nothing is written.
     */
    public void checkAndUpdateConnectionSensor(String sensorId) {
        VSTSensor VSTSensor = new VSTSensor();
        try {
            VSTSensor = MyApplication.daoSession.getVSTSensorDao().queryBuilder()
                    .where(VSTSensorDao.Properties.SensorId.eq(sensorId)).list().get(0);
            VSTSensor.setLastTimeUpdate(Calendar.getInstance().getTimeInMillis());
            updateSensor(VSTSensor);
        } catch (Exception error) {

        }
    }

    /**
     * Writes directly instead of via updateSensor, which would overwrite -1 with the current time.
     * With -1 stored, now minus the stamp is roughly the whole epoch in milliseconds, far beyond
     * the two-minute window, so connection checks report false.
     */
    public void updateSensorNotConnection(String sensorId) {
        VSTSensor VSTSensor = new VSTSensor();
        try {
            VSTSensor = MyApplication.daoSession.getVSTSensorDao().queryBuilder()
                    .where(VSTSensorDao.Properties.SensorId.eq(sensorId)).list().get(0);
            VSTSensor.setLastTimeUpdate(-1L);
            MyApplication.daoSession.getVSTSensorDao().update(VSTSensor);
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateSensor(ValuesConfigure.SENSOR_MESSAGE);
        } catch (Exception error) {

        }
    }

    /**
     * By the query, this checks light-type sensors. It is true only if the room has at least one
     * and every stamp lies within 120000 ms of now. With now 1,000,000, a stamp of 900,000 differs
     * by 100,000 and passes, while 850,000 differs by 150,000 and returns false.
     */
    public boolean getIsDeviceConnection(String roomId) {
        try {
            long timeSystem = Calendar.getInstance().getTimeInMillis();
            List<VSTSensor> lst = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId),
                    VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_LIGHT_TYPE)).list();
            if (lst.size() <= 0) {
                return false;
            } else {
                for (VSTSensor sensor : lst) {
                    long yy = timeSystem - sensor.getLastTimeUpdate();
                    // Math.abs also accepts stamps up to two minutes ahead of the device clock.
                    if (Math.abs(yy) <= 2 * 60 * 1000) {

                    } else {
                        return false;
                    }

                }
                return true;
            }
        } catch (Exception error) {

        }
        // Reached only when the query or loop threw.
        return false;
    }

    public String getGasOfRoom(String roomId) {
        try {
            int sc = 0;
            int sum = 0;
            List<VSTSensor> lst = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId),
                    VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_GAS_TYPE)).list();

            if (lst.size() == 0) {
                return "...";
            }
            for (VSTSensor sensor : lst) {
                sc++;
                sum = sum + sensor.getSensorValue();
            }
            return sum / sc + "";
        } catch (Exception error) {
            return "...";
        }
    }

    /**
     * Same two-minute rule as getIsDeviceConnection, applied to gas-type sensors; an empty room is
     * reported as not connected.
     */
    public boolean getIsGasConnection(String roomId) {
        try {
            long timeSystem = Calendar.getInstance().getTimeInMillis();
            List<VSTSensor> lst = MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId),
                    VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_GAS_TYPE)).list();
            if (lst.size() == 0) {
                return false;
            } else {
                for (VSTSensor sensor : lst) {
                    long yy = (timeSystem - sensor.getLastTimeUpdate());
                    if (Math.abs(yy) <= 2 * 60 * 1000) {

                    } else {
                        return false;
                    }

                }
                return true;
            }
        } catch (Exception error) {

        }
        return false;
    }

    /**
     * None of the four getList methods catch errors, so query failures reach the caller. The
     * ArrayList created first is always replaced by the cast query result.
     */
    public ArrayList<VSTSensor> getListTemperatureOfRoom(String roomId) {
        ArrayList<VSTSensor> lst = new ArrayList<>();
        lst = (ArrayList<VSTSensor>) MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId),
                VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_TEMPERATURE_TYPE)).list();
        return lst;
    }

    public ArrayList<VSTSensor> getListLightOfRoom(String roomId) {
        ArrayList<VSTSensor> lst = new ArrayList<>();
        lst = (ArrayList<VSTSensor>) MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId),
                VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_LIGHT_TYPE)).list();
        return lst;
    }

    public ArrayList<VSTSensor> getListHumidityOfRoom(String roomId) {
        ArrayList<VSTSensor> lst = new ArrayList<>();
        lst = (ArrayList<VSTSensor>) MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId),
                VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_HUMIDITY_TYPE)).list();
        return lst;
    }
    public ArrayList<VSTSensor> getListGasOfRoom(String roomId) {
        ArrayList<VSTSensor> lst = new ArrayList<>();
        lst = (ArrayList<VSTSensor>) MyApplication.daoSession.getVSTSensorDao().queryBuilder().where(VSTSensorDao.Properties.RoomId.eq(roomId),
                VSTSensorDao.Properties.Type.eq(ValuesConfigure.SENSOR_GAS_TYPE)).list();
        return lst;
    }

    /**
     * True when the room has at least one gas-type row. Exceptions from getListGasOfRoom
     * propagate.
     */
    public boolean checkGasOfRoom(String roomId) {

        return getListGasOfRoom(roomId).size()>0?true:false;
    }

    /**
     * Never returns null: an unknown id gives a fresh blank VSTSensor, so callers must check its
     * fields instead.
     */
    public VSTSensor getSensorById(String sensorId) {
        try {
            VSTSensor VSTSensor = MyApplication.daoSession.getVSTSensorDao().queryBuilder()
                    .where(VSTSensorDao.Properties.SensorId.eq(sensorId)).list().get(0);
            return VSTSensor;
        } catch (Exception error) {

        }
        return new VSTSensor();
    }
    /**
     * For an unknown id, the blank sensor from getSensorById is passed to updateSensor, whose own
     * catch absorbs any failure.
     */
    public void changeName(String sensorId, String name){
        try {
            VSTSensor VSTSensor = getSensorById(sensorId);
            VSTSensor.setName(name);
            updateSensor(VSTSensor);
        }catch (Exception error){

        }
    }
}
