package com.jaltario.setting.context;

/**
 * One message of a context and the gateway address it is sent to. Stored in lists as Gson JSON,
 * with the keys "address" and "message".
 */
public class ServerContextObject {

    private String address;
    private String message;

    public ServerContextObject() {
    }

    public ServerContextObject(String address, String message) {
        this.address = address;
        this.message = message;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
