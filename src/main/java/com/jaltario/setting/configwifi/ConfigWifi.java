/*
 * Reads an SSID and password, checks them, then sends one Wi-Fi setting frame to each node in the
 * node controller's check list and closes. Each frame is addressed to the node whose address it
 * carries, and the screen ends after the loop whether or not any node was listed.
 */
package com.jaltario.setting.configwifi;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.controller.PasswordController;
import com.jaltario.database.VSTNode;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

/**
 * Home Wi-Fi: sends the new SSID and password to every node that keeps a Wi-Fi link (the nodes
 * MyService checks), in the frame ConfigWifi2 sends to a single node.
 */
public class ConfigWifi extends AppCompatActivity {
    EditText editSSID, editPassword;
    Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_wifi2);

        ActionBar bar = getSupportActionBar();
        bar.setTitle(getString(R.string.config_wifi));
        bar.setDisplayHomeAsUpEnabled(true);

        editSSID = (EditText) findViewById(R.id.editSSID);
        editPassword = (EditText) findViewById(R.id.editPassword);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String SSID = editSSID.getText().toString();
                String password = editPassword.getText().toString();
                // Both fields are required; an empty one shows a toast and keeps the screen open
                // for another try.
                if (SSID.isEmpty() || password.isEmpty()) {
                    Toast.makeText(ConfigWifi.this, "" + getString(R.string.text_field_can_not_be_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // '*' separates SSID from password in the frame
                if (SSID.contains("*") || password.contains("*")) {
                    Toast.makeText(ConfigWifi.this, "Phát hiện ký tự đặt biệt", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The node config password is read once and put into every frame.
                String passCode = PasswordController.getIntance().getNodeConfigPassword();
                for (VSTNode node : MyApplication.nodeController.getAllListNodeToCheck()) {
                    String address = node.getAddress();
                    // For SSID "Home", password "abc12345" and address "A1B2", the part after the
                    // header and pass code is WIFI_CONFIG + "Home*abc12345A1B2"; the address is
                    // both the frame's last part and its destination.
                    MyService.sendMessage(ValuesConfigure.HEADER_SEND_CONFIG_TOUCHPAD_PASS + passCode
                            + ValuesConfigure.WIFI_CONFIG + SSID + "*" + password + address, address);
                }
                // No reply is awaited here, so the screen closes at once; an empty node list sends
                // nothing.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
