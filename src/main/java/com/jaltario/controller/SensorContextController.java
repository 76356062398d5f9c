/*
 * Reads and writes per-sensor context rows through the shared DAO session and forwards context
 * strings to the gateway through MyService. getInstance clears that session before returning the
 * lazily created singleton, so later queries hit the database instead of entities cached earlier.
 * getSensorContext falls back to an in-memory default when no row matches. The two send methods
 * build the same message layout and differ only in how they treat inputs of 12 characters or
 * fewer.
 */
package com.jaltario.controller;

import com.jaltario.database.VSTSensorContext;
import com.jaltario.database.VSTSensorContextDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;

import java.util.List;

public class SensorContextController {

    public static SensorContextController sensorContextController;

    public SensorContextController() {
    }

    public static SensorContextController getInstance() {
        MyApplication.daoSession.clear();
        if (sensorContextController == null)
            sensorContextController = new SensorContextController();
        return sensorContextController;
    }
    /**
     * Inserts a new context or replaces the stored one. Errors are ignored, so the caller gets no
     * signal that the row was not written.
     */
    public void updateSensorContext(VSTSensorContext vstSensorContext){
        try {
            MyApplication.daoSession.getVSTSensorContextDao().insertOrReplace(vstSensorContext);
        }catch (Exception error){

        }
    }
    public VSTSensorContext getSensorContext(String sensorId){
        List<VSTSensorContext>lstSensorContext=MyApplication.daoSession.getVSTSensorContextDao().queryBuilder()
                .where(VSTSensorContextDao.Properties.Id.eq(sensorId)).list();
        if(lstSensorContext.size()>0){
            return lstSensorContext.get(0);
        }else {
            // No row matched. The default echoes the requested id and holds a Base64-encoded "[]".
            // It is not inserted, so it exists only in memory until passed to updateSensorContext.
            return new VSTSensorContext(sensorId, 0, "x", Base64Controller.getInstance().base64Encode("[]"));
        }
    }

    public void saveSensorContextToGateway(int lenghtNodeId, String nodeId, String input) {
        String messageSend = "";
        String inputSave = "";
        String nodeIdSend = "";
        // Only inputs longer than 12 characters are sent, and shorter ones return silently.
        // Characters 0–11 are the payload and character 12 is one extra id character. Anything
        // after index 12 is dropped, so "ABCDEFGHIJKLMN" gives payload "ABCDEFGHIJKL" and id "M",
        // and "N" is ignored.
        if (input.length() > 12) {
            inputSave = input.substring(0, 12);
            nodeIdSend = input.substring(12, 13);
            //send
            messageSend = ValuesConfigure.HEADER_SEND_SENSOR_CONTEXT + (lenghtNodeId) + nodeId + nodeIdSend + inputSave;
        } else {
            return;
        }
        // The second argument is the 12-character payload alone, without header or ids.
        MyService.sendMessage(messageSend,inputSave);
    }
    public void saveTemperatureSensorContextToGateway(int lenghtNodeId, String nodeId, String input) {
        String messageSend = "";
        String inputSave = "";
        String nodeIdSend = "";
        if (input.length() > 12) {
            inputSave = input.substring(0, 12);
            nodeIdSend = input.substring(12, 13);
            //send
            messageSend = ValuesConfigure.HEADER_SEND_SENSOR_CONTEXT + (lenghtNodeId) + nodeId + nodeIdSend + inputSave;
        } else {
            // Short inputs are sent whole with "0" as the id character, so "25" becomes header +
            // length + nodeId + "0" + "25".
            inputSave = input;
            nodeIdSend="0";
            //send
            messageSend = ValuesConfigure.HEADER_SEND_SENSOR_CONTEXT + (lenghtNodeId) + nodeId + nodeIdSend + inputSave;
        }
        MyService.sendMessage(messageSend,inputSave);
    }
}
