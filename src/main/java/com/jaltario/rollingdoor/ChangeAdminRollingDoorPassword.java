/*
 * Lets the admin enter and confirm a new rolling door password, checks it on the phone, then hands
 * it with the node address to DelayRollingDoorConfigFB and waits for that screen's answer. A click
 * on OK reads both fields and rejects empty input, anything shorter than four characters, or a
 * mismatch, each with a toast. Only when all three checks pass does it start the waiting screen
 * with request code 1. The waiting screen answers with result code 1 and an integer under "result"
 * in a DATA bundle, which onActivityResult turns into a success dialog or a failure toast.
 */
package com.jaltario.rollingdoor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.smarthome2019.R;

public class ChangeAdminRollingDoorPassword extends AppCompatActivity {
    EditText newPassword,confirmNewPassword;
    String sNewPassword,sConfirmNewPassword;
    /**
     * Node address from the launching intent, forwarded as "macAddress" so the waiting screen can
     * match replies to this door.
     */
    String nodeAdd;
    Button btnOk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_admin_rolling_door_password);
        newPassword = (EditText) findViewById(R.id.newPassword);
        confirmNewPassword = (EditText) findViewById(R.id.confirmNewPassword);
        btnOk = (Button) findViewById(R.id.btnOk);

        // The launching intent must carry a DATA bundle; getBundleExtra returns null otherwise and
        // the next line throws.
        Bundle bundle =   this.getIntent().getBundleExtra("DATA");
        nodeAdd = bundle.getString("nodeAddress");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sNewPassword = newPassword.getText().toString();
                sConfirmNewPassword = confirmNewPassword.getText().toString();

                if(sNewPassword.isEmpty() || sConfirmNewPassword.isEmpty())
                {
                    Toast.makeText(ChangeAdminRollingDoorPassword.this,""+getString(R.string.text_field_can_not_be_empty),Toast.LENGTH_SHORT).show();
                }
                else{
                    // Length is checked only on the first field; the confirmation must then equal
                    // it exactly, so it inherits the limit. Example: "abc" stops here, while
                    // "abcd" and "abcd" pass on to the comparison.
                    if (sNewPassword.length() < 4) {
                        Toast.makeText(ChangeAdminRollingDoorPassword.this, "" + getString(R.string.password_4_characters), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The comparison is case-sensitive, so "Abcd" and "abcd" do not match.
                        if (!sNewPassword.equals(sConfirmNewPassword))
                        {
                            Toast.makeText(ChangeAdminRollingDoorPassword.this, "" + getString(R.string.incorrect_confirm_password), Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Intent intent = new Intent(ChangeAdminRollingDoorPassword.this, DelayRollingDoorConfigFB.class);
                            Bundle data = new Bundle();
                            data.putString("newPass",sNewPassword);
                            data.putString("macAddress",nodeAdd);
                            intent.putExtra("DATA", data);
                            // The request code 1 is not checked in onActivityResult; any answer
                            // carrying result code 1 is handled there.
                            startActivityForResult(intent, 1);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the result code both waiting screens set, not RESULT_OK; backing out of the waiting
        // screen gives RESULT_CANCELED (0), which is ignored here, so no message appears.
        if(resultCode == 1){
            Bundle result_data = data.getBundleExtra("DATA");
            int result = result_data.getInt("result");
            switch (result){
                // Result 0 is the only success; closing the dialog also finishes this screen,
                // returning to whatever started it.
                case 0:{

                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(ChangeAdminRollingDoorPassword.this);
                    builder.setTitle(getString(R.string.notice3));
                    builder.setMessage(getString(R.string.change_password_success));
                    builder.setPositiveButton(getString(R.string.dialog_close), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            finish();
                        }
                    });
                    builder.show();
                    break;
                }
                case 1:{
                    // Codes 1 to 5 each append one specific reason to the same not-complete prefix
                    // and show it as a long toast.
                    Toast.makeText(ChangeAdminRollingDoorPassword.this,getString(R.string.config_not_complete)+" "+getString(R.string.wrong_syntax),Toast.LENGTH_LONG).show();
                    break;
                }
                case 2:{
                    Toast.makeText(ChangeAdminRollingDoorPassword.this,getString(R.string.config_not_complete)+" "+getString(R.string.wrong_data),Toast.LENGTH_LONG).show();
                    break;
                }
                case 3:{
                    Toast.makeText(ChangeAdminRollingDoorPassword.this,getString(R.string.config_not_complete)+" "+getString(R.string.wrong_address),Toast.LENGTH_LONG).show();
                    break;
                }
                case 4:{
                    Toast.makeText(ChangeAdminRollingDoorPassword.this,getString(R.string.config_not_complete)+" "+getString(R.string.wrong_password),Toast.LENGTH_LONG).show();
                    break;
                }
                case 5:{
                    Toast.makeText(ChangeAdminRollingDoorPassword.this,getString(R.string.config_not_complete)+" "+getString(R.string.wrong_storage),Toast.LENGTH_LONG).show();
                    break;
                }
                default:{
                    // The code is appended in hexadecimal, so a timeout (99) reads "ERROR_0x_63".
                    Toast.makeText(ChangeAdminRollingDoorPassword.this,getString(R.string.config_not_complete)+getString(R.string.error_code)+"ERROR_0x_"+Integer.toHexString(result).toUpperCase(),Toast.LENGTH_SHORT).show();
                }
            }


        }
    }
}
