package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class GatewayLConfigMessage {

    private String message;

    public GatewayLConfigMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
