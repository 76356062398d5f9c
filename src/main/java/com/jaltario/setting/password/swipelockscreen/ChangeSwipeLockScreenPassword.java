/*
 * Sets the lock screen password after checking the typed fields. The caller's DATA picks the mode
 * and, for a change, supplies the stored password to compare with; on success the password is
 * written through PasswordController and the shared controller reloads before the screen closes.
 * Any failed check shows a toast and leaves the screen open.
 */
package com.jaltario.setting.password.swipelockscreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.controller.PasswordController;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

/**
 * Lock screen password. DATA{"type": 1 change (the current password "pass" must be typed first),
 * 2 new (no current password)}.
 */
public class ChangeSwipeLockScreenPassword extends AppCompatActivity {
    /**
     * Any type other than 1 is handled as a new password.
     */
    final int CHANGE_PASSWORD = 1;
    EditText editCurrentPassword, editNewPassword, editConfirmPassword;
    Button btnOk;
    int type;
    String pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_swipe_lock_screen_password);
        Bundle DATA = getIntent().getBundleExtra("DATA");
        type = DATA.getInt("type");
        // Only used for a change; with type 2 it may be null and is never compared.
        pass = DATA.getString("pass");
        editCurrentPassword = (EditText) findViewById(R.id.lockScreenCurrentPassword);
        editNewPassword = (EditText) findViewById(R.id.lockScreenNewPassword);
        editConfirmPassword = (EditText) findViewById(R.id.lockScreenConfirmPassword);
        btnOk = (Button) findViewById(R.id.lockScreenBtnOk);
        // a new password has no current one to ask for
        if (type != CHANGE_PASSWORD) {
            editCurrentPassword.setVisibility(View.GONE);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPass = editNewPassword.getText().toString();
                String confirmPass = editConfirmPassword.getText().toString();
                // The current-password field only counts when it is shown, that is for type 1.
                if (newPass.isEmpty() || confirmPass.isEmpty()
                        || (type == CHANGE_PASSWORD && editCurrentPassword.getText().toString().isEmpty())) {
                    Toast.makeText(ChangeSwipeLockScreenPassword.this, getString(R.string.fill_out), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checks run in order: empty fields, then the current password, then the
                // confirmation, so only the first failure is reported.
                if (type == CHANGE_PASSWORD && !editCurrentPassword.getText().toString().equals(pass)) {
                    Toast.makeText(ChangeSwipeLockScreenPassword.this, getString(R.string.incorrect_current_password), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new password must be typed the same way twice: "1234" and "1234" pass,
                // "1234" and "1243" are refused.
                if (!newPass.equals(confirmPass)) {
                    Toast.makeText(ChangeSwipeLockScreenPassword.this, getString(R.string.incorrect_confirm_password), Toast.LENGTH_SHORT).show();
                    return;
                }
                PasswordController.changeLockScreenPassword(newPass);
                // the controller keeps the row it read; read it again so the new password counts
                MyApplication.passwordController.openPassword();
                finish();
            }
        });
    }
}
