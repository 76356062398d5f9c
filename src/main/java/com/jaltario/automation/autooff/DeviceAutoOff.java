/*
 * Lets the user set or clear an automatic switch-off time for one device channel. The incoming
 * "deviceId" is split into a 12-character address and a 2-character channel, and each button
 * builds a command of header, five-digit time, channel and address. The command is handed to
 * AutoOnOffConfigDelay with request code 103. When that activity returns result 1, the change is
 * logged and this screen closes; otherwise a failure toast is shown and the user can try again.
 * isOn and sTime carry which button was pressed, and the entered time, into onActivityResult.
 */
package com.jaltario.automation.autooff;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.controller.LogfileController;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

public class DeviceAutoOff extends AppCompatActivity {
    String address, sTime, add, chanel, timeToOff;
    boolean isOn;
    EditText editAutoOffTimer;
    Button btnAutoOffOn, btnAutoOffOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_auto_off);
        editAutoOffTimer = findViewById(R.id.editAutoOffTimer);
        btnAutoOffOn = findViewById(R.id.btnAutoOffOn);
        btnAutoOffOff = findViewById(R.id.btnAutoOffOff);
        Bundle bundle = getIntent().getBundleExtra("DATA");
        address = bundle.getString("deviceId");
        // A stored value above zero prefills the field; zero or a negative value leaves it empty.
        int timeOf = MyApplication.deviceController.getDeviceById(address).getAutoOff();
        if (timeOf > 0) {
            editAutoOffTimer.setText("" + timeOf);
        }
        // deviceId needs at least 14 characters: the first 12 are the address and characters 12
        // and 13 the channel. A shorter id throws here.
        chanel = address.substring(12, 14);
        add = address.substring(0, 12);
        btnAutoOffOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOn = false;
                // Five zeros is the time sent to turn auto-off off, keeping the same five-digit
                // layout as the on command.
                timeToOff = "00000";
                String message = ValuesConfigure.HEADER_SENT_AUTO_OFF + timeToOff + chanel + add;
                Intent intent = new Intent(DeviceAutoOff.this, AutoOnOffConfigDelay.class);
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("add", add);
                bundle.putString("chanel", chanel);
                intent.putExtra("DATA", bundle);
                startActivityForResult(intent, 103);
            }
        });
        btnAutoOffOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOn = true;
                sTime = editAutoOffTimer.getText().toString();
                if (sTime.isEmpty()) {
                    Toast.makeText(DeviceAutoOff.this, "" + getString(R.string.text_field_can_not_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The entered number is padded to five digits, e.g. 45 becomes "00045", before
                    // it goes into the command.
                    int time = Integer.parseInt(sTime);
                    timeToOff = getStringTimer(time);
                }
                String message = ValuesConfigure.HEADER_SENT_AUTO_OFF + timeToOff + chanel + add;
                Intent intent = new Intent(DeviceAutoOff.this, AutoOnOffConfigDelay.class);
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putString("add", add);
                bundle.putString("chanel", chanel);
                intent.putExtra("DATA", bundle);
                startActivityForResult(intent, 103);
            }
        });
    }

    /**
     * Left-pads a time with zeros to five digits, e.g. 7 gives "00007" and 1234 gives "01234".
     * Values of 10000 or more are returned unpadded, so 123456 gives six digits. Negative values
     * fall into the first branch, e.g. -3 gives "0000-3".
     */
    public String getStringTimer(int time) {
        if (time < 10) {
            return "0000" + time;
        } else if (time < 100) {
            return "000" + time;
        } else if (time < 1000) {
            return "00" + time;
        } else if (time < 10000) {
            return "0" + time;
        } else {
            return "" + time;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103) {
            try {
                // data is null when the helper activity ends without setting a result, e.g. on
                // Back. The resulting exception is swallowed by the catch, so nothing is shown in
                // that case.
                Bundle bundle = data.getBundleExtra("DATA");
                int result = bundle.getInt("result");
                if (result == 1) {
                    if (isOn) {
                        // Event code 21 records enabling, with the number parsed again from sTime;
                        // code 22 records disabling, with 0.
                        LogfileController.getInstance().getAutoOffControlMessage(DeviceAutoOff.this, 21, address, Integer.parseInt(sTime));
                    } else {
                        LogfileController.getInstance().getAutoOffControlMessage(DeviceAutoOff.this, 22, address, 0);
                    }
                    Toast.makeText(DeviceAutoOff.this, "" + getString(R.string.config_success), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(DeviceAutoOff.this, "" + getString(R.string.config_not_success), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    }
}
