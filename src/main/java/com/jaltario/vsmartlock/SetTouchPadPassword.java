/*
 * Sends a new six-character touchpad password to one smart lock and closes once an EventBus
 * UnlockMessage equal to the lock's address arrives. The OK handler validates the fields, logs the
 * action, sends the command through MyApplication.vsmartLockController, remembers the sent value
 * in sentPass and shows a progress bar. There is no timeout here, so the progress bar stays
 * visible until that message arrives or the user leaves. Messages are received only between
 * onStart and onStop.
 */
package com.jaltario.vsmartlock;

import android.content.Intent;
import android.os.Bundle;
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
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetTouchPadPassword extends AppCompatActivity{
    Button btnOk;
    EditText editTouchPadOldPassword, editNewPassword, editConfirmPassword, editConfigNodePassword;
    TextView txtOldPass;
    ProgressBar progressBarSetTouchPadPass;
    /**
     * sentPass stays null until a send happens; the message handler uses it to decide whether
     * anything needs saving.
     */
    String address, configPassword, sentPass;
    VsmartLock vsmartLock = new VsmartLock();
    boolean checkOldPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_touch_pas_password);
        txtOldPass = (TextView) findViewById(R.id.txtOldPass);
        editNewPassword = (EditText) findViewById(R.id.editTouchPadPassword);
        editConfigNodePassword = (EditText) findViewById(R.id.editConfigNodePassword);
        editTouchPadOldPassword = (EditText) findViewById(R.id.editTouchPadOldPassword);
        editConfirmPassword = (EditText) findViewById(R.id.editTouchPadPasswordConfirm);
        btnOk = (Button) findViewById(R.id.btnTouchPadPasswordOk);
        progressBarSetTouchPadPass = (ProgressBar) findViewById(R.id.progressBarSetTouchPadPass);

        progressBarSetTouchPadPass.setVisibility(View.GONE);
        // Reads the first VSTPassword row; List.get(0) throws when the table is empty.
        VSTPassword vstPass = MyApplication.daoSession.getVSTPasswordDao().queryBuilder().list().get(0);
        configPassword = vstPass.getNodeConfigPassword();

        Intent intent = getIntent();
        Bundle data = intent.getBundleExtra("DATA");
        address = data.getString("address");

        vsmartLock = MyApplication.vsmartLockController.getVsmartLockByAddress(address);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPass = editNewPassword.getText().toString();
                String confirmPass = editConfirmPassword.getText().toString();
                // The value sent comes from PasswordController, not from the configPassword field
                // read in onCreate. Unlike the lock-password screen, an empty value here is
                // rejected.
                String configPassword = PasswordController.getIntance().getNodeConfigPassword();

                if (newPass.isEmpty() || confirmPass.isEmpty() || configPassword.isEmpty()) {
                    Toast.makeText(SetTouchPadPassword.this, "" + getString(R.string.text_field_can_not_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Exactly 6 characters pass: "123456" is accepted, while 5 or 7 characters show
                // the notice.
                if (newPass.length() != 6) {
                    Toast.makeText(SetTouchPadPassword.this, "" + getString(R.string.touch_pad_password_notice), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!newPass.equals(confirmPass)) {
                    Toast.makeText(SetTouchPadPassword.this, "" + getString(R.string.incorrect_confirm_password), Toast.LENGTH_SHORT).show();
                    return;
                }

                LogfileController.getInstance().getSmartLockControlMessage(SetTouchPadPassword.this, 44,address);
                    MyApplication.vsmartLockController.sendConfigTouchPadPassword(address, configPassword,newPass);
                    // Recorded after the send call, so a later message stores the most recent
                    // password sent.
                    sentPass = newPass;
                    progressBarSetTouchPadPass.setVisibility(View.VISIBLE);
            }
        });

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
        try {
            String msg = event.getMessage();
            // Any message equal to the address closes the screen. Nothing in the message is
            // checked; the password sent last is stored as the lock's touchpad password.
            if (msg.equals(address)) {
                // With no send yet, a matching message still closes the screen but leaves the
                // record unchanged.
                if (sentPass != null) {
                    vsmartLock.setTouchPadPassword(sentPass);
                    MyApplication.vsmartLockController.updateLock(vsmartLock);
                }
                finish();
            }
        } catch (Exception e) {

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
