package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class AutomationConfigMessage {

    private String message;

    public AutomationConfigMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
