/*
 * Lists the devices stored for one gateway address and lets the user move one of them to another
 * room. A tap remembers the device in selectedDevice and opens ChooseRoomDevice; when that screen
 * answers, the device gets the chosen roomId, is saved through the device controller, and the list
 * is reloaded from the database. Only nodeAddress is read from DATA.
 */
package com.jaltario.setting.node.NodeGatewayGE;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltario.database.VSTDevice;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

/**
 * Devices of a B, P, L or P2 gateway (its alarm speaker and fence, created by NodeController). A
 * tap picks the device's room with ChooseRoomDevice. DATA{nodeAddress[,roomName,roomId,nodeType]}.
 */
public class GatewayBConfig extends AppCompatActivity {
    ListView listViewDeviceGatewayB;
    ArrayList<VSTDevice> listDevice = new ArrayList<>();
    AdapterDeviceOfGatewayB adapter;
    String nodeAddress;
    /**
     * Set on each tap and kept, so the device tapped last is the one a reply updates.
     */
    VSTDevice selectedDevice;
    final int REQUEST_CODE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_bconfig);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.gateway_device_config));
        actionBar.setDisplayHomeAsUpEnabled(true);

        nodeAddress = getIntent().getBundleExtra("DATA").getString("nodeAddress");
        listViewDeviceGatewayB = (ListView) findViewById(R.id.listViewDeviceGatewayB);
        adapter = new AdapterDeviceOfGatewayB(this, R.layout.layout_adapter_device_of_gateway_b, listDevice);
        listViewDeviceGatewayB.setAdapter(adapter);
        // Called after the adapter is attached, since viewList notifies it.
        viewList();

        listViewDeviceGatewayB.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedDevice = listDevice.get(position);
                startActivityForResult(new Intent(GatewayBConfig.this, ChooseRoomDevice.class), REQUEST_CODE);
            }
        });
    }

    public void viewList() {
        // Clears and refills the same list object the adapter holds, so notifyDataSetChanged shows
        // the stored rows rather than objects edited earlier.
        listDevice.clear();
        listDevice.addAll(MyApplication.deviceController.getAllDeviceByNodeAddress(nodeAddress));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChooseRoomDevice replies with result code 10
        if (resultCode == REQUEST_CODE && selectedDevice != null) {
            selectedDevice.setRoomId(data.getBundleExtra("DATA").getString("roomId"));
            MyApplication.deviceController.updateDevice(selectedDevice);
            // Reloading shows the device with its saved room.
            viewList();
        }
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
