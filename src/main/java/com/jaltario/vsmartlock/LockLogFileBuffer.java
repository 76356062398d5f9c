/*
 * Holds the log entries of one lock in memory, tagged by address and by the number of the last
 * block added.
 */
package com.jaltario.vsmartlock;

import java.util.ArrayList;

/**
 * A class to store log file of one lock in app memory
 */
public class LockLogFileBuffer {
    private String address = "";
    /**
     * Starts at -1, so a first block numbered 0 or more is accepted.
     */
    private int lockBlock = -1;
    private ArrayList<ObjectLockLogFile> listLog = new ArrayList<ObjectLockLogFile>();

    public LockLogFileBuffer() {

    }

    public LockLogFileBuffer(String address, int lockBlock, ArrayList<ObjectLockLogFile> listLog) {
        setAddress(address);
        setLockBlock(lockBlock);
        setListLog(listLog);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getLockBlock() {
        return lockBlock;
    }

    public void setLockBlock(int lockBlock) {
        this.lockBlock = lockBlock;
    }

    public ArrayList<ObjectLockLogFile> getListLog() {
        return listLog;
    }

    public void setListLog(ArrayList<ObjectLockLogFile> listLog) {
        this.listLog = listLog;
    }

    /**
     * Appends only when the address matches, case ignored, and the block number differs from the
     * last one; e.g. block 3 sent twice is kept once, but 3, 4, 3 adds block 3 twice.
     */
    public void addNewLog(String address, ArrayList<ObjectLockLogFile> newListLog, int newLockBlock) {
        if (this.address.equalsIgnoreCase(address)) {
            if (newLockBlock != lockBlock) {
                listLog.addAll(newListLog);
                lockBlock = newLockBlock;
            }
        }
    }

    /**
     * Clears the entries but keeps address and lockBlock, so after a reset the same block number
     * is still refused.
     */
    public void resetLog() {
        listLog.clear();
    }

}
