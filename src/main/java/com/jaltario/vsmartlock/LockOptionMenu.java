/*
 * Builds the option menu for one smart lock, identified by the "address" string in the launching
 * intent's "DATA" bundle. onCreate uses the bundle's "type" value to pick which controls to show.
 * It then loads the lock record through MyApplication.vsmartLockController and sets the auto-lock
 * label and the enter-password radio choice from that record. Each button either opens a password
 * screen for the same address or toggles auto-lock through the controller and closes. The radio
 * group instead writes the new enter-password setting straight to the lock's database row.
 */
package com.jaltario.vsmartlock;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaltario.controller.LogfileController;
import com.jaltario.database.VsmartLock;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.viewlog.MainViewLog;

public class LockOptionMenu extends AppCompatActivity{
    Button btnTouchPadPassword, btnLockPassword, btnAutoLock, lockMenuLogFile;
    RadioButton lockMenuEnableEnterPassword, lockMenuDisableEnterPassword;
    RadioGroup lockMenuRadioGroup;

    /**
     * Lock address taken from the intent; it keys the database lookup and is passed on to every
     * screen and controller call.
     */
    String address;
    VsmartLock vsmartLock;
    /**
     * Auto-lock state as read once in onCreate; the click handler decides which way to toggle from
     * this snapshot, not from a fresh read.
     */
    int autoLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_option_menu);
        btnTouchPadPassword = (Button) findViewById(R.id.lockMenuTouchPadPassword);
        btnLockPassword = (Button) findViewById(R.id.lockMenuLockPassword);
        btnAutoLock = (Button) findViewById(R.id.lockMenuSetAuto);
        lockMenuLogFile = (Button) findViewById(R.id.lockMenuLogFile);
        lockMenuEnableEnterPassword = (RadioButton) findViewById(R.id.lockMenuEnableEnterPassword);
        lockMenuDisableEnterPassword = (RadioButton) findViewById(R.id.lockMenuDisableEnterPassword);
        lockMenuRadioGroup = (RadioGroup) findViewById(R.id.lockMenuRadioGroup);

        Bundle bundle = getIntent().getBundleExtra("DATA");
        address = bundle.getString("address");

        // A type of 1 shows the touchpad password, lock password and auto-lock buttons; any other
        // value shows only the enter-password radio group. The log-file button is hidden in both
        // cases.
        if (bundle.getInt("type") == 1) {
            btnTouchPadPassword.setVisibility(View.VISIBLE);
            btnLockPassword.setVisibility(View.VISIBLE);
            btnAutoLock.setVisibility(View.VISIBLE);
            lockMenuEnableEnterPassword.setVisibility(View.GONE);
            lockMenuDisableEnterPassword.setVisibility(View.GONE);
            lockMenuRadioGroup.setVisibility(View.GONE);
            lockMenuLogFile.setVisibility(View.GONE);
        } else {
            btnTouchPadPassword.setVisibility(View.GONE);
            btnLockPassword.setVisibility(View.GONE);
            btnAutoLock.setVisibility(View.GONE);
            lockMenuEnableEnterPassword.setVisibility(View.VISIBLE);
            lockMenuDisableEnterPassword.setVisibility(View.VISIBLE);
            lockMenuRadioGroup.setVisibility(View.VISIBLE);
            lockMenuLogFile.setVisibility(View.GONE);
        }

        vsmartLock = MyApplication.vsmartLockController.getVsmartLockByAddress(address);

        // The button label names the action a tap will take, so an enabled auto-lock shows the
        // turn-off text and any other value shows the turn-on text.
        autoLock = vsmartLock.getAutoLock();
        if (autoLock == ValuesConfigure.AUTO_LOCK_ON) {
            btnAutoLock.setText(getString(R.string.turn_off_auto_lock));
        } else {
            btnAutoLock.setText(getString(R.string.turn_on_auto_lock));
        }

        // The initial radio state is set before the change listener is attached below, so this
        // call does not trigger a database update.
        if (vsmartLock.getEnterPass() == ValuesConfigure.ENTER_PASSWORD_ENABLE) {
            lockMenuEnableEnterPassword.setChecked(true);
        } else {
            lockMenuDisableEnterPassword.setChecked(true);
        }

        // Each change rewrites the enter-password flag on the cached lock object and saves the
        // whole object through the DAO, with no command sent to the lock itself.
        lockMenuRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (lockMenuEnableEnterPassword.isChecked()) {
                    vsmartLock.setEnterPass(ValuesConfigure.ENTER_PASSWORD_ENABLE);
                } else {
                    vsmartLock.setEnterPass(ValuesConfigure.ENTER_PASSWORD_DISABLE);
                }
                MyApplication.daoSession.getVsmartLockDao().update(vsmartLock);
            }
        });

        btnTouchPadPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The target screen reads the address back from a bundle stored under the "DATA"
                // extra; finish() removes this menu so Back does not return to it.
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                Intent intent = new Intent(LockOptionMenu.this, SetTouchPadPassword.class);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
                finish();
            }
        });
        btnLockPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                Intent intent = new Intent(LockOptionMenu.this, SetLockPassword.class);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
                finish();
            }
        });
        btnAutoLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the action, then sends the opposite of the current state; the activity
                // closes, so the label is worked out again the next time the menu opens.
                if (autoLock == ValuesConfigure.AUTO_LOCK_ON) {
                    LogfileController.getInstance().getSmartLockControlMessage(LockOptionMenu.this, 46, address);
                    MyApplication.vsmartLockController.setAutoLockOff(address);
                } else {
                    LogfileController.getInstance().getSmartLockControlMessage(LockOptionMenu.this, 45, address);
                    MyApplication.vsmartLockController.setAutoLockOn(address);
                }
                finish();
            }
        });

        lockMenuLogFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LockOptionMenu.this, MainViewLog.class);
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
    }
}
