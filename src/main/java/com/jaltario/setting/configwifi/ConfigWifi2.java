/*
 * Screen that collects a Wi-Fi SSID and password and sends them as one configuration message to a
 * node whose address arrives in the launching intent. onCreate reads the "nodeAddress" entry of
 * the "DATA" bundle. The OK button checks both fields, builds the message with the node-config
 * pass code from PasswordController, hands it to MyService.sendMessage and then closes. The action
 * bar Up button closes the screen without sending anything.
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
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigWifi2 extends AppCompatActivity {
    EditText editSSID,editPassword;
    Button btnOk;
    String deviceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_wifi2);

        ActionBar bar= getSupportActionBar();
        bar.setTitle(getString(R.string.config_wifi));
        bar.setDisplayHomeAsUpEnabled(true);

        editSSID=(EditText) findViewById(R.id.editSSID);
        editPassword=(EditText) findViewById(R.id.editPassword);
        btnOk=(Button) findViewById(R.id.btnOk);
        // The launching intent must carry a "DATA" bundle; without it bundle is null and getString
        // throws.
        Bundle bundle = getIntent().getBundleExtra("DATA");
        deviceId=bundle.getString("nodeAddress");


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String SSID=editSSID.getText().toString();
                String password=editPassword.getText().toString();
                if(!SSID.isEmpty() && !password.isEmpty())
                {
                    // An asterisk in either field is refused because the message below places "*"
                    // between SSID and password, so an extra one would blur that boundary.
                    Pattern pattern = Pattern.compile("[*]");
                    Matcher matcher = pattern.matcher(SSID);
                    boolean found = matcher.find();
                    Pattern pattern2 = Pattern.compile("[*]");
                    Matcher matcher2 = pattern2.matcher(password);
                    boolean found2 = matcher2.find();
                    if(found == true || found2 == true)
                    {
                        Toast.makeText(ConfigWifi2.this, "Phát hiện ký tự đặt biệt", Toast.LENGTH_SHORT).show();
                    }

                    else {
                        String passCode = PasswordController.getIntance().getNodeConfigPassword();

                        // Layout is header, pass code, Wi-Fi marker, SSID, "*", password, then the
                        // device id appended with no separator; e.g. SSID "Home" and password
                        // "1234" give ...Home*1234 followed directly by the id.
                        String message=ValuesConfigure.HEADER_SEND_CONFIG_TOUCHPAD_PASS+passCode+ ValuesConfigure.WIFI_CONFIG+SSID+"*"+password+deviceId;

                        MyService.sendMessage(message,deviceId);
                        finish();
                    }



                }
                else {
                    Toast.makeText(ConfigWifi2.this, ""+getString(R.string.text_field_can_not_be_empty), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
