package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class AlarmRepeatMessage {

    private String message;

    public AlarmRepeatMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
