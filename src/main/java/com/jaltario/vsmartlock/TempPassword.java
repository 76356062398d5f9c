/*
 * Holds one temporary password entry for a smart lock: the lock address, an index, an on flag, a
 * user name, the password and three time values. They are exposed through plain getters and
 * setters with no checks.
 */
package com.jaltario.vsmartlock;

public class TempPassword {
    /**
     * String fields start as empty strings, so an object from the no-arg constructor returns ""
     * rather than null for them; the numeric fields start at zero.
     */
    private String smartLockAddress = "";
    private int index;
    private int isOn;
    private String userName = "";
    private String smartLockPassword = "";
    private long timeFrom;
    private long timeTo;
    private long timeTemp;

    public TempPassword() {

    }

    /**
     * Routes every argument through its setter. Passing null for a String argument replaces the
     * empty-string default with null.
     */
    public TempPassword(String smartLockAddress, int index, int isOn, String userName, String smartLockPassword, long timeFrom, long timeTo, long timeTemp) {
        setSmartLockAddress(smartLockAddress);
        setIndex(index);
        setIsOn(isOn);
        setUserName(userName);
        setSmartLockPassword(smartLockPassword);
        setTimeFrom(timeFrom);
        setTimeTo(timeTo);
        setTimeTemp(timeTemp);
    }

    public String getSmartLockAddress() {
        return smartLockAddress;
    }

    public void setSmartLockAddress(String smartLockAddress) {
        this.smartLockAddress = smartLockAddress;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIsOn() {
        return isOn;
    }

    public void setIsOn(int isOn) {
        this.isOn = isOn;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSmartLockPassword() {
        return smartLockPassword;
    }

    public void setSmartLockPassword(String smartLockPassword) {
        this.smartLockPassword = smartLockPassword;
    }

    public long getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(long timeFrom) {
        this.timeFrom = timeFrom;
    }

    public long getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(long timeTo) {
        this.timeTo = timeTo;
    }

    public long getTimeTemp() {
        return timeTemp;
    }

    public void setTimeTemp(long timeTemp) {
        this.timeTemp = timeTemp;
    }
}
