package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class FragmentRoomMessage {

    private String message;

    public FragmentRoomMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
