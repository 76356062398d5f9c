/*
 * Holds one row of the VSTPIN_SENSOR_TAG table: a text address that serves as the primary key and
 * an int value, which stays 0 when only the address is given.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTPIN_SENSOR_TAG".
 */
public class VSTPinSensorTag {

    private String address;
    private int value;

    public VSTPinSensorTag() {
    }

    public VSTPinSensorTag(String address) {
        this.address = address;
    }

    public VSTPinSensorTag(String address, int value) {
        this.address = address;
        this.value = value;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
