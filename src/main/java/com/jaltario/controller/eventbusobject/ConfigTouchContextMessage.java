package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class ConfigTouchContextMessage {

    private String message;

    public ConfigTouchContextMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
