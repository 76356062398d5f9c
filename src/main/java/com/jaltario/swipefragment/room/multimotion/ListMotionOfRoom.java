/*
 * Shows the motion sensors of one room and keeps that list current. onCreate reads roomId and
 * roomName from the "DATA" bundle, fills listMotion from the shared motion controller and binds
 * the adapter to that same list. While the activity is started it is registered on the default
 * EventBus. A MainRoomSensorMessage matching the motion message refills listMotion in place and
 * redraws.
 */
package com.jaltario.swipefragment.room.multimotion;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltario.controller.eventbusobject.MainRoomSensorMessage;
import com.jaltario.database.VSTMotion;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The motion sensors of one room (DATA: roomId, roomName); updated on each "motion" message.
 */
public class ListMotionOfRoom extends AppCompatActivity {

    ListView listView;
    TextView txtTitle, txtRoomName;
    /**
     * Shared with the adapter, so a reload must clear and refill this instance for the adapter to
     * see it.
     */
    List<VSTMotion> listMotion = new ArrayList<>();
    AdapterListMotionOfRoom adapter;
    String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the door-list layout, its view ids and its row layout; only the title string and
        // the row data differ.
        setContentView(R.layout.activity_list_door_of_room);
        listView = (ListView) findViewById(R.id.lvListDoorOfRoom);
        txtTitle = (TextView) findViewById(R.id.txtTitleListDoorOfRoom);
        txtRoomName = (TextView) findViewById(R.id.txtRoomNameListDoorOfRoom);

        Bundle bundle = getIntent().getBundleExtra("DATA");
        roomId = bundle.getString("roomId");
        txtTitle.setText(getString(R.string.list_motion));
        txtRoomName.setText("" + bundle.getString("roomName"));

        listMotion.addAll(MyApplication.motionController.getListMotionByRoomId(roomId));
        adapter = new AdapterListMotionOfRoom(this, R.layout.layout_list_door_of_room, listMotion);
        listView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainRoomSensorMessage event) {
        // Text is matched ignoring case; door messages and any others are ignored here.
        if (ValuesConfigure.MOTION_MESSAGE.equalsIgnoreCase(event.getMessage())) {
            listMotion.clear();
            listMotion.addAll(MyApplication.motionController.getListMotionByRoomId(roomId));
            adapter.notifyDataSetChanged();
        }
    }
}
