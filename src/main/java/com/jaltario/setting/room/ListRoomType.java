/*
 * Shows a fixed list of seven room types and returns the one tapped to the caller.
 * initListRoomType fills listRoomType with VSTRoom objects used only as labels, each holding a
 * localized name and a type number from 0 to 6. These entries are displayed by the same
 * AdapterListRoom used for real rooms. A tap sends the name and type back in the "DATA_ROOM_TYPE"
 * bundle under result code 1 and closes the screen.
 */
package com.jaltario.setting.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltario.database.VSTRoom;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ListRoomType extends Activity {
    List<VSTRoom> listRoomType = new ArrayList<>();
    AdapterListRoom adapter;
    ListView list_room_type_listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_list_room_type);

        initInfo();
        initUI();
    }

    public void initInfo() {
        list_room_type_listView = (ListView) findViewById(R.id.list_room_type_listView);
    }

    private void initUI() {
        // The list must be filled before the adapter is created over it.
        initListRoomType();
        adapter = new AdapterListRoom(this, R.layout.layout_adapter_list_room_type, listRoomType);
        list_room_type_listView.setAdapter(adapter);
        list_room_type_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VSTRoom vstRoom = listRoomType.get(position);
                String roomTypeName = vstRoom.getName();
                int roomTypeId = vstRoom.getType();
                Intent intent = new Intent();
                Bundle DATA_ROOM_TYPE = new Bundle();
                DATA_ROOM_TYPE.putString("roomTypeName", roomTypeName);
                DATA_ROOM_TYPE.putInt("roomTypeId", roomTypeId);
                intent.putExtra("DATA_ROOM_TYPE", DATA_ROOM_TYPE);
                // Result code 1, not RESULT_OK, is what EditRoomActivity checks to recognise a
                // type pick.
                setResult(1, intent);
                finish();
            }
        });
    }

    private void initListRoomType() {
        // Only the name and type of these entries are read back. The type numbers follow the same
        // 0 to 6 order as the switch in EditRoomActivity.initInfo, which turns a stored type back
        // into its label.
        VSTRoom livingRoom = new VSTRoom("" + getString(R.string.living_room), "aa", 0, 1, 1, "x", "x");
        VSTRoom bedRoom = new VSTRoom("" + getString(R.string.bed_room), "aa", 1, 1, 1, "x", "x");
        VSTRoom kitchRoom = new VSTRoom("" + getString(R.string.kitchen), "aa", 2, 1, 1, "x", "x");
        VSTRoom outsideRoom = new VSTRoom("" + getString(R.string.outside), "aa", 3, 1, 1, "x", "x");
        VSTRoom bathRoom = new VSTRoom("" + getString(R.string.bath_room), "aa", 4, 1, 1, "x", "x");
        VSTRoom dressRoom = new VSTRoom("" + getString(R.string.dressing_room), "aa", 5, 1, 1, "x", "x");
        VSTRoom garageRoom = new VSTRoom("" + getString(R.string.garage), "aa", 6, 1, 1, "x", "x");

        listRoomType.add(livingRoom);
        listRoomType.add(bedRoom);
        listRoomType.add(kitchRoom);
        listRoomType.add(outsideRoom);
        listRoomType.add(bathRoom);
        listRoomType.add(dressRoom);
        listRoomType.add(garageRoom);

    }
}
