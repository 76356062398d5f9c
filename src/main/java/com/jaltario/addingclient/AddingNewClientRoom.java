/*
 * Lets the user tick rooms for a new client and turns that choice into a device list for the next
 * step. The rooms shown are the static AddingNewClientInfo.listRoom, so taps change shared state,
 * not a copy held here. Next rebuilds the static AddingNewClientInfo.listDevice from the ticked
 * rooms before AddingNewClientAlarm is started, then closes this screen.
 */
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

import com.jaltario.controller.DeviceController;
import com.jaltario.database.VSTDevice;
import com.jaltario.smarthome2019.R;

public class AddingNewClientRoom extends AppCompatActivity {
    ListView listViewRoom;
    Button btnNext;
    AdapterListRoomObject adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adding_new_client_room);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.adding_new_client_room);
        actionBar.setDisplayHomeAsUpEnabled(true);

        listViewRoom=(ListView)findViewById(R.id.listViewRoom);
        btnNext=(Button)findViewById(R.id.btnNext);


        // The adapter is built on the shared listRoom itself, so after an item is changed in
        // place, notifyDataSetChanged is enough to redraw it.
        adapter=new AdapterListRoomObject(AddingNewClientRoom.this,R.layout.adapter_new_client_alarm,
                AddingNewClientInfo.listRoom);
        listViewRoom.setAdapter(adapter);
        adapter.setNotifyOnChange(true);

        listViewRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes listRoom directly because the adapter shows that same list.
                AddingNewClientInfo.listRoom.get(position).changeChecked();
                adapter.notifyDataSetChanged();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The device list is filled before the next activity starts; finish takes this
                // screen off the back stack.
                initDevice();
                startActivity(new Intent(AddingNewClientRoom.this,AddingNewClientAlarm.class));
                finish();
            }
        });
    }
    /**
     * Clears listDevice first, so pressing Next again never keeps devices from an earlier pass.
     * Then, for each room whose isActive() is true, it adds one active MyDeviceObject per device
     * that DeviceController returns for the room id. Example: ticked rooms holding 3 and 2 devices
     * give 5 entries in room order; an unticked room adds none.
     */
    public void initDevice(){
        AddingNewClientInfo.listDevice.clear();
        for (MyRoomObject room : AddingNewClientInfo.listRoom) {
            if (room.isActive()){
                String roomName=room.getRoomName();
                String roomId=room.getRoomId();
                for (VSTDevice device : DeviceController.getInstance().getAllDeviceOfRoom(roomId)) {
                    MyDeviceObject myDeviceObject=new MyDeviceObject();
                    myDeviceObject.setActive(true);
                    myDeviceObject.setRoomName(roomName);
                    myDeviceObject.setVstDevice(device);

                    AddingNewClientInfo.listDevice.add(myDeviceObject);
                }
            }
        }
    }
    /**
     * The Up arrow enabled in onCreate closes this screen; other items get the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
