/*
 * Asks the user to re-enter the stored client password before a database backup is posted to the
 * server. On OK, an empty field only shows a toast. A match starts BackupDatabaseToHost with the
 * client's stored user and password, passes 19 to the logfile controller and closes the screen.
 * Any other value shows a wrong-password toast and keeps the screen open.
 */
package com.jaltario.setting.backupdatabase;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.controller.ClientController;
import com.jaltario.controller.LogfileController;
import com.jaltario.database.VSTClient;
import com.jaltario.smarthome2019.R;

public class EnterLoginPassword extends AppCompatActivity{
    EditText editPassword;
    Button btnOk;
    String pass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_login_password);
        editPassword =(EditText)findViewById(R.id.editPassword);
        btnOk=(Button)findViewById(R.id.btnOK);
        final VSTClient vstClient= ClientController.getInstance().getVSTClient();
        // The expected password is read once, when the screen is created, so a later change to the
        // client's password is not seen here until the activity is recreated.
        pass=vstClient.getPassword();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eString=editPassword.getText().toString();
                if(eString.isEmpty()){
                    Toast.makeText(EnterLoginPassword.this,""+getString(R.string.text_field_can_not_be_empty),Toast.LENGTH_SHORT).show();
                    return;
                }
                // Exact, case-sensitive comparison; the empty check above has already returned, so
                // an empty stored password can never be matched from this field.
                if(pass.equals(eString)){
                    String server=vstClient.getUser();
                    String serverPw=vstClient.getPassword();
                    new BackupDatabaseToHost(EnterLoginPassword.this,server,serverPw).postBackupToHost();
                    LogfileController.getInstance().getBackupDataControlMessage(EnterLoginPassword.this,19);
                    finish();
                }
                else{
                    Toast.makeText(EnterLoginPassword.this,""+getString(R.string.pass_wrong),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
