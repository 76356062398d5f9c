package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class RollingDoorStatusMessage {

    private String message;

    public RollingDoorStatusMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
