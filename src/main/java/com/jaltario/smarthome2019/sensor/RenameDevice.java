/*
 * Lets the user rename one device. The "DATA" bundle supplies the device id, current name and type
 * code, the name is put into the text field, and pressing OK writes the new name to the controller
 * that owns that type. Codes 0 to 4 go to SensorController, 5 to MotionController, 6 to
 * DoorController and 7 to FenceController. After the switch the VSTSensorAlarm record for the same
 * id and type is renamed as well, and the activity closes.
 */
package com.jaltario.smarthome2019.sensor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.controller.DoorController;
import com.jaltario.controller.FenceController;
import com.jaltario.controller.MotionController;
import com.jaltario.controller.SensorController;
import com.jaltario.controller.VSTSensorAlarmController;
import com.jaltario.smarthome2019.R;

public class RenameDevice extends AppCompatActivity {
    String deviceId, deviceName;
    EditText editNewDeviceName;
    Button btnOk;
    int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename_device);
        editNewDeviceName = (EditText) findViewById(R.id.editNewDeviceName);
        btnOk = (Button) findViewById(R.id.btnOk);
        Bundle bundle = getIntent().getBundleExtra("DATA");
        deviceId = bundle.getString("deviceId");
        deviceName = bundle.getString("deviceName");
        type = bundle.getInt("type");
        editNewDeviceName.setText(""+deviceName);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName =  editNewDeviceName.getText().toString();
                //update database
                if(newName.isEmpty()){
                    Toast.makeText(RenameDevice.this, ""+getString(R.string.text_field_can_not_be_empty), Toast.LENGTH_SHORT).show();
                }else {
                    // The five generic sensor codes fall through to one SensorController call; a
                    // code with no case skips this switch and reaches only the alarm update below.
                    switch (type){
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            SensorController controller = SensorController.getInstanse();
                            controller.changeName(deviceId, newName);
                            break;
                        case 5:
                            MotionController controller1 = MotionController.getInstance();
                            controller1.changeNameMotion(deviceId, newName);
                            break;
                        case 6:
                            DoorController doorController = DoorController.getInstance();
                            doorController.changeDoorName(deviceId, newName);
                            break;
                        case 7:
                            FenceController controller2 = FenceController.getInstance();
                            controller2.updateFenceName(deviceId, newName);
                            break;
                    }
                    // Runs after every accepted rename whatever the type; note that the argument
                    // order here is name first, then id, unlike the per-type calls above.
                    VSTSensorAlarmController controller3 = VSTSensorAlarmController.getInstance();
                    controller3.updateSensorAlarmName(newName, deviceId, type);
                    finish();
                }
            }
        });
    }
}
