package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class ConnectDeviceMessage {

    private String message;

    public ConnectDeviceMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
