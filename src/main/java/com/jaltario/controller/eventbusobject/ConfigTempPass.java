package com.jaltario.controller.eventbusobject;

/**
 * EventBus event that carries one text message, stored as given.
 */
public class ConfigTempPass {

    private String message;

    public ConfigTempPass(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
