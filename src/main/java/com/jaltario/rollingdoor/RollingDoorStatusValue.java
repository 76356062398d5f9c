/*
 * Plain value holder for a rolling door's status flags and configuration numbers, with no logic
 * beyond getters and setters. The no-argument constructor sets the five status fields to -1.
 * ViewRollingDoorError treats a limSwErr of -1 as having no error code to show. The configuration
 * fields stay 0, and the long field stays 0, unless one of the two longer constructors or a setter
 * changes them.
 */
package com.jaltario.rollingdoor;

public class RollingDoorStatusValue {
    /**
     * When this is -1, ViewRollingDoorError skips the error lookup. Any other value is passed to
     * LimSwitchErrorCodeController.getSwitchError.
     */
    private int limSwErr;

    private int sirenStt;


    private int lowerSwStt;


    private int emergenStt;


    private int obstacleStt;

    /**
     * These seven int fields start at 0. Only the 12- and 13-argument constructors, or their
     * setters, give them other values.
     */
    private int closeInterval = 0;
    private int openInterval = 0;
    private int stopWireSignal = 0;
    private int typeOfObsInput = 0;
    private int forceCtrl = 0;
    private int contextTime = 0;
    private int spare2 = 0;
    /**
     * Held as a long, unlike the int fields. It is set only by the 13-argument constructor or its
     * setter, and otherwise stays 0.
     */
    private long lastTimeEnterPasswordWrong = 0;

    /**
     * Status fields become -1 and all configuration fields keep their default of 0.
     */
    public RollingDoorStatusValue(){
        setLimSwErr(-1);
        setSirenStt(-1);
        setLowerSwStt(-1);
        setEmergenStt(-1);
        setObstacleStt(-1);
    }
    /**
     * Sets only the five status fields. The configuration fields and the long field keep 0.
     */
    public RollingDoorStatusValue(int limSwErr, int sirenStt, int lowerSwStt, int emergenStt, int obstacleStt){
        setLimSwErr(limSwErr);
        setSirenStt(sirenStt);
        setLowerSwStt(lowerSwStt);
        setEmergenStt(emergenStt);
        setObstacleStt(obstacleStt);
    }
    /**
     * Status fields are assigned directly and configuration fields through setters. Both give the
     * same result because the setters only assign. The long field stays 0.
     */
    public RollingDoorStatusValue(int limSwErr, int sirenStt, int lowerSwStt, int emergenStt, int obstacleStt,
                                  int closeInterval, int openInterval,
                                  int stopWireSignal, int typeOfObsInput,
                                  int forceCtrl, int contextTime, int spare2) {
        this.limSwErr = limSwErr;
        this.sirenStt = sirenStt;
        this.lowerSwStt = lowerSwStt;
        this.emergenStt = emergenStt;
        this.obstacleStt = obstacleStt;
        setCloseInterval(closeInterval);
        setOpenInterval(openInterval);
        setStopWireSignal(stopWireSignal);
        setTypeOfObsInput(typeOfObsInput);
        setForceCtrl(forceCtrl);
        setContextTime(contextTime);
        setSpare2(spare2);
    }

    /**
     * The only constructor that sets every field, including the long one.
     */
    public RollingDoorStatusValue(int limSwErr, int sirenStt, int lowerSwStt, int emergenStt, int obstacleStt,
                                  int closeInterval, int openInterval,
                                  int stopWireSignal, int typeOfObsInput,
                                  int forceCtrl, int contextTime, int spare2, long lastTimeEnterPasswordWrong) {
        this.limSwErr = limSwErr;
        this.sirenStt = sirenStt;
        this.lowerSwStt = lowerSwStt;
        this.emergenStt = emergenStt;
        this.obstacleStt = obstacleStt;

        this.closeInterval = closeInterval;
        this.openInterval = openInterval;
        this.stopWireSignal = stopWireSignal;
        this.typeOfObsInput = typeOfObsInput;
        this.forceCtrl = forceCtrl;
        this.contextTime = contextTime;
        this.spare2 = spare2;
        setLastTimeEnterPasswordWrong(lastTimeEnterPasswordWrong);
    }

    public int getLimSwErr() {
        return limSwErr;
    }

    /**
     * Setters store values as given with no range check, so -1 or any other int passes through
     * unchanged.
     */
    public void setLimSwErr(int limSwErr) {
        this.limSwErr = limSwErr;
    }

    public int getSirenStt() {
        return sirenStt;
    }

    public void setSirenStt(int sirenStt) {
        this.sirenStt = sirenStt;
    }

    public int getLowerSwStt() {
        return lowerSwStt;
    }

    public void setLowerSwStt(int lowerSwStt) {
        this.lowerSwStt = lowerSwStt;
    }

    public int getEmergenStt() {
        return emergenStt;
    }

    public void setEmergenStt(int emergenStt) {
        this.emergenStt = emergenStt;
    }

    public int getObstacleStt() {
        return obstacleStt;
    }

    public void setObstacleStt(int obstacleStt) {
        this.obstacleStt = obstacleStt;
    }

    public int getCloseInterval() {
        return closeInterval;
    }

    public void setCloseInterval(int closeInterval) {
        this.closeInterval = closeInterval;
    }

    public int getOpenInterval() {
        return openInterval;
    }

    public void setOpenInterval(int openInterval) {
        this.openInterval = openInterval;
    }

    public int getStopWireSignal() {
        return stopWireSignal;
    }

    public void setStopWireSignal(int stopWireSignal) {
        this.stopWireSignal = stopWireSignal;
    }

    public int getTypeOfObsInput() {
        return typeOfObsInput;
    }

    public void setTypeOfObsInput(int typeOfObsInput) {
        this.typeOfObsInput = typeOfObsInput;
    }

    public int getForceCtrl() {
        return forceCtrl;
    }

    public void setForceCtrl(int forceCtrl) {
        this.forceCtrl = forceCtrl;
    }

    public int getContextTime() {
        return contextTime;
    }

    public void setContextTime(int contextTime) {
        this.contextTime = contextTime;
    }

    public int getSpare2() {
        return spare2;
    }

    public void setSpare2(int spare2) {
        this.spare2 = spare2;
    }

    public long getLastTimeEnterPasswordWrong() {
        return lastTimeEnterPasswordWrong;
    }

    public void setLastTimeEnterPasswordWrong(long lastTimeEnterPasswordWrong) {
        this.lastTimeEnterPasswordWrong = lastTimeEnterPasswordWrong;
    }
}
