package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class SmartAirReceiverMessage {

    private String message;

    public SmartAirReceiverMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
