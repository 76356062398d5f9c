/*
 * Lets the user rename one device: it reads "deviceId" from the "DATA" bundle, looks the device up
 * through MyApplication.deviceController and fills the text field with its current name. On
 * confirm it sets the new name on that device object and passes it to
 * DeviceController.updateDevice, then makes one extra call for type 15 or type 14 before closing.
 */
package com.jaltario.swipefragment.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaltario.controller.DeviceController;
import com.jaltario.controller.NodeController;
import com.jaltario.database.VSTDevice;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

public class ChangeDeviceName extends AppCompatActivity
{
    Button btnChangeNameOk;
    EditText editChangeName;
    /**
     * Device id from the launching bundle; the click handler also uses it for the type 15 node
     * lookup.
     */
    String address;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_device_name);
        btnChangeNameOk=(Button)findViewById(R.id.btnChangeNameOk);
        editChangeName=(EditText)findViewById(R.id.editChangeName);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("DATA");
        address=bundle.getString("deviceId");
        final VSTDevice device=MyApplication.deviceController.getDeviceById(address);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        editChangeName.setText(""+device.getName());

        btnChangeNameOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String newName=editChangeName.getText().toString();
                // Empty input only shows a toast and leaves the screen open. A name of only spaces
                // is not empty and is accepted.
                if(newName.isEmpty())
                {
                    Toast.makeText(ChangeDeviceName.this, ""+getString(R.string.text_field_can_not_be_empty), Toast.LENGTH_SHORT).show();
                }else
                {
                    // The name is set on the object returned by getDeviceById, and that same
                    // object is what updateDevice receives.
                    device.setName(newName);
                    DeviceController.getInstance().updateDevice(device);
                    if(device.getType()==15)
                    {
                        NodeController.getInstance().getNodeById(address);
                    }
                    if(device.getType()==14)
                    {
                        MyApplication.vsmartLockController.updateSmartLockName();
                    }
                    // The activity closes only on this success path.
                    finish();
                }
            }
        });
    }
}
