package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class GasSamplingMessage {

    private String message;

    public GasSamplingMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
