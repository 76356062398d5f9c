/*
 * Shows the action menu for one device, opened from the room's sensor list with the device id,
 * name, type code, room name and room id in the "DATA" bundle. The type code decides which buttons
 * are visible and where the alert-settings button leads. Each button starts another screen and
 * passes on only the ids that screen needs. The rename, battery, automation and alert actions
 * close this menu after launching, sampling leaves it open under the new screen, and cancel just
 * closes it.
 */
package com.jaltario.smarthome2019.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.jaltario.automation.AutomationConfig1;
import com.jaltario.controller.PinController;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.sensorcontext.SensorContextConfig;
import com.jaltario.sensorcontext.TemperatureGasSensorContext;
import com.jaltario.setting.node.GasSampling;
import com.jaltario.smarthome2019.R;

public class SensorMenu extends AppCompatActivity {
    /**
     * The empty-string defaults are replaced in onCreate by whatever the bundle holds, which is
     * null for any key it lacks.
     */
    String deviceId, deviceName = "", roomName = "", roomId = "";
    int type;
    Button renameDevice, viewBattery, alertContext, cancel, sampling, autoOnDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_menu);
        Bundle bundle = getIntent().getBundleExtra("DATA");
        type = bundle.getInt("type");
        deviceId = bundle.getString("deviceId");
        deviceName = bundle.getString("deviceName");
        roomName = bundle.getString("roomName");
        roomId = bundle.getString("roomId");
        sampling = (Button) findViewById(R.id.sampling);
        renameDevice = (Button)findViewById(R.id.renameDevice);
        viewBattery = (Button) findViewById(R.id.viewBattery);
        autoOnDevice = (Button) findViewById(R.id.autoOnDevice);
        alertContext = (Button) findViewById(R.id.alertContext);
        cancel = (Button) findViewById(R.id.cancel);
        // Sampling is offered only for gas sensors and is opened for the whole room, not for the
        // single device.
        if(type == ValuesConfigure.GAS)
            sampling.setVisibility(View.VISIBLE);
        else
            sampling.setVisibility(View.GONE);
        // Automation is offered only for motion sensors, which act as the trigger device in
        // AutomationConfig1.
        if (type == ValuesConfigure.MOTION){
            autoOnDevice.setVisibility(View.VISIBLE);
        }
        else
            autoOnDevice.setVisibility(View.GONE);
        // Alert settings appear for gas, temperature, motion, door and fence; humidity, light and
        // any other code hide the button.
        if(type == ValuesConfigure.GAS || type == ValuesConfigure.TEMPERATURE || type == ValuesConfigure.MOTION || type == ValuesConfigure.DOOR || type == ValuesConfigure.FENCE)
            alertContext.setVisibility(View.VISIBLE);
        else
            alertContext.setVisibility(View.GONE);
        renameDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands RenameDevice the id, the current name and the type it needs to choose a
                // controller; closing here means the user does not come back to a menu still
                // holding the old name.
                Intent intent = new Intent(SensorMenu.this, RenameDevice.class);
                Bundle bundle = new Bundle();
                bundle.putString("deviceId",deviceId);
                bundle.putString("deviceName", deviceName);
                bundle.putInt("type", type);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
                finish();
            }
        });
        viewBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Battery lookup is left to PinController, with this activity as the context
                    // and the room name passed along; the menu closes straight after the call.
                    PinController.getInstance().getSensorbattery(SensorMenu.this, deviceId, deviceName, roomName);
                finish();
            }
        });
        autoOnDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SensorMenu.this, AutomationConfig1.class);
                Bundle bundle = new Bundle();
                // The device id travels under the key "motionAddress", the name AutomationConfig1
                // reads it by.
                bundle.putString("motionAddress", deviceId);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
                finish();
            }
        });
        alertContext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gas and temperature share TemperatureGasSensorContext, which only needs the
                // device id as "sensorAddress".
                if(type == ValuesConfigure.GAS || type == ValuesConfigure.TEMPERATURE) {
                    Intent intent = new Intent(SensorMenu.this, TemperatureGasSensorContext.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("sensorAddress", deviceId);
                    intent.putExtra("DATA", bundle);
                    startActivity(intent);
                    finish();
                }
                else{
                    Intent intent = new Intent(SensorMenu.this, SensorContextConfig.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("sensorAddress", deviceId);
                        // SensorContextConfig gets its own type code: 1 for motion and 2
                        // otherwise; given the visibility rule above, the otherwise case covers
                        // door and fence.
                        if(type == ValuesConfigure.MOTION){
                            bundle.putInt("type", 1);
                        }else
                            bundle.putInt("type", 2);
                    intent.putExtra("DATA", bundle);
                    startActivity(intent);
                    finish();
                }
            }
        });
        sampling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SensorMenu.this, GasSampling.class);
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomId);
                intent.putExtra("DATA", bundle);
                // Unlike the other actions, sampling does not finish, so pressing back returns to
                // this menu.
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel starts nothing and only closes the menu.
                finish();
            }
        });
    }
}
