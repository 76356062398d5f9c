/*
 * Lets the user pick alarm rooms from the rooms marked active in AddingNewClientInfo.listRoom,
 * shown as copies in the shared static listRoomAlarm. Tapping a row toggles it. Next opens the
 * camera step and closes this screen. The list is rebuilt in every onCreate before the adapter is
 * attached, so reopening this screen starts with every copied room active again.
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

import com.jaltario.smarthome2019.R;

public class AddingNewClientAlarm extends AppCompatActivity {
    AdapterListRoomNewClientAlarm adapter;
    Button btnNext;
    ListView listViewRoomAlarm;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adding_new_client_alarm);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle(R.string.adding_new_client_alarm);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        this.listViewRoomAlarm = (ListView) findViewById(R.id.listViewRoomAlarm);
        this.btnNext = (Button) findViewById(R.id.btnNext);
        initListRoomAlarm();
        // The adapter is given the shared static list, so changes made through
        // AddingNewClientInfo.listRoomAlarm appear after notifyDataSetChanged.
        this.adapter = new AdapterListRoomNewClientAlarm(this, R.layout.adapter_new_client_alarm, AddingNewClientInfo.listRoomAlarm);
        this.listViewRoomAlarm.setAdapter(this.adapter);
        this.adapter.setNotifyOnChange(true);
        this.listViewRoomAlarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is changed in the shared list itself, then the adapter redraws
                // so the check image follows its isActive value.
                AddingNewClientInfo.listRoomAlarm.get(position).changeChecked();
                AddingNewClientAlarm.this.adapter.notifyDataSetChanged();
            }
        });
        this.btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AddingNewClientAlarm.this.startActivity(new Intent(AddingNewClientAlarm.this, AddingNewClientCamera.class));
                AddingNewClientAlarm.this.finish();
            }
        });
    }

    /**
     * Copies the rooms rather than sharing them, so toggling here leaves listRoom unchanged.
     * Example: rooms A active, B inactive and C active give listRoomAlarm new entries for A and C,
     * both active.
     */
    public void initListRoomAlarm() {
        AddingNewClientInfo.listRoomAlarm.clear();
        for (MyRoomObject myRoomObject : AddingNewClientInfo.listRoom) {
            if (myRoomObject.isActive()) {
                MyRoomObject roomAlarm = new MyRoomObject();
                roomAlarm.setActive(true);
                roomAlarm.setRoomType(myRoomObject.getRoomType());
                roomAlarm.setRoomName(myRoomObject.getRoomName());
                roomAlarm.setRoomId(myRoomObject.getRoomId());
                AddingNewClientInfo.listRoomAlarm.add(roomAlarm);
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Up just closes this screen without starting another one.
        finish();
        return true;
    }
}
