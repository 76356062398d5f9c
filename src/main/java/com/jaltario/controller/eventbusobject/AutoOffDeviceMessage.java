package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class AutoOffDeviceMessage {

    private String message;

    public AutoOffDeviceMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
