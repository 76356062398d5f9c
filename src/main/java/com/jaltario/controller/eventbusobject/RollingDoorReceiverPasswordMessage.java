package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class RollingDoorReceiverPasswordMessage {

    private String message;

    public RollingDoorReceiverPasswordMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
