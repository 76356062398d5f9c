/*
 * Holds one VSTAUTHORITY_DATA row in memory: a userId string that serves as the row key, three
 * optional strings and an integer flag, each set and read only through its own getter and setter,
 * with no checks on any value.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTAUTHORITY_DATA".
 */
public class VSTAuthorityData {

    private String userId;
    private String userName;
    private String data;
    private String dataCode;
    /**
     * Primitive, so it is 0 until set, even after the no-arg or id-only constructor, and can never
     * be null, which fits the NOT NULL integer column; the string fields instead default to null.
     */
    private int isUserActive;

    public VSTAuthorityData() {
    }

    public VSTAuthorityData(String userId) {
        this.userId = userId;
    }

    public VSTAuthorityData(String userId, String userName, String data, String dataCode, int isUserActive) {
        this.userId = userId;
        this.userName = userName;
        this.data = data;
        this.dataCode = dataCode;
        this.isUserActive = isUserActive;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public int getIsUserActive() {
        return isUserActive;
    }

    public void setIsUserActive(int isUserActive) {
        this.isUserActive = isUserActive;
    }

}
