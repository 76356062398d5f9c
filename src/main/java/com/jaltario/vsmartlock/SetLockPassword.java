/*
 * Sets a new password on one smart lock and waits for the lock to confirm it. The OK handler
 * validates the input, logs the action, keeps the new password and its CRC32, sends the config
 * command through MyApplication.vsmartLockController and starts a ten-second timeout. A reply
 * arrives through EventBus as an UnlockMessage and is matched by address and CRC32. Only after a
 * match is the password saved to the lock record and the screen closed. EventBus delivery runs
 * only between onStart and onStop, so a reply that arrives while the screen is stopped is not seen
 * here.
 */
package com.jaltario.vsmartlock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltario.controller.LogfileController;
import com.jaltario.controller.PasswordController;
import com.jaltario.controller.eventbusobject.UnlockMessage;
import com.jaltario.database.VSTPassword;
import com.jaltario.database.VsmartLock;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetLockPassword extends AppCompatActivity {
    Button btnOk;
    EditText editOldPassword, editNewPassword, editConfirmPassword, editConfigNodePassword;
    ProgressBar progressBarSetLockPass;
    TextView txtOldPassword;
    String address, configPassword;
    VsmartLock vsmartLock = new VsmartLock();
    boolean checkOldPassword;
    /**
     * newPass and crc32NewPass are overwritten on each send and read by onMessageEvent, so a reply
     * is only accepted for the most recent attempt.
     */
    String newPass, crc32NewPass = "";
    /**
     * Stays false while a reply is pending; the timeout reads it to decide whether to report
     * failure.
     */
    boolean isConfigComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_lock_password);
        editOldPassword = (EditText) findViewById(R.id.editLockOldPassword);
        editNewPassword = (EditText) findViewById(R.id.editLockPassword);
        editConfigNodePassword = (EditText) findViewById(R.id.editConfigNodePassword);
        editConfirmPassword = (EditText) findViewById(R.id.editLockPasswordConfirm);
        btnOk = (Button) findViewById(R.id.btnLockPasswordOk);
        progressBarSetLockPass = (ProgressBar) findViewById(R.id.progressBarSetLockPass);
        txtOldPassword= (TextView) findViewById(R.id.txtOldPassword);

        progressBarSetLockPass.setVisibility(View.GONE);
        // Takes the first row of the VSTPassword table; List.get(0) throws if the table is empty.
        VSTPassword vstPassword = MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list().get(0);
        configPassword = vstPassword.getNodeConfigPassword();

        Intent intent = getIntent();
        Bundle data = intent.getBundleExtra("DATA");
        address = data.getString("address");

        vsmartLock = MyApplication.vsmartLockController.getVsmartLockByAddress(address);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPass = editNewPassword.getText().toString();
                String confirmPass = editConfirmPassword.getText().toString();
                // This local value, from PasswordController, is what gets sent; it shadows the
                // configPassword field read in onCreate.
                String configPassword = PasswordController.getIntance().getNodeConfigPassword();

                if (newPass.isEmpty() || confirmPass.isEmpty()) {
                    Toast.makeText(SetLockPassword.this, "" + getString(R.string.text_field_can_not_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Accepts 8 to 16 characters inclusive: a 7-character password is rejected, a
                // 16-character one is allowed.
                if (newPass.length() < 8 || newPass.length() > 16) {
                    Toast.makeText(SetLockPassword.this, "" + getString(R.string.lock_password_notice), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!newPass.equals(confirmPass)) {
                    Toast.makeText(SetLockPassword.this, "" + getString(R.string.incorrect_confirm_password), Toast.LENGTH_SHORT).show();
                    return;
                }

                    LogfileController.getInstance().getSmartLockControlMessage(SetLockPassword.this, 43, address);
                    crc32NewPass = MyApplication.vsmartLockController.getCrc32(newPass);//kept to match against the lock's confirmation
                    MyApplication.vsmartLockController.sendConfigLockPassword(address, configPassword, newPass);
                    progressBarSetLockPass.setVisibility(View.VISIBLE);
                    isConfigComplete = false;
                    // Each tap posts its own timer, so repeated taps produce independent timeout
                    // checks.
                    delayConfig();
            }
        });

    }

    /**
     * Posts a one-shot check on a Handler tied to the calling thread's looper, here the UI thread,
     * that runs after 10 * 1000 ms, which is 10 seconds. If isConfigComplete is still false by
     * then, it hides the progress bar and shows the not-complete toast.
     */
    public void delayConfig() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isConfigComplete == false) {
                    progressBarSetLockPass.setVisibility(View.GONE);
                    Toast.makeText(SetLockPassword.this, "" + getString(R.string.config_not_complete), Toast.LENGTH_SHORT).show();
                }
            }
        }, 10 * 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnlockMessage event) {
        // Any exception while handling a reply is caught and dropped, so a malformed message
        // leaves the timeout to report failure.
        try {
            String msg = event.getMessage();
            // The expected reply is the header, the CRC32 of the new password and the lock address
            // joined by "@", as in "<header>@<crc>@<address>". That splits into exactly three
            // parts; any other part count is ignored.
            if (msg.startsWith(ValuesConfigure.HEADER_RECEIVE_CONFIG_LOCK_PASS_OK)) {
                String s[] = msg.split("@");
                int lengthS = s.length;
                if (lengthS == 3) {
                    String address = s[lengthS-1];
                    String crc32Pass = s[1];
                    if (address.equals(this.address)) {
                        // The CRC match ignores letter case, so the same digits in upper or lower
                        // case both confirm.
                        if (crc32Pass.equalsIgnoreCase(crc32NewPass)) {
                            vsmartLock.setLockPassword(newPass);
                            // Both the current and the old password are set to the new value
                            // before the record is saved.
                            vsmartLock.setOldPassword(newPass);
                            MyApplication.vsmartLockController.updateLock(vsmartLock);
                            Toast.makeText(SetLockPassword.this, "" + getString(R.string.config_complete), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the flag here silences a timeout that fires after the screen has finished. This
        // includes a confirmed change, since the success path calls finish() rather than setting
        // the flag.
        isConfigComplete = true;
    }
}
