package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class SensorContextConfigMessage {

    private String message;

    public SensorContextConfigMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
