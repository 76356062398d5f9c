/*
 * Holds a pass/fail flag and a message for a password check; the flag can be changed later through
 * its setter, but the message cannot.
 */
package com.jaltario.vsmartlock;

public class CheckPasswordObject {
    private boolean result;
    private String message;

    public CheckPasswordObject(boolean result, String message) {
        this.result = result;
        this.message = message;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }
}
