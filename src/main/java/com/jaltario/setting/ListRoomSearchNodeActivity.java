/*
 * Shows a list for picking a room: two fixed entries, labelled all and no room, then every stored
 * room. A tap stores the chosen VSTRoom in the static ListNode.vstRoom and closes the screen, so
 * the caller reads the choice from there rather than from a result intent.
 */
package com.jaltario.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltario.database.VSTRoom;
import com.jaltario.setting.node.ListNode;
import com.jaltario.setting.room.AdapterListRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ListRoomSearchNodeActivity extends AppCompatActivity {
    ListView listRoomSearch;

    List<VSTRoom> listRoom = new ArrayList<>();
    AdapterListRoom adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_room_search_node);
        listRoomSearch = (ListView) findViewById(R.id.listRoomSearch);

        // Fixed entries are added first, so they sit at positions 0 and 1, ahead of the real
        // rooms.
        VSTRoom myRoom = new VSTRoom();
        myRoom.setName(""+ getString(R.string.logfile_all));
        myRoom.setRoomId("x");
        myRoom.setType(0);
        listRoom.add(myRoom);

        VSTRoom myRoom1 = new VSTRoom();
        myRoom1.setName(""+ getString(R.string.room_null));
        myRoom1.setRoomId("no");
        myRoom1.setType(0);
        listRoom.add(myRoom1);
        initUi();

        listRoomSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes listRoom directly, since the adapter was built on that same
                // list.
                ListNode.vstRoom = listRoom.get(i);
                finish();
            }
        });
    }

    private void initUi(){
        // Appends after the two fixed entries, so initUi must run after they are added.
        listRoom.addAll(MyApplication.roomController.getAllRoom());
        adapter = new AdapterListRoom(this, R.layout.layout_adapter_list_room_type, listRoom);
        listRoomSearch.setAdapter(adapter);
        adapter.setNotifyOnChange(true);
    }
}
