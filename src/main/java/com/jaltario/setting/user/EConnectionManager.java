/*
 * Shows and edits the server account held in ClientController's VSTClient. The four fields are
 * pre-filled unless the stored user is the placeholder "xxx". On OK, all four values are required;
 * they are written back with updateClient, the current MyService.eConnection is dropped, and the
 * screen closes. initInfo must run after setContentView, because it looks up the views.
 * saveAccount only attaches the OK listener, so it must follow those lookups.
 */
package com.jaltario.setting.user;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.controller.ClientController;
import com.jaltario.database.VSTClient;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

/**
 * Account of the server connection: host, port, user and password are kept in the first VSTClient
 * row, from which MyService connects.
 */
public class EConnectionManager extends AppCompatActivity {
    EditText editEConnectionHost, editEConnectionPort, editEConnectionUser, editEConnectionPassword;
    Button btnEConnectionOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_econnection_manager);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.setting_account));
        // It must follow setContentView, or every findViewById in initInfo returns null.
        initInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initInfo() {
        editEConnectionHost = findViewById(R.id.editEConnectionHost);
        editEConnectionPort = findViewById(R.id.editEConnectionPort);
        editEConnectionUser = findViewById(R.id.editEConnectionUser);
        editEConnectionPassword = findViewById(R.id.editEConnectionPassword);
        btnEConnectionOk = findViewById(R.id.btnEConnectionOk);

        // the account in use, unless it is the default account "xxx"
        VSTClient vstClient = ClientController.getInstance().getVSTClient();
        // The comparison ignores case, so "XXX" also leaves the fields empty. A null user throws
        // here.
        if (!vstClient.getUser().equalsIgnoreCase("xxx")) {
            editEConnectionHost.setText(vstClient.getHost());
            editEConnectionPort.setText(vstClient.getPort());
            editEConnectionUser.setText(vstClient.getUser());
            editEConnectionPassword.setText(vstClient.getPassword());
        }
        // This only registers the OK handler. Nothing is saved until the button is pressed.
        saveAccount();
    }

    public void saveAccount() {
        btnEConnectionOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String host = editEConnectionHost.getText().toString().trim();
                String port = editEConnectionPort.getText().toString().trim();
                String user = editEConnectionUser.getText().toString().trim();
                // Unlike the other fields, the password is not trimmed, so leading or trailing
                // spaces stay part of it.
                String password = editEConnectionPassword.getText().toString();

                if (host.isEmpty() || port.isEmpty() || user.isEmpty() || password.isEmpty()) {
                    // not every field is filled in
                    Toast.makeText(EConnectionManager.this, "" + getString(R.string.fill_out), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The client is fetched again at click time, so the edits go onto the current row
                // rather than the one read when the screen opened.
                VSTClient vstClient = ClientController.getInstance().getVSTClient();
                vstClient.setHost(host);
                vstClient.setPort(port);
                vstClient.setUser(user);
                vstClient.setPassword(password);
                // This is written before the disconnect below, so any reconnect reads the new
                // values.
                ClientController.getInstance().updateClient(vstClient);

                // drop the old connection; MyService connects again with the new account
                try {
                    // Any exception is swallowed, including the one thrown when eConnection is
                    // null, so the screen still closes after a successful save.
                    MyService.eConnection.disconnect();
                } catch (Exception e) {
                }
                finish();
            }
        });
    }
}
