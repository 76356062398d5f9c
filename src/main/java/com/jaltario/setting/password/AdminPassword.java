/*
 * Screen for creating or changing the admin password. onCreate reads the mode from the launching
 * intent, and initInfo binds the views, hides the current-password field in create mode and
 * installs the OK handler. That handler validates the input, saves it through
 * MyApplication.passwordController and closes the screen.
 */
package com.jaltario.setting.password;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

public class AdminPassword extends AppCompatActivity  {
    TextView txtTitle;
    EditText editCurrentPassword, editNewPassword, editConfirmPassWord;
    Button adminPasswordbtnOk;
    final int NEW_PASSWORD = 1;
    final int CHANGE_PASSWORD = 2;
    int index;
    String fill_out,incorrect_confirm_password, incorrect_current_password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_password);
        // The intent must carry a "DATA" bundle, because without it getBundleExtra returns null
        // and this line throws. A missing "index" key reads as 0, which neither hides the
        // current-password field nor checks it.
        index = getIntent().getBundleExtra("DATA").getInt("index");
        initInfo();
    }
    public void initInfo(){
        txtTitle = findViewById(R.id.adminTxtPasswordCurrentPassword);
        editCurrentPassword = findViewById(R.id.adminPasswordCurrentPassword);
        editNewPassword = findViewById(R.id.adminPasswordNewPassword);
        editConfirmPassWord = findViewById(R.id.adminPasswordConfirmPassword);
        adminPasswordbtnOk = findViewById(R.id.adminPasswordbtnOk);
        fill_out = getString(R.string.fill_out);
        incorrect_confirm_password = getString(R.string.incorrect_confirm_password);
        incorrect_current_password = getString(R.string.incorrect_current_password);
        if (index == NEW_PASSWORD){
            txtTitle.setVisibility(View.GONE);
            editCurrentPassword.setVisibility(View.GONE);
        }
        adminPasswordOnClick();
    }
    public void adminPasswordOnClick(){
        adminPasswordbtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In create mode the current-password field is hidden, so a non-empty placeholder
                // stands in for it and passes the emptiness check.
                String currentPass = "x";
                if (index != NEW_PASSWORD){
                    // neu khong phai tao mat khau moi, lay mat khau cu
                    currentPass = editCurrentPassword.getText().toString();
                }
                String newPass = editNewPassword.getText().toString();
                String confirmPass = editConfirmPassWord.getText().toString();
                // Checks run in this order: both new fields filled, then (change mode only) the
                // current password filled and matching the stored one, then new and confirm equal.
                // The first failure shows a toast and leaves the screen open with nothing saved.
                if (newPass.isEmpty() || confirmPass.isEmpty()){
                    Toast.makeText(AdminPassword.this, fill_out, Toast.LENGTH_SHORT).show();
                }else{
                    if (index == CHANGE_PASSWORD){
                        if (currentPass.isEmpty()){
                            Toast.makeText(AdminPassword.this, fill_out, Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // The current password and the confirmation are compared exactly, and the
                            // new password is saved exactly as typed.
                            if (!currentPass.equals(MyApplication.passwordController.getAdminPassword())){
                                Toast.makeText(AdminPassword.this, incorrect_current_password, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    if (!newPass.equals(confirmPass)){
                        // mat khau xac nhan khong khop
                        Toast.makeText(AdminPassword.this, incorrect_confirm_password, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // thay doi/ tao moi mat khau
                    MyApplication.passwordController.setAdminPassword(newPass);
                    finish();
                }

            }
        });
    }
}
