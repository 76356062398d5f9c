/*
 * Checks typed text against the stored password of the lock whose address comes in the "DATA"
 * extra. On a match, case ignored, it stores the text as the lock's old password through the lock
 * controller and closes; otherwise it shows a notice and stays open.
 */
package com.jaltario.vsmartlock;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.database.VsmartLock;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

public class ConfirmNewPass extends AppCompatActivity {
    EditText editConfirmNewPass;
    Button btnConfirm;
    String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_new_pass);
        editConfirmNewPass = (EditText) findViewById(R.id.editConfirmNewPass);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);

        address = getIntent().getBundleExtra("DATA").getString("address");
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String old_pass = editConfirmNewPass.getText().toString();
                if (old_pass.isEmpty()) {
                    Toast.makeText(ConfirmNewPass.this, "" + getString(R.string.text_field_can_not_be_empty), Toast.LENGTH_SHORT).show();
                } else {
                    // The lock is looked up on each tap, so the check uses the password stored at
                    // that moment.
                    VsmartLock vsmartLock = MyApplication.vsmartLockController.getVsmartLockByAddress(address);
                    // equalsIgnoreCase means "AbC" matches a stored "abc".
                    if(old_pass.equalsIgnoreCase(vsmartLock.getLockPassword())){
                        Toast.makeText(ConfirmNewPass.this, "" + getString(R.string.confirm_ok), Toast.LENGTH_LONG).show();
                        vsmartLock.setOldPassword(old_pass);
                        // The changed object is handed to updateLock; setOldPassword alone only
                        // changes this object.
                        MyApplication.vsmartLockController.updateLock(vsmartLock);
                        finish();
                    } else {
                        Toast.makeText(ConfirmNewPass.this, "" + getString(R.string.wrong_pass), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
