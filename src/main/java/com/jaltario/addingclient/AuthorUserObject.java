/*
 * Plain holder for six string fields with a getter and setter each. It does no checking or
 * conversion, so any value, null included, is stored and returned exactly as given.
 */
package com.jaltario.addingclient;

/**
 * One login/device request of a client, as listed by get_author_user.
 */
public class AuthorUserObject {

    private String _id;

    private String authorId;

    private String status;

    private String deviceName;

    private String location;

    private String userName;

    /**
     * The no-argument constructor leaves every field null, and each getter returns null until its
     * setter has run.
     */
    public AuthorUserObject() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDevicename(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
