/*
 * Shows the doors of one room and keeps that list current. onCreate reads roomId and roomName from
 * the "DATA" bundle, loads the room's doors from the shared door controller into listDoor, and
 * binds the adapter to that same list. Between onStart and onStop the activity is registered on
 * the default EventBus. A MainRoomSensorMessage whose text matches the door message reloads
 * listDoor in place and tells the adapter to redraw.
 */
package com.jaltario.swipefragment.room.multidoor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltario.controller.eventbusobject.MainRoomSensorMessage;
import com.jaltario.database.VSTDoor;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The doors of one room (DATA: roomId, roomName) with their open/closed state; updated on each "door" message.
 */
public class ListDoorOfRoom extends AppCompatActivity {

    ListView listView;
    TextView txtTitle, txtRoomName;
    /**
     * Owned by the activity and shared with the adapter, so reloads clear and refill this instance
     * rather than replacing it.
     */
    List<VSTDoor> listDoor = new ArrayList<>();
    AdapterListDoorOfRoom adapter;
    String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_door_of_room);
        listView = (ListView) findViewById(R.id.lvListDoorOfRoom);
        txtTitle = (TextView) findViewById(R.id.txtTitleListDoorOfRoom);
        txtRoomName = (TextView) findViewById(R.id.txtRoomNameListDoorOfRoom);

        // The starter must put a "DATA" bundle in the intent; the roomId taken from it is kept for
        // every later reload.
        Bundle bundle = getIntent().getBundleExtra("DATA");
        roomId = bundle.getString("roomId");
        txtTitle.setText(getString(R.string.list_door));
        txtRoomName.setText("" + bundle.getString("roomName"));

        listDoor.addAll(MyApplication.doorController.getDoorByRoomId(roomId));
        adapter = new AdapterListDoorOfRoom(this, R.layout.layout_list_door_of_room, listDoor);
        listView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means door messages reach this screen only
        // while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainRoomSensorMessage event) {
        // The comparison ignores case; motion and other messages leave the list untouched.
        if (ValuesConfigure.DOOR_MESSAGE.equalsIgnoreCase(event.getMessage())) {
            listDoor.clear();
            listDoor.addAll(MyApplication.doorController.getDoorByRoomId(roomId));
            adapter.notifyDataSetChanged();
        }
    }
}
