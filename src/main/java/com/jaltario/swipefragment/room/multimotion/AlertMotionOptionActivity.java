/*
 * Lets the user switch alert mode on or off for each motion sensor in one room. The room id and
 * name arrive in a "DATA" bundle extra, and the room's sensors are loaded once through the motion
 * controller. Tapping a row flips that sensor's active mode, saves it through the controller and
 * redraws the list, where the adapter shows or hides the active indicator.
 */
package com.jaltario.swipefragment.room.multimotion;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltario.database.VSTMotion;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.Iterator;

public class AlertMotionOptionActivity extends AppCompatActivity {
    AdapterAlertMotionOption adapter;
    Button btnOk;
    ArrayList<VSTMotion> listMotion;
    ListView listView;
    String roomId;
    String roomName;
    TextView txtRoomName;
    TextView txtTitle;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_motion_option);
        this.txtTitle = (TextView) findViewById(R.id.txtListMotionTitleAlertOption);
        this.txtRoomName = (TextView) findViewById(R.id.txtListMotionTitle2AlertOption);
        this.btnOk = (Button) findViewById(R.id.btnOkAlertOption);
        this.listView = (ListView) findViewById(R.id.lvListMotionOfRoomAlertOption);
        // The intent must carry the "DATA" bundle; without it, reading roomId throws a
        // NullPointerException.
        Bundle data = getIntent().getBundleExtra("DATA");
        this.roomId = data.getString("roomId");
        this.roomName = data.getString("roomName");
        this.txtTitle.setText("" + getString(R.string.alert_mode_choose_item));
        this.txtRoomName.setText(this.roomName);
        this.listMotion = MyApplication.motionController.getListMotionByRoomId(this.roomId);
        // The adapter wraps this same list object, so the row index passed to the click handler
        // maps straight to an element of listMotion.
        this.adapter = new AdapterAlertMotionOption(this, R.layout.layout_list_door_of_room, this.listMotion);
        this.listView.setAdapter(this.adapter);
        this.adapter.setNotifyOnChange(true);
        this.listView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VSTMotion motion = AlertMotionOptionActivity.this.listMotion.get(i);
                // Toggle the alert mode of the tapped motion sensor
                int active = 1;
                // Any nonzero mode, including negative values, becomes 0, and 0 becomes 1. For
                // example, a mode of 2 turns into 0 on the first tap and into 1 on the next.
                if (motion.getActiveMode().intValue() != 0) {
                    active = 0;
                }
                motion.setActiveMode(Integer.valueOf(active));
                // The change is saved before the redraw, so the stored mode and the indicator on
                // screen stay in step.
                MyApplication.motionController.updateMotion(motion);
                AlertMotionOptionActivity.this.adapter.notifyDataSetChanged();
            }
        });
        this.btnOk.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Iterator<VSTMotion> it = AlertMotionOptionActivity.this.listMotion.iterator();
                while (it.hasNext()) {
                    it.next().getGateway();
                }
            }
        });
    }
}
