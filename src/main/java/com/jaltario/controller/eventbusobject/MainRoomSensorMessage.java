package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class MainRoomSensorMessage {

    private String message;

    public MainRoomSensorMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
