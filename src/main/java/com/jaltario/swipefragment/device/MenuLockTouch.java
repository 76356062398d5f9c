/*
 * Offers two actions for one device named by the "DATA" bundle. getChanelId splits the device id
 * into a two-character channel and the remaining address, and it must run before either button
 * handler reads them. The timer button forwards the same bundle to DeviceTimerSetting. The lock
 * button logs the action, sends a HEADER_LOCK_TOUCH message built from the lock flag, channel,
 * node config password and address to that address, and closes.
 */
package com.jaltario.swipefragment.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jaltario.controller.LogfileController;
import com.jaltario.controller.PasswordController;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.devicetimer.DeviceTimerSetting;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

public class MenuLockTouch extends AppCompatActivity
{

    Button btnTimer;
    Button btnLockTouch;
    EditText editPassword;
    public String deviceName="";
    public String deviceId="";
    public int lockTouch;
    public int deviceType;
    /**
     * Both start empty, so they stay "" if the split in getChanelId fails.
     */
    public String chanelId="";
    public String macAddress="";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_lock_touch);

        editPassword=(EditText)findViewById(R.id.editPasswordLockTouch);
        btnTimer=(Button)findViewById(R.id.btnTimer_lockTouch);
        btnLockTouch=(Button)findViewById(R.id.btnLockTouch_lockTouch);

        Intent intent = getIntent();
        final Bundle bundle = intent.getBundleExtra("DATA");
        deviceId=bundle.getString("deviceId");
        deviceType=bundle.getInt("deviceType");
        lockTouch=bundle.getInt("deviceLockTouch");
        deviceName=bundle.getString("deviceName");
         getChanelId();
        // A lock value of 0 labels the button lock_touch, and the click then sends "1"; any other
        // value shows unlock_touch and sends "0".
        if (lockTouch == 0)
        {
            btnLockTouch.setText(""+getString(R.string.lock_touch));
        } else
        {
            btnLockTouch.setText(""+getString(R.string.unlock_touch));
        }
        btnTimer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(MenuLockTouch.this, DeviceTimerSetting.class);
                // The received bundle is passed on unchanged, including roomId, which this screen
                // never reads. finish means Back does not return here.
                intent.putExtra("DATA",bundle);
                startActivity(intent);
                finish();
            }
        });

        btnLockTouch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String nodePass=PasswordController.getIntance().getNodeConfigPassword();
                if(lockTouch == 0)
                {
                    // The lock path is logged with code 4 and the unlock path with code 5.
                    LogfileController.getInstance().getDeviceControlMessage(MenuLockTouch.this, deviceId, 4);

                    // Id "ABCDEF12345601" gives the header, then "1", "01", the password and
                    // "ABCDEF123456", sent to "ABCDEF123456".
                    MyService.sendMessage(ValuesConfigure.HEADER_LOCK_TOUCH + "1"+chanelId+nodePass+macAddress,macAddress);
                }else
                {
                    LogfileController.getInstance().getDeviceControlMessage(MenuLockTouch.this, deviceId, 5);

                    MyService.sendMessage(ValuesConfigure.HEADER_LOCK_TOUCH + "0"+chanelId+nodePass+macAddress,macAddress);
                }
                finish();
            }
        });
    }
    public void  getChanelId()
    {
        try {
            // A null id or one shorter than two characters throws here, and the catch leaves both
            // fields "".
            chanelId=deviceId.substring(deviceId.length()-2,deviceId.length());
            macAddress=deviceId.substring(0,deviceId.length()-2);

        }catch (Exception e){}
    }
}
