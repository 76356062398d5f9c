/*
 * Shows a full-screen smart lock alert. It reads the lock address, battery level and alert type
 * from the launching intent's DATA bundle, looks up the device and its room name through the
 * controllers, and builds one message from them. It then wakes the phone, shows itself over the
 * lock screen, plays the default notification sound and raises a silent or vibrate ringer to
 * normal. The wake lock acquired in onCreate stays held until onDestroy releases it. The OK button
 * calls finish, which leads to that release.
 */
package com.jaltario.smarthome2019;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jaltario.controller.DeviceController;
import com.jaltario.controller.RoomController;
import com.jaltario.database.VSTDevice;

public class SmartLockLowBatteryAlert extends AppCompatActivity {


    Button btnOk;
    TextView txtSmartLockAlarm;
    PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock_low_battery_alert);

        txtSmartLockAlarm = findViewById(R.id.txtSmartLockAlarm);
        btnOk = findViewById(R.id.btnSmartLockLowBatteryAlert);



        Intent intent = getIntent();
        // The intent must carry a DATA bundle with address, batteryLevel and type. getInt returns
        // 0 when type is absent, and 0 matches no branch below.
        Bundle data = intent.getBundleExtra("DATA");

        String se_address = data.getString("address");
        String batteryLevel = data.getString("batteryLevel");
        int typeAlerm = data.getInt("type");

        // The lookup result is dereferenced at once, so the address must name a device the
        // controller knows.
        VSTDevice device = DeviceController.getInstance().getDeviceById(se_address);

        String smartLockName = device.getName();
        // A trailing space is added to the room name, but the device name is joined to it with no
        // separator. A lock named L in room R gives "LR " before the alert text.
        String roomName = RoomController.getInstance().getRoomNameById(device.getRoomId())+" ";

        // Types 13 to 18 each pick one string resource. Any other type leaves this empty, and the
        // text view shows a blank alert.
        String msgAlert = "";
        // Only type 13 uses batteryLevel. For a level of "20" it appends " - 20 %" after the
        // low-battery text.
        if(typeAlerm== 14){
//            pass sai
            msgAlert = smartLockName+roomName+getString(R.string.enter_touch_pad_pass_wrong);

        }else if(typeAlerm==15){
//            khóa pass
            msgAlert = smartLockName+roomName+ getString(R.string.touch_pad_pass_disable)  ;

        }else if(typeAlerm==13){
//            pin thấp
            msgAlert = smartLockName+roomName+ getString(R.string.smart_lock_low_pin)  +" - "+batteryLevel+" %";

        } else  if(typeAlerm ==16){
//            stuck khóa bị kẹt
            msgAlert = smartLockName+roomName+ getString(R.string.smart_lock_stuck_error);

        }else  if(typeAlerm ==17){
//            lỗi touchpad
            msgAlert = smartLockName+roomName+ getString(R.string.touchpad_error);

        }else  if(typeAlerm ==18){
//            ko có kết nối
            msgAlert = smartLockName+roomName+ getString(R.string.not_connection2);

        }

        txtSmartLockAlarm.setText(""+msgAlert);


        // Keeps a touch outside the window from closing the alert when it is shown with a dialog
        // theme.
        this.setFinishOnTouchOutside(false);

        PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is acquired, and the partial lock
        // keeps the CPU running while the alert is up.
        wakeLock = powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.PARTIAL_WAKE_LOCK, "TAG");

        // Acquired with no timeout, so it stays held until onDestroy releases it.
        wakeLock.acquire();

        // show the alert over the lock screen and turn the screen on
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);


        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), soundUri);


        r.play();

        // switch silent or vibrate ringer mode to normal
        AudioManager audioManager=(AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Only silent and vibrate are raised to normal; a normal ringer is left alone. The new
        // mode stays in place after the activity closes.
        switch( audioManager.getRingerMode()){
            case AudioManager.RINGER_MODE_SILENT:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // The isHeld check avoids releasing a lock that is not held, which would throw.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

}
