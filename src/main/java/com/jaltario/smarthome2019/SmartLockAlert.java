package com.jaltario.smarthome2019;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jaltario.controller.DeviceController;
import com.jaltario.controller.RoomController;
import com.jaltario.database.VSTDevice;

/**
 * Alert that a smart lock was opened (type 12), started by VsmartLockController.showAlert with a
 * "DATA" bundle holding "address" and "type". It looks like SmartLockLowBatteryAlert, and only the
 * OK button closes it.
 */
public class SmartLockAlert extends AppCompatActivity {

    Button btnOk;
    TextView txtSmartLockAlarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock_low_battery_alert);
        txtSmartLockAlarm = findViewById(R.id.txtSmartLockAlarm);
        btnOk = findViewById(R.id.btnSmartLockLowBatteryAlert);
        this.setFinishOnTouchOutside(false);

        String address = getIntent().getBundleExtra("DATA").getString("address");
        VSTDevice device = DeviceController.getInstance().getDeviceById(address);
        String roomName = RoomController.getInstance().getRoomNameById(device.getRoomId());
        txtSmartLockAlarm.setText(device.getName() + " " + roomName + " " + getString(R.string.smart_lock_open_door));

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        r.play();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
