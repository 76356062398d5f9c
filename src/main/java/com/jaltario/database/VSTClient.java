/*
 * Holds one client record in memory: a Long id, user, password and host text, a port kept as a
 * String, an integer user type, uuid, device name, user name and user id strings, data and
 * dataCode strings, a token and an integer active flag. Every field is reached only through its
 * own getter and setter, which store and return values unchanged.
 */
package com.jaltario.database;

/**
 * Entity mapped to table "VSTCLIENT".
 * dataCode and token are not read by the app; they keep the constructor at the 14
 * arguments the seed row in ClientController passes.
 */
public class VSTClient {

    /**
     * Unlike the String keys of the other entities, id is a boxed Long, so it can be null; the
     * no-arg constructor leaves it null.
     */
    private Long id;
    private String user;
    private String password;
    private String host;
    /**
     * port is text here, so no numeric parsing or range check applies and any string is stored as
     * given.
     */
    private String port;
    /**
     * userType and isUserActive are primitives, so they are 0 until set and can never be null.
     */
    private int userType;
    private String uuid;
    private String deviceName;
    private String userName;
    private String userId;
    private String data;
    private String dataCode;
    private String token;
    private int isUserActive;

    public VSTClient() {
    }

    public VSTClient(Long id) {
        this.id = id;
    }

    /**
     * Fourteen arguments in field order; eleven are Strings, so two of them can be swapped without
     * a compile error, and each must be passed in the position shown.
     */
    public VSTClient(Long id, String user, String password, String host, String port, int userType, String uuid, String deviceName, String userName, String userId, String data, String dataCode, String token, int isUserActive) {
        this.id = id;
        this.user = user;
        this.password = password;
        this.host = host;
        this.port = port;
        this.userType = userType;
        this.uuid = uuid;
        this.deviceName = deviceName;
        this.userName = userName;
        this.userId = userId;
        this.data = data;
        this.dataCode = dataCode;
        this.token = token;
        this.isUserActive = isUserActive;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsUserActive() {
        return isUserActive;
    }

    public void setIsUserActive(int isUserActive) {
        this.isUserActive = isUserActive;
    }

}
