/*
 * Screen for setting the node configuration password. After the views are bound, the OK handler
 * requires both fields filled and equal, then checkPassword's format rule, and only then saves the
 * value and closes. Each failure shows a toast and keeps the screen open.
 */
package com.jaltario.setting.password;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.controller.PasswordController;
import com.jaltario.smarthome2019.R;

public class NodeSettingPassword extends AppCompatActivity{
    EditText editNodeSettingPassword, editConfirmPassword;
    Button nodePasswordBtnOk;
    String fill_out, incorrect_admin_password, incorrect_confirm_password, error_node_configure_password_1,error_node_configure_password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_node_setting_password);
        initInfo();
    }
    public void initInfo(){
        editNodeSettingPassword = findViewById(R.id.nodePasswordNodeSettingPassword);
        editConfirmPassword = findViewById(R.id.nodePasswordConfirmPassword);
        fill_out = getString(R.string.fill_out);
        incorrect_admin_password = getString(R.string.incorrect_admin_password);
        incorrect_confirm_password = getString(R.string.incorrect_confirm_password);
        error_node_configure_password_1 = getString(R.string.error_node_configure_password_1);
        error_node_configure_password = getString(R.string.error_node_configure_password);
        nodePasswordBtnOk = findViewById(R.id.nodePasswordBtnOk);
        btnOkOnClick();
    }
    public void btnOkOnClick(){
        nodePasswordBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nodePass = editNodeSettingPassword.getText().toString();
                String confirmPass = editConfirmPassword.getText().toString();
                if (nodePass.isEmpty() || confirmPass.isEmpty()){
                    // chua dien het mat khau
                    Toast.makeText(NodeSettingPassword.this, fill_out, Toast.LENGTH_SHORT).show();
                }else{
                    // dien day du
                    if (!nodePass.equals(confirmPass)){
                        // mat khau chua giong nhau
                        Toast.makeText(NodeSettingPassword.this, incorrect_confirm_password, Toast.LENGTH_SHORT).show();
                    }else{
                        if (!checkPassword(nodePass)){
                            Toast.makeText(NodeSettingPassword.this, error_node_configure_password, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // mat khau giong nhau thi thay doi
                        new PasswordController().setNodeConfigPassword(nodePass);
                        finish();
                    }
                }
            }
        });
    }
    public boolean checkPassword(String pass){
        int length = pass.length();
        // do dai khong dung
        if (length != 8){
            return false;
        }
        int count1 = 0;
        int count2 = 0;
        for (int i = 0; i < length; i++){
            if (checkNumber(pass.substring(i, i+1))){
                count1++;
            }else{
                count2++;
            }
        }
        if (count1 == length || count2 == length){
            // tat ca la number or chu
            return false;
        }else if (count1 > 0 && count2 > 0){
            // co ca so va chu
            return true;
        }else{
            // sai cac dieu kien khac
            return false;
        }
    }
    /**
     * Integer.parseInt on a single character succeeds only for a digit. A lone "+" or "-" throws,
     * so it counts as a non-digit.
     */
    public boolean checkNumber(String number){
        try {
            Integer number2 = Integer.parseInt(number);
            return true;
        }catch (Exception e){
            return false;
        }
    }
}
