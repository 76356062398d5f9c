package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class DoorAndMotionMessage {

    private String message;

    public DoorAndMotionMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
