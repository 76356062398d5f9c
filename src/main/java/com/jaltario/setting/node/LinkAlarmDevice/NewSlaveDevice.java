/*
 * Lets the user type one slave address and returns it to the caller. The address must be non-empty
 * and exactly 12 characters long. It is returned inside a "DATA" bundle under "address" with
 * result code 1, and the activity then finishes.
 */
package com.jaltario.setting.node.LinkAlarmDevice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.smarthome2019.R;

public class NewSlaveDevice extends AppCompatActivity {
    EditText editAddress;
    Button btnOk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_slave_device);

        editAddress=(EditText)findViewById(R.id.editAddress);
        btnOk=(Button)findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address=editAddress.getText().toString();
                if (address.isEmpty()){
                    Toast.makeText(NewSlaveDevice.this,""+getString(R.string.text_field_can_not_be_empty),Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rejects anything not exactly 12 characters, so "ABC" and a 13-character entry
                // both stay on this screen.
                if (address.length()!=12){
                    Toast.makeText(NewSlaveDevice.this,""+getString(R.string.address_length),Toast.LENGTH_SHORT).show();
                    return;
                }

                Bundle bundle=new Bundle();
                bundle.putString("address",address);
                Intent returnIntent=new Intent();
                returnIntent.putExtra("DATA",bundle);

                // Result code 1 is only set on this path, and LinkAlarmDevice reads the bundle by
                // request code alone.
                setResult(1,returnIntent);
                NewSlaveDevice.this.finish();
            }
        });
    }
}
