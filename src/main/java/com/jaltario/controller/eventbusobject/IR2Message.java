package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class IR2Message {

    private String message;

    public IR2Message(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
