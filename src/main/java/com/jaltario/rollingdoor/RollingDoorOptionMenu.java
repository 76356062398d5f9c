/*
 * Shows the option menu for one rolling door, identified by the "deviceId" extra. On creation it
 * asks MyService for that door's password and keeps the menu hidden behind a loading view. It
 * closes itself after ten seconds unless onMessageEvent first receives a reply for this address;
 * that reply stores the password, shows the menu and clears isError. The buttons open the lock,
 * timer, password, log and context screens and pass along the stored password and address. Lock
 * results come back through onActivityResult, and loadRollingDoor refreshes the lock label from
 * RollingDoorController on every resume.
 */
package com.jaltario.rollingdoor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltario.controller.ClientController;
import com.jaltario.controller.RollingDoorController;
import com.jaltario.controller.eventbusobject.RollingDoorReceiverPasswordMessage;
import com.jaltario.database.VSTDevice;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.context.ListContextConfigTouch;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RollingDoorOptionMenu extends AppCompatActivity {
    Button btnLinkContext,btnRollingDoorLockSecurity,btnRollingDoorTimerLockSecurity,btnRollingChangePassword,btnRollingDoorLogfile,btnRollingDoorCancel;
    Bundle bundle;
    String nodeAdd;
    /**
     * Password taken from the reply event. It stays null until onMessageEvent accepts a reply for
     * this address, and the lock and timer screens receive whatever value it holds at click time.
     */
    String password;
    boolean isAdmin;
    /**
     * Starts true so that the ten second check finishes the activity; only a matching password
     * reply sets it to false.
     */
    boolean isError=true;
    VSTDevice rollingDoor=new VSTDevice();
    LinearLayout loading,menu;
    /**
     * Request kinds passed as "type" to the password screens: 1 for the lock security action and 2
     * for the timer.
     */
    final int TYPE_ROLLING_DOOR_LOCK_SECURITY=1;
    final int TYPE_ROLLING_DOOR_TIMER=2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rolling_door_option_menu);
        loading=(LinearLayout) findViewById(R.id.loading);
        menu=(LinearLayout) findViewById(R.id.menu);
        btnLinkContext=(Button) findViewById(R.id.btnLinkContext);
        btnRollingDoorLockSecurity=(Button) findViewById(R.id.btnRollingDoorLockSecurity);
        btnRollingDoorTimerLockSecurity =(Button) findViewById(R.id.btnRollingDoorTimerLockSecurity);
        btnRollingChangePassword=(Button) findViewById(R.id.btnRollingChangePassword);
        btnRollingDoorLogfile=(Button) findViewById(R.id.btnRollingDoorLogfile);
        btnRollingDoorCancel=(Button) findViewById(R.id.btnRollingDoorCancel);

        bundle=getIntent().getBundleExtra("DATA");
        nodeAdd=bundle.getString("deviceId");
        // The menu stays hidden until the password reply arrives, so no button can be pressed
        // before password is set.
        loading.setVisibility(View.VISIBLE);
        menu.setVisibility(View.GONE);
        // User type 1 counts as admin. Only admins see the change password button, and only they
        // skip the password entry screen in the lock and timer handlers.
        if (ClientController.getInstance().getVSTClient().getUserType()==1) {
            isAdmin = true;
            btnRollingChangePassword.setVisibility(View.VISIBLE);
        }
        else {
            isAdmin = false;
            btnRollingChangePassword.setVisibility(View.GONE);
        }
        // The payload is the request header followed by the address, and the address is passed
        // again as the second argument.
        MyService.sendMessage(ValuesConfigure.HEADER_SEND_REQUEST_ROLLING_DOOR_PASSWORD+nodeAdd,nodeAdd);
        // Ten seconds after creation, if no matching reply has cleared isError, a connection
        // failure toast is shown and the activity finishes.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isError==true){
                    Toast.makeText(RollingDoorOptionMenu.this, getString(R.string.connect_to_device_fail), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        },10*1000);
        rollingDoor=RollingDoorController.getInstance().getRollingDoorByAddress(nodeAdd);
        // An isLock of 1 means the door is locked, so the button offers unlocking; any other value
        // offers locking.
        if (rollingDoor.getIsLock()==1)
            btnRollingDoorLockSecurity.setText(R.string.rolling_door_unlock_security);
        else
            btnRollingDoorLockSecurity.setText(R.string.rolling_door_lock_security);
        btnRollingDoorLockSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches send the same bundle with request code 1. Admins go straight to
                // DelayRollingDoorLockFB, while other users must first pass
                // RollingDoorEnterPassword.
                if (isAdmin==true)
                {
                    Intent intent= new Intent(RollingDoorOptionMenu.this ,DelayRollingDoorLockFB.class);
                    Bundle bundle= new Bundle();
                    bundle.putString("password",password);
                    bundle.putString("macAddress",nodeAdd);
                    bundle.putInt("isLock",rollingDoor.getIsLock());
                    bundle.putInt("type",TYPE_ROLLING_DOOR_LOCK_SECURITY);
                    intent.putExtra("DATA", bundle);
                    startActivityForResult(intent,1);
                }
                else {
                    Intent intent= new Intent(RollingDoorOptionMenu.this ,RollingDoorEnterPassword.class);
                    Bundle bundle= new Bundle();
                    bundle.putString("password",password);
                    bundle.putString("macAddress",nodeAdd);
                    bundle.putInt("isLock",rollingDoor.getIsLock());
                    bundle.putInt("type",TYPE_ROLLING_DOOR_LOCK_SECURITY);
                    intent.putExtra("DATA", bundle);
                    startActivityForResult(intent,1);
                }
            }
        });
        btnRollingDoorTimerLockSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Admins open the timer screen directly with the room, device, type and name.
                // Other users go through password entry with type 2. The menu finishes in both
                // cases.
                if (isAdmin==true)
                {
                    Intent intent= new Intent(RollingDoorOptionMenu.this ,RollingDoorTimer.class);
                    Bundle bundle= new Bundle();
                    bundle.putString("roomId",rollingDoor.getRoomId());
                    bundle.putString("deviceId",nodeAdd);
                    bundle.putInt("deviceType",rollingDoor.getType());
                    bundle.putString("deviceName",rollingDoor.getName());
                    intent.putExtra("DATA", bundle);
                    startActivity(intent);
                }
                else {
                    Intent intent= new Intent(RollingDoorOptionMenu.this ,RollingDoorEnterPassword.class);
                    Bundle bundle= new Bundle();
                    bundle.putString("password",password);
                    bundle.putString("macAddress",nodeAdd);
                    bundle.putInt("isLock",rollingDoor.getIsLock());
                    bundle.putInt("type",TYPE_ROLLING_DOOR_TIMER);
                    intent.putExtra("DATA", bundle);
                    startActivityForResult(intent,1);
                }
                finish();
            }
        });
        btnRollingChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(RollingDoorOptionMenu.this ,ChangeAdminRollingDoorPassword.class);
                Bundle bundle= new Bundle();
                bundle.putString("nodeAddress",nodeAdd);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
                finish();
            }
        });
        btnRollingDoorLogfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(RollingDoorOptionMenu.this ,RollingDoorLogfile.class);
                Bundle bundle= new Bundle();
                bundle.putString("deviceId",nodeAdd);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
                finish();
            }
        });
        btnRollingDoorCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnLinkContext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent changeActivity = new Intent(RollingDoorOptionMenu.this, ListContextConfigTouch.class);
                String macAddress=nodeAdd;
                // Reuses the bundle received in the intent and overwrites its "deviceId" with the
                // address plus "00", so "A1B2" becomes "A1B200".
                bundle.putString("deviceId", macAddress + "00");
                changeActivity.putExtra("DATA", bundle);
                startActivity(changeActivity);
                finish();
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        loadRollingDoor();
    }

    /**
     * Re-reads the door from RollingDoorController and sets the lock button label the same way
     * onCreate does. Any exception, such as no door for this address, leaves the label as it was.
     */
    public void loadRollingDoor(){
        try
        {
            rollingDoor=RollingDoorController.getInstance().getRollingDoorByAddress(nodeAdd);
            if (rollingDoor.getIsLock()==1)
                btnRollingDoorLockSecurity.setText(getString(R.string.rolling_door_unlock_security));
            else
                btnRollingDoorLockSecurity.setText(getString(R.string.rolling_door_lock_security));
        }catch (Exception ex){}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled. The returned "DATA" bundle carries an int "result": 0
        // means success and 1 to 5 name specific failures.
        if (resultCode==1){
            Bundle dataBundle = data.getBundleExtra("DATA");
            int result = dataBundle.getInt("result");
            switch (result){
                case 0:
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(this.getString(R.string.notice3));
                    builder.setMessage(this.getString(R.string.change_rolling_door_security_success));
                    builder.setPositiveButton(this.getString(R.string.dialog_close), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                    // Reloads after success so that the lock button label matches the new lock
                    // state.
                    loadRollingDoor();
                    break;
                case 1:
                    Toast.makeText(this, this.getString(R.string.config_not_complete)+" "+this.getString(R.string.wrong_syntax), Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(this, this.getString(R.string.config_not_complete)+" "+this.getString(R.string.wrong_data), Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(this, this.getString(R.string.config_not_complete)+" "+this.getString(R.string.wrong_address), Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(this, this.getString(R.string.config_not_complete)+" "+this.getString(R.string.wrong_password), Toast.LENGTH_LONG).show();
                    break;
                case 5:
                    Toast.makeText(this, this.getString(R.string.config_not_complete)+" "+this.getString(R.string.wrong_storage), Toast.LENGTH_LONG).show();
                    break;
                default:
                    // The result is appended in hexadecimal, so result 18 is shown as
                    // "ERROR_0x12".
                    Toast.makeText(this, this.getString(R.string.config_not_complete)+" "+this.getString(R.string.error_code)+"ERROR_0x"+Integer.toHexString(result).toUpperCase(), Toast.LENGTH_LONG).show();
                    break;
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration lasts from onStart to onStop, so password replies reach onMessageEvent only
        // while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RollingDoorReceiverPasswordMessage event) {
        // A reply with fewer than four fields throws inside the try and is ignored, so the ten
        // second timeout still applies.
        try {
            String message = event.getMessage();
            // Fields are separated by "@": index 2 is the password and index 3 the address. For
            // "x@y@1234@A1B2" with nodeAdd "a1b2", the address matches because case is ignored,
            // and password becomes "1234".
            String[] messageArr = message.split("@");
            String pass = messageArr[2];
            String mac = messageArr[3];
            if (mac.equalsIgnoreCase(nodeAdd)) {
                password = pass;
                loading.setVisibility(View.GONE);
                menu.setVisibility(View.VISIBLE);
                isError=false;
            }
        }catch (Exception ex){}
    }
}
