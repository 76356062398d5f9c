package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class ReceiverRollingDoorConfigFB {

    private String message;

    public ReceiverRollingDoorConfigFB(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
