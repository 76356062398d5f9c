/*
 * Gates a backup upload behind three values the user types: server name, server password and node
 * configuration password. The click handler first requires MyService.isServerOnline to be 1, then
 * that no field is empty. Next it compares the fields in turn against the current client's user
 * and password and the password controller's node config password, stopping with a toast at the
 * first mismatch. Only when all three match does it post the backup through BackupDatabaseToHost
 * and close the screen.
 */
package com.jaltario.setting.backupdatabase;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltario.controller.ClientController;
import com.jaltario.smarthome2019.MainActivity;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

public class VerifyBackupDatabaseActivity extends Activity {
    EditText editConfigPassword;
    EditText editServerName, editServerPassword;
    TextView txtConfigPasswordInfo;
    Button btnUpdateDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_backup_database);
        editConfigPassword = (EditText) findViewById(R.id.verify_backup_data_config_node_password);
        editServerName = (EditText) findViewById(R.id.verify_backup_data_server_name);
        editServerPassword = (EditText) findViewById(R.id.verify_backup_data_server_password);
        txtConfigPasswordInfo = (TextView) findViewById(R.id.verify_backup_data_config_node_password_info);
        btnUpdateDatabase = (Button) findViewById(R.id.verify_backup_data_btn_upload);
        btnUpdateDatabase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before any field is read, so while the server is offline nothing typed
                // is validated.
                if (MyService.isServerOnline != 1)
                    Toast.makeText(VerifyBackupDatabaseActivity.this, ""+getString(R.string.server_not_connect), Toast.LENGTH_SHORT).show();
                else {
                    String serverName = editServerName.getText().toString();
                    String serverPassword = editServerPassword.getText().toString();
                    String configPassword = editConfigPassword.getText().toString();
                    if (serverName.isEmpty() || serverPassword.isEmpty() || configPassword.isEmpty()) {
                        Toast.makeText(VerifyBackupDatabaseActivity.this, ""+getString(R.string.fill_out), Toast.LENGTH_SHORT).show();
                    } else {
                        // Comparisons are exact and case-sensitive, and each runs only after the
                        // previous one passed, so only the first wrong field is reported.
                        if(!serverName.equals(ClientController.getInstance().getVSTClient().getUser())){
                            Toast.makeText(VerifyBackupDatabaseActivity.this, ""+getString(R.string.server_name_not_true), Toast.LENGTH_SHORT).show();
                        }
                        else{
                            if(!serverPassword.equals(ClientController.getInstance().getVSTClient().getPassword())){
                                Toast.makeText(VerifyBackupDatabaseActivity.this, ""+getString(R.string.server_name_not_true), Toast.LENGTH_SHORT).show();
                            }
                            else{
                                if(!configPassword.equals(MyApplication.passwordController.getNodeConfigPassword())){
                                    Toast.makeText(VerifyBackupDatabaseActivity.this, ""+getString(R.string.config_pass_not_true), Toast.LENGTH_SHORT).show();
                                }
                                else{
                                    // The backup is given MainActivity.mContext rather than this
                                    // activity, which finishes on the next line. By this point the
                                    // typed name and password equal the stored client credentials.
                                    new BackupDatabaseToHost(MainActivity.mContext, serverName, serverPassword).postBackupToHost();
                                    finish();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

}
