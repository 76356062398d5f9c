/*
 * Lists the error entries decoded from one rolling door's limit-switch error code. onCreate first
 * attaches an adapter to the empty listErrorObject. getRollingDoorError then looks up the device,
 * reads its status values, and converts limSwErr into SwitchErrorObject entries through
 * LimSwitchErrorCodeController, appending them to that list. The adapter must exist before the
 * lookup, because the lookup calls notifyDataSetChanged on it.
 */
package com.jaltario.rollingdoor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.jaltario.controller.DeviceController;
import com.jaltario.controller.LimSwitchErrorCodeController;
import com.jaltario.controller.RollingDoorController;
import com.jaltario.database.VSTDevice;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ViewRollingDoorError extends AppCompatActivity {
    ListView listError;

    AdapterListRollingDoorError adapter;
    /**
     * Backing list shared with the adapter. It is filled only by getRollingDoorError.
     */
    List<SwitchErrorObject> listErrorObject = new ArrayList<>();

    int limSwErr;
    String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_rolling_door_error);
        listError = (ListView) findViewById(R.id.listError);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.list_rolling_door_error));
        actionBar.setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("DATA");
        deviceId = bundle.getString("deviceId");

        adapter = new AdapterListRollingDoorError(ViewRollingDoorError.this, R.layout.layout_adapter_rolling_door_error, listErrorObject);
        listError.setAdapter(adapter);
        adapter.setNotifyOnChange(true);

        // Runs after setAdapter, so the refresh inside it updates the visible list.
        getRollingDoorError(deviceId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Home-up closes the screen directly, without any confirmation.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    public void getRollingDoorError(String deviceId){
        VSTDevice vstDevice = DeviceController.getInstance().getDeviceById(deviceId);
        RollingDoorStatusValue rollingDoorStatusValue = RollingDoorController.getInstance().getRollingDoorStatusValue(vstDevice);
        // -1 is the no-code value set by RollingDoorStatusValue's default constructor. In that
        // case no lookup happens and the list stays empty.
        if(rollingDoorStatusValue.getLimSwErr() != -1){
            limSwErr = rollingDoorStatusValue.getLimSwErr();
            List<SwitchErrorObject> listTemp = LimSwitchErrorCodeController.getInstance().getSwitchError(ViewRollingDoorError.this, limSwErr);
            // An empty result leaves the list and view untouched. Otherwise the entries are
            // appended and the view refreshed.
            if(listTemp.size() > 0){
                listErrorObject.addAll(listTemp);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
