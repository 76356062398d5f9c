/*
 * Relays controller updates to screens by posting message objects on the default EventBus, one
 * wrapper type per kind of update. The lazily created singleton holds no other state, and each
 * method wraps its string and posts it, so subscribers pick messages by type. Device updates post
 * the same content twice, so both device and room-sensor listeners get it, while lock updates send
 * a fixed "lock" text plus the lock-update header. Sensor, device-on count and alert updates all
 * post the same MainRoomSensorMessage type, so a subscriber can tell them apart only by their
 * content.
 */
package com.jaltario.controller;

import com.jaltario.controller.eventbusobject.ConnectionMessage;
import com.jaltario.controller.eventbusobject.DoorAndMotionMessage;
import com.jaltario.controller.eventbusobject.GatewayConfigMessage;
import com.jaltario.controller.eventbusobject.ListNodeMessage;
import com.jaltario.controller.eventbusobject.MainDevice;
import com.jaltario.controller.eventbusobject.MainRoomSensorMessage;
import com.jaltario.controller.eventbusobject.UnlockMessage;
import com.jaltario.define.ValuesConfigure;

import org.greenrobot.eventbus.EventBus;

public class MyBroadcastReceiver {
    public static MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Creates the instance on the first call and returns that same object afterwards; since it has
     * no fields, any instance behaves alike.
     */
    public static MyBroadcastReceiver getInstance() {
        if (myBroadcastReceiver == null)
            myBroadcastReceiver = new MyBroadcastReceiver();
        return myBroadcastReceiver;
    }


    public void sendBroadcastToListNodeUpdateUI(String content) {
        EventBus.getDefault().post(new ListNodeMessage(content));
    }

    public void sendBroadcastToUpdateDevice(String content) {
        // Posting under two types lets subscribers to MainDevice and to MainRoomSensorMessage each
        // receive the same content.
        EventBus.getDefault().post(new MainDevice(content));
        EventBus.getDefault().post(new MainRoomSensorMessage(content));
    }

    public void sendBroadcastToUpdateSensor(String content) {
        EventBus.getDefault().post(new MainRoomSensorMessage(content));
    }

    public void sendBroadcastToUpdateNumberOfDeviceOn(String content) {
        // Same message type as the sensor and alert posts, so the receiver cannot distinguish this
        // update by type.
        EventBus.getDefault().post(new MainRoomSensorMessage(content));
    }

    public void sendBroadcastToUpdateAlert(String content) {
        EventBus.getDefault().post(new MainRoomSensorMessage(content));
    }

    public void sendBroadcastToUpdateLock() {
        // The fixed "lock" text goes to room-sensor listeners and the lock-update header to unlock
        // listeners, so one call reaches both.
        EventBus.getDefault().post(new MainRoomSensorMessage("lock"));
        EventBus.getDefault().post(new UnlockMessage(ValuesConfigure.BROADCAST_RECEIVER_HEADER_LOCK_UPDATE));
    }

    public void sendBroadcastToUpdateSensorTagScanner(String content) {
        EventBus.getDefault().post(new GatewayConfigMessage(content));
    }

    public void sendBroadcastToUpdateConnectionStatus(String content) {
        EventBus.getDefault().post(new ConnectionMessage(content));
    }

    public void sendBroadcastToUpdateAlertDoorOrMotionCustom(String content) {
        EventBus.getDefault().post(new DoorAndMotionMessage(content));
    }

}
