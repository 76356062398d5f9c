package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class ConnectionMessage {

    private String message;

    public ConnectionMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
