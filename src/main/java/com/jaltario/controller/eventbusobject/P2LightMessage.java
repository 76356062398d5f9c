package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class P2LightMessage {

    private String message;

    public P2LightMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
