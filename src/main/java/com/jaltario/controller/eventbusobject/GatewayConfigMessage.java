package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class GatewayConfigMessage {

    private String message;

    public GatewayConfigMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
