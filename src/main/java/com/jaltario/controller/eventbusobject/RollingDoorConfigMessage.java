package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class RollingDoorConfigMessage {

    private String message;

    public RollingDoorConfigMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
