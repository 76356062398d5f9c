package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class ResetNodeMessage {

    private String message;

    public ResetNodeMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
