package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class PanoAlarmMessage {

    private String message;

    public PanoAlarmMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
