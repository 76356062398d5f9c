package com.jaltario.rollingdoor;

/**
 * One limit-switch error of a rolling door: its number in the list (from 1), the error bit and
 * the text shown for it.
 */
public class SwitchErrorObject {

    private int position;
    private int errorCode;
    private String message;

    public SwitchErrorObject(int position, int errorCode, String message) {
        this.position = position;
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getPosition() {
        return position;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
