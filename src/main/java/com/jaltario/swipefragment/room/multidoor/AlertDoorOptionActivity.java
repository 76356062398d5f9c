/*
 * Lists the doors of one room and lets the user switch each door's alert mode by tapping its row.
 * The room id and name come from a bundle stored under "DATA" in the starting intent, so a missing
 * bundle makes onCreate throw. Each tap flips the door's active mode, saves the door through the
 * door controller, then redraws the list so the row's marker shows the new mode.
 */
package com.jaltario.swipefragment.room.multidoor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltario.database.VSTDoor;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;

public class AlertDoorOptionActivity extends AppCompatActivity {
    TextView txtTitle,txtRoomName;
    Button btnOk;
    ListView listView;
    String roomId;
    String roomName;
    ArrayList<VSTDoor> listDoor;
    AdapterAlertDoorOption adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The motion alert layout is reused, so the views are found by its motion-named ids.
        setContentView(R.layout.activity_alert_motion_option);
        txtTitle = (TextView) findViewById(R.id.txtListMotionTitleAlertOption);
        txtRoomName = (TextView) findViewById(R.id.txtListMotionTitle2AlertOption);
        btnOk = (Button) findViewById(R.id.btnOkAlertOption);
        listView = (ListView) findViewById(R.id.lvListMotionOfRoomAlertOption);


        Intent data = getIntent();
        Bundle bundle = data.getBundleExtra("DATA");

        roomId = bundle.getString("roomId");
        roomName = bundle.getString("roomName");

        txtTitle.setText(""+getString(R.string.alert_mode_choose_item));
        txtRoomName.setText(roomName);

        // The adapter keeps this same list, so the click handler's changes to its items show on
        // the next redraw.
        listDoor = MyApplication.doorController.getDoorByRoomId(roomId);
        adapter = new AdapterAlertDoorOption(AlertDoorOptionActivity.this,R.layout.layout_list_door_of_room,listDoor);
        listView.setAdapter(adapter);
        // This only affects the adapter's own add and remove methods; edits made straight to the
        // items still need notifyDataSetChanged.
        adapter.setNotifyOnChange(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VSTDoor doorAlert = listDoor.get(position);
                int currentValue = doorAlert.getActiveMode();
                // Any non-zero mode becomes 0 and 0 becomes 1, so a stored 2 is switched off, not
                // on.
                int newValue = currentValue==0?1:0;
                doorAlert.setActiveMode(newValue);

                // The door is saved before the redraw, so the stored data and the row agree.
                MyApplication.doorController.updateDoor(doorAlert);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
