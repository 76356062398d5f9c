/*
 * Parses an "@"-separated status string for a smart air unit, stores the values on the matching
 * device and posts the raw string on EventBus. Values are packed into SmartAirValueObject,
 * serialized with Gson, Base64-encoded and saved as the device's child via DeviceController. Any
 * parse or lookup error abandons the whole update silently.
 */
package com.jaltario.controller;

import com.google.gson.Gson;
import com.jaltario.controller.eventbusobject.SmartAirReceiverMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.setting.node.SmartAirControl.SmartAirValueObject;

import org.greenrobot.eventbus.EventBus;

public class SmartAirController {
    public static SmartAirController smartAirController;

    public static SmartAirController getInstance() {
        if (smartAirController == null)
            smartAirController = new SmartAirController();
        return smartAirController;
    }

    public void updateSmartAirControl(String inputString) {
        try {
            String[] output = inputString.split("@");
            if (output.length != 8) {
                return;
            }
            String nodeId = output[output.length - 1];
            int onOff = Integer.parseInt(output[1]);
            float temperatureSetting = Float.parseFloat(output[2]);
            // Current temperature and humidity are stored as text and never parsed, so non-numeric
            // values pass.
            String currentTemperature = output[3];
            String currentHumidity = output[4];
            int windMode = Integer.parseInt(output[5]);
            int fanMode = Integer.parseInt(output[6]);
            SmartAirValueObject smartAirValueObject = new SmartAirValueObject();

            smartAirValueObject.setOnOff(onOff);
            smartAirValueObject.setCurrentTemperature(currentTemperature);
            smartAirValueObject.setCurrentHumidity(currentHumidity);
            smartAirValueObject.setWindMode(windMode);
            smartAirValueObject.setAirTemperature(temperatureSetting);
            smartAirValueObject.setFanMode(fanMode);
            String inputInString = new Gson().toJson(smartAirValueObject);
            String input = Base64Controller.getInstance().base64Encode(inputInString);

            VSTDevice VSTDevice = DeviceController.getInstance().getDeviceById(nodeId);
            VSTDevice.setChild(input);
            DeviceController.getInstance().updateDevice(VSTDevice);
            // Posted only after the device write, and carries the original string rather than the
            // parsed object.
            EventBus.getDefault().post(new SmartAirReceiverMessage(inputString));
        } catch (Exception error) {

        }
    }
}
