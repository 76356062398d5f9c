package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class MainDevice {

    private String message;

    public MainDevice(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
