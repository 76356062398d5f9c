/*
 * Lists the sensor alarms tied to one gateway node. A tap toggles a sensor's alert flag, and a
 * long press deletes the sensor after confirmation. The node address comes from the deviceId in
 * the DATA bundle and selects the sensors from the controller. Toggles change only the in-memory
 * list, while deletes go through the controller at once. When the activity is destroyed, saveAll
 * writes the whole list, picking the P2 gateway save or the mode-based save by the node's type.
 */
package com.jaltario.smarthome2019.alert;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltario.controller.NodeController;
import com.jaltario.database.VSTSensorAlarm;
import com.jaltario.define.VSTDefineValue;
import com.jaltario.setting.node.NodeGatewayGE.AlertDeviceMode;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

public class AlertDeviceSetting extends AppCompatActivity {

    ListView listViewSensor,listViewAlarm;
    AdapterListSensorAlert adapterListSensor;
    /**
     * Created empty in onCreate and used only by the non-P2 save.
     */
    AlertDeviceMode alertDeviceMode;
    String deviceId;

    /**
     * Created once and never replaced; getListSensor clears and refills this same object.
     */
    ArrayList<VSTSensorAlarm> listSensor = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_device_setting);

        listViewSensor = findViewById(R.id.listViewSensorAlertDeviceSetting);
        listViewAlarm = findViewById(R.id.listViewAlarmAlertDeviceSetting);

        alertDeviceMode = new AlertDeviceMode();

        Intent intent = getIntent();
        Bundle data = intent.getBundleExtra("DATA");
        String address = data.getString("deviceId");
        data.getString("roomId");

        String nConfig = address;
        // the node address is the first 12 characters of the device id
        if(address.length()>12){
            nConfig = address.substring(0, 12);
        }

        deviceId = nConfig;

        // listSensor is filled before the adapter is built. The adapter holds this same list
        // object, so removing a row shows after notifyDataSetChanged.
        getListSensor(deviceId);


        adapterListSensor = new AdapterListSensorAlert(this, R.layout.adapter_sensor_alarm, listSensor);
        listViewSensor.setAdapter(adapterListSensor);
        // With notifyOnChange set, changes made through the adapter's own methods also refresh the
        // view. The handlers here edit listSensor directly and call notifyDataSetChanged
        // themselves.
        adapterListSensor.setNotifyOnChange(true);


        listViewSensor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A flag of 0 becomes 1, and any other value becomes 0; for example 1 gives 0 and
                // 2 gives 0.
                int ischeck = listSensor.get(i).getIsAlert();
                if(ischeck==0){
                    listSensor.get(i).setIsAlert(1);
                }else{
                    listSensor.get(i).setIsAlert(0);
                }
                adapterListSensor.notifyDataSetChanged();
            }
        });
        listViewSensor.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The sensor object is captured rather than the position, so the removal below
                // still finds the right row if the list has shifted before Yes is pressed.
                final VSTSensorAlarm sensor= listSensor.get(i);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AlertDeviceSetting.this);
                alertDialog.setTitle("");
                alertDialog.setMessage(R.string.are_you_sure_to_delete);

                alertDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete takes effect immediately through the controller, and the row
                        // is then removed from the list so it disappears.
                        MyApplication.vstSensorAlarmController.deleteAlarmDevice(sensor);
                        listSensor.remove(sensor);
                        adapterListSensor.notifyDataSetChanged();
                    }
                });
                alertDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
                // Returning true consumes the long press, so the tap handler does not also toggle
                // the row.
                return true;
            }
        });
    }

    public void getListSensor(String nodeAddress){
        listSensor.clear();
        // The controller's result is copied into listSensor, so later changes to the controller's
        // list do not reach the adapter.
        ArrayList<VSTSensorAlarm> list = MyApplication.vstSensorAlarmController.getListSensorByGatewayAddress(nodeAddress);
        listSensor.addAll(list);
    }


    /**
     * Cuts the id to 12 characters as onCreate does, looks up that node, and compares its type
     * with the P2 gateway type, ignoring case. The node must exist, because the lookup result is
     * dereferenced directly.
     */
    public boolean checkGatewayP2(String node){
        String nConfig = node;
        // the node address is the first 12 characters of the device id
        if(node.length()>12){
            nConfig = node.substring(0, 12);
        }

        if(NodeController.getInstance().getNodeById(nConfig).getType().equalsIgnoreCase(VSTDefineValue.NODE_TYPE_GATEWAY_P2)){
            return true;
        }
        return false;
    }

    public void saveAll(){
        if(checkGatewayP2(deviceId)){
            MyApplication.vstSensorAlarmController.saveAlarmDeviceModeGatewayP2(listSensor);
        }else{
            MyApplication.vstSensorAlarmController.saveAlarmDeviceMode(listSensor, alertDeviceMode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving here means any path that destroys the activity, including recreation on a
        // configuration change, writes the current list with its toggles.
        saveAll();
    }
}
