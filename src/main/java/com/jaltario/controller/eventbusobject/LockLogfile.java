package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class LockLogfile {

    private String message;

    public LockLogfile(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
