/*
 * Applies color feedback from an RGB LED node to the database. rgbColorFB splits an "@"-separated
 * message, refreshes the node's connection time and devices, and stores the channels and
 * brightness in the first VSTRGBColor row whose deviceId starts with the given id. It then packs
 * the color into one int and derives an on/off state for the matching type-5 device. Errors such
 * as bad numbers or a missing row are swallowed after any steps already done, and updateRGBDevice
 * runs both before and after the color write.
 */
package com.jaltario.controller;

import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTRGBColor;
import com.jaltario.database.VSTRGBColorDao;
import com.jaltario.define.VSTDefineValue;
import com.jaltario.smarthome2019.MyApplication;

import java.util.List;

public class RGBController {
    public static RGBController rgbController;

    public static RGBController getInstance() {
        MyApplication.daoSession.clear();
        if(rgbController==null){

            rgbController = new RGBController();
        }
        return rgbController;
    }

    /**
     * Stamps the node's last connection time as a color LED node, then re-saves each device on
     * that node and records its current on/off value in the device buffer.
     */
    public void updateRGBDevice(String nodeId) {
        NodeController.getInstance().updateLastTimeConnection(nodeId, VSTDefineValue.NODE_TYPE_COLOR_LED);
        List<VSTDevice> vstDevices = DeviceController.getInstance().getAllDeviceByNodeAddress(nodeId);
        for (VSTDevice vstDevice : vstDevices) {
            DeviceController.getInstance().updateDevice(vstDevice);
            DeviceController.getInstance().updateDeviceBuffer(nodeId, vstDevice.getDeviceOnOff());
        }
    }

    public void rgbColorFB(String dataRaw) {
        try {
            String[] temp = dataRaw.split("@");
            // Expects exactly six fields, temp[0] unread, then red, green, blue, brightness and
            // device id; "x@255@0@16@80@ABC" gives red 255, green 0, blue 16, brightness 80, id
            // ABC, and any other field count is ignored.
            if (temp.length == 6) {
                String red = temp[1];
                String green = temp[2];
                String blue = temp[3];
                String brightness = temp[4];
                String deviceId = temp[5];
                // Runs before the numbers are parsed, so a message with bad numbers still
                // refreshes the connection time and buffer before the exception.
                updateRGBDevice(deviceId);
                int redColor = Integer.parseInt(red);
                int greenColor = Integer.parseInt(green);
                int blueColor = Integer.parseInt(blue);
                // Prefix match through like, first row only; no matching row makes get(0) throw
                // and skips the rest.
                VSTRGBColor vstrgbColor = MyApplication.daoSession.getVSTRGBColorDao().queryBuilder().where(VSTRGBColorDao.Properties.DeviceId.like(deviceId + "%")).list().get(0);
                vstrgbColor.setBrightness(brightness);
                vstrgbColor.setRedColor(red);
                vstrgbColor.setGreenColor(green);
                vstrgbColor.setBlueColor(blue);

                // Packs as 0xRRGGBB: red 255, green 0, blue 16 gives 0xFF0010 = 16711696; the 0xff
                // mask keeps only each channel's low 8 bits, so 256 would become 0.
                int color = blueColor & 0xff;
                color |= (greenColor & 0xff) << 8;
                color |= (redColor & 0xff) << 16;

                vstrgbColor.setNColorValue(color);

                MyApplication.daoSession.getVSTRGBColorDao().update(vstrgbColor);

                updateRGBStatus(deviceId, redColor, greenColor, blueColor, Integer.parseInt(brightness));
                // Repeated after updateRGBStatus so the device re-save and buffer update work on
                // rows read after that write.
                updateRGBDevice(deviceId);

            }
        } catch (Exception e) {
        }
    }

    /**
     * All channels zero, or brightness zero, gives 0 and anything else gives 9: (0,0,0,80) gives
     * 0, (255,0,16,0) gives 0 and (255,0,16,80) gives 9.
     */
    public void updateRGBStatus(String deviceId, int red, int green, int blue,int brightness) {


        int onOffStatus=0;
        if (red==0 && green==0 && blue==0){
            onOffStatus=0;
        }else{
            onOffStatus=9;
            if(brightness==0){
                onOffStatus=0;
            }
        }
        try{

            // Only type-5 devices whose id starts with deviceId match, and the first match
            // receives the new state; no match is swallowed.
            VSTDevice vstDevice = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.DeviceId.like(deviceId+"%")
                    ,VSTDeviceDao.Properties.Type.eq(5)).list().get(0);


            vstDevice.setDeviceOnOff(onOffStatus);

            // update device

            DeviceController.getInstance().updateDevice(vstDevice);
        }catch (Exception e){
        }

    }

}
