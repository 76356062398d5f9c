package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class ListNodeMessage {

    private String message;

    public ListNodeMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
