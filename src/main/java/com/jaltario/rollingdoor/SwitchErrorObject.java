package com.jaltario.rollingdoor;

/**
 * One limit-switch error of a rolling door: its number in the list (from 1), the error bit (not kept)
 * and the text shown for it.
 */
public class SwitchErrorObject {

    private int position;
    private String message;

    public SwitchErrorObject(int position, int errorCode, String message) {
        this.position = position;
        this.message = message;
    }

    public int getPosition() {
        return position;
    }

    public String getMessage() {
        return message;
    }
}
