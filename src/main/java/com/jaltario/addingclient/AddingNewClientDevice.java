package com.jaltario.addingclient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.jaltario.smarthome2019.R;

/**
 * Wizard step that lists the devices of the chosen rooms (AddingNewClientInfo.listDevice, built by
 * the room step), all initially checked. Next leads to the other-rights step.
 */
public class AddingNewClientDevice extends AppCompatActivity {
    AdapterListDeviceObject adapter;
    Button btnNext;
    ListView listViewDevice;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adding_new_client_device);
        this.btnNext = (Button) findViewById(R.id.btnNext);
        this.listViewDevice = (ListView) findViewById(R.id.listViewDevice);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle(R.string.adding_new_client_device);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // The rows reuse the camera item layout, which also holds the device image.
        this.adapter = new AdapterListDeviceObject(this, R.layout.adapter_list_camera_item, AddingNewClientInfo.listDevice);
        this.listViewDevice.setAdapter(this.adapter);
        this.adapter.setNotifyOnChange(true);
        this.listViewDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddingNewClientInfo.listDevice.get(position).changeChecked();
                AddingNewClientDevice.this.adapter.notifyDataSetChanged();
            }
        });
        this.btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AddingNewClientDevice.this.startActivity(new Intent(AddingNewClientDevice.this, AddingNewClientOther.class));
                AddingNewClientDevice.this.finish();
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Up reopens the camera step, which finished itself when moving here.
        startActivity(new Intent(this, AddingNewClientCamera.class));
        finish();
        return true;
    }
}
