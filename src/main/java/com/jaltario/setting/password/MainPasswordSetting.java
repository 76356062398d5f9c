/*
 * Password settings menu. onCreate sets up the action bar and views, then loadUi shows the
 * other-password toggle and the lock-screen button according to the stored flag. The lock-screen
 * and admin buttons pick create or change mode from whether a password is already stored and pass
 * that mode in a "DATA" bundle. The node button opens NodeSettingPassword without extras. Stored
 * values here are read and written through MyApplication.passwordController.
 */
package com.jaltario.setting.password;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.jaltario.setting.password.swipelockscreen.ChangeSwipeLockScreenPassword;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

public class MainPasswordSetting extends AppCompatActivity {
    Button mainPassBtnChangeOther, mainPassBtnCancel
            , mainPassBtnLockScreen, mainPassBtnNodeConfigure
            , mainPassBtnEncode, mainPassBtnAdmin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar, so this screen needs
        // a theme that provides one.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.setting_password));
        actionBar.setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_main_password_setting);
        initInfo();
        loadUi();
    }
    // load ui phu hop voi tinh trang password
    public void loadUi(){
        String other = MyApplication.passwordController.getOtherPassWord();
        if (other.equalsIgnoreCase("1")){
            mainPassBtnChangeOther.setText(getText(R.string.other_pass_off));
            mainPassBtnLockScreen.setVisibility(View.VISIBLE);
        }else{
            mainPassBtnChangeOther.setText(getText(R.string.other_pass_on));
            mainPassBtnLockScreen.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow closes this screen, the same as the cancel button.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void initInfo(){
        mainPassBtnChangeOther = findViewById(R.id.mainPassBtnChangeOther);
        mainPassBtnCancel = findViewById(R.id.mainPassBtnCancel);
        mainPassBtnLockScreen = findViewById(R.id.mainPassBtnLockScreen);
        mainPassBtnNodeConfigure = findViewById(R.id.mainPassBtnNodeConfigure);
        mainPassBtnEncode = findViewById(R.id.mainPassBtnEncode);
        mainPassBtnAdmin = findViewById(R.id.mainPassBtnAdmin);
        // onclick cho nut change other password
        btnChangeOtherPassword();
        // onclick cho nut cancel
        btnCancel();
        btnNodeConfigPassword();
        encodeOnClick();
        btnLockScreenPassword();
        btnAdminPassword();
        // The encode button is hidden regardless of the password state.
        mainPassBtnEncode.setVisibility(View.GONE);
    }

    // thay doi trang thai cua mat khau other
    public void btnChangeOtherPassword(){
        // Writes "0" or "1" and then redraws, so the button text and the lock-screen button stay
        // in step with the stored flag.
        mainPassBtnChangeOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lay trang thai cua pass word other
                String other = MyApplication.passwordController.getOtherPassWord();
                // neu dang on
                if (other.equalsIgnoreCase("1")){
                    // chuyen thanh off
                    MyApplication.passwordController.setOtherPassword("0");
                }else{
                    // neu dang off
                    // chuyen thanh on
                    MyApplication.passwordController.setOtherPassword("1");
                }
                // thay doi lai giao dien
                loadUi();
            }
        });
    }
    // thay doi mat khau khoa man hinh cuon
    public void btnLockScreenPassword(){
        // Sends mode 2 with an empty "pass" when no lock-screen password is stored, otherwise mode
        // 1 with the stored password so the next screen can check the old one. For example, stored
        // "1234" sends type 1 and pass "1234".
        mainPassBtnLockScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mat khau cu
                String oldPassWord = MyApplication.passwordController.getLockScreenPassword();
                // neu mat khau cu trong
                if (oldPassWord.isEmpty()){
                    // mo ChangeSwipeLockScreenPassword để tao mat khau
                    Intent intent = new Intent(MainPasswordSetting.this, ChangeSwipeLockScreenPassword.class);
                    Bundle bundle = new Bundle();
                    // thiet lap mo man hinh add pass moi
                    // mat khau truyen sang là rong
                    bundle.putInt("type", 2);
                    bundle.putString("pass", "");
                    intent.putExtra("DATA", bundle);
                    startActivity(intent);
                }else{
                    // thay doi password
                    // man hinh mo là ChangeSwipeLockScreenPassword
                    Intent intent = new Intent(MainPasswordSetting.this, ChangeSwipeLockScreenPassword.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("pass", oldPassWord);
                    intent.putExtra("DATA", bundle);
                    startActivity(intent);
                }
            }
        });
    }
    // creates (index 1) or changes (index 2) the admin password
    public void btnAdminPassword(){
        mainPassBtnAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reloads the stored password, which AdminPassword compares against
                MyApplication.passwordController.openPassword();
                Intent intent = new Intent(MainPasswordSetting.this, AdminPassword.class);
                Bundle bundle = new Bundle();
                // Index 1 opens AdminPassword in create mode with the current-password field
                // hidden. Index 2 opens change mode, which compares against the stored value.
                bundle.putInt("index", MyApplication.passwordController.getAdminPassword().isEmpty() ? 1 : 2);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
    }
    public void btnCancel(){
        mainPassBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tro lai man hinh truoc
                finish();
            }
        });
    }
    public void encodeOnClick(){
    }
    public void btnNodeConfigPassword(){
        // Opens the node configuration password screen, which saves its own result; nothing is
        // passed back here.
        mainPassBtnNodeConfigure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainPasswordSetting.this, NodeSettingPassword.class);
                startActivity(intent);
            }
        });
    }
}
