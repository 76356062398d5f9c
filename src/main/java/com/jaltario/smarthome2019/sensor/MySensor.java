package com.jaltario.smarthome2019.sensor;

/**
 * One row of a room's sensor list: door, motion, temperature, humidity, light, gas or alarm
 * sensor, with its value and the time of its last update.
 */
public class MySensor {

    private String name;
    private String sensorId;
    private int type;
    private int value;
    private long lastTimerConnect;

    public MySensor() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSensorId() {
        return sensorId;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public long getLastTimerConnect() {
        return lastTimerConnect;
    }

    public void setLastTimerConnect(long lastTimerConnect) {
        this.lastTimerConnect = lastTimerConnect;
    }
}
