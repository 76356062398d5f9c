package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class UnlockMessage {

    private String message;

    public UnlockMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
