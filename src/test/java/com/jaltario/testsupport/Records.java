package com.jaltario.testsupport;

import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTRoom;
import com.jaltario.smarthome2019.MyApplication;

/** The rooms and devices a test puts in the app's database, and a device read back from its table. */
public final class Records {
    private Records() {
    }

    public static void room(String roomId, String name) {
        MyApplication.daoSession.getVSTRoomDao().insert(new VSTRoom(name, roomId, 0, 0, 0, "", ""));
    }

    /** Inserts the device and reloads MyApplication.listDevice, which the app fills at its start. */
    public static VSTDevice device(String deviceId, String name, int type, String roomId, int onOff, int isDimming) {
        VSTDevice d = new VSTDevice(name, deviceId, type, roomId, onOff, isDimming, 0, "", 0, 0, 0L);
        MyApplication.daoSession.getVSTDeviceDao().insert(d);
        MyApplication.listDevice = MyApplication.deviceController.getListDevice();
        return d;
    }

    /** The device as its row holds it now: the session's cached objects are dropped first. */
    public static VSTDevice stored(String deviceId) {
        MyApplication.daoSession.clear();
        return MyApplication.deviceController.getDeviceById(deviceId);
    }
}
