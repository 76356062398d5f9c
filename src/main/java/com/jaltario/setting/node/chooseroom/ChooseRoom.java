/*
 * Lists every room stored in the local database and hands the tapped room back to the activity
 * that started this one. initUI loads all VSTRoom rows through MyApplication.daoSession into
 * listRoom, binds them with AdapterListRoom, and viewList switches between the list and an
 * empty-state frame. A tap puts the room's name and id in a Bundle under "DATA", sets result code
 * Node4Setting.SET_ROOM_NAME and finishes. Nothing is written to the database, so the starter must
 * launch it for a result to get the choice.
 */
package com.jaltario.setting.node.chooseroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jaltario.database.VSTRoom;
import com.jaltario.setting.node.NodeDevice4.Node4Setting;
import com.jaltario.setting.room.AdapterListRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoom extends Activity {
    AdapterListRoom adapter;
    /**
     * Backing list for the adapter; the ListView position of a tap indexes straight into it
     * because both share this list.
     */
    List<VSTRoom> listRoom = new ArrayList<VSTRoom>();
    ListView choose_room_listView;
    FrameLayout choose_room_frameLayout;

    /**
     * ************************************************************************************
     * **************************************** Khoi tao
     * *******************************************
     * ************************************************************************************
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_room);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initInfo must run before initUI, since initUI uses the views it looks up.
        initInfo();
        initUI();
    }

    public void initInfo() {
        choose_room_listView = (ListView) findViewById(R.id.choose_room_listView);
        choose_room_frameLayout = (FrameLayout) findViewById(R.id.choose_room_frameLayout);
    }

    /**
     * ************************************************************************************
     * ***************************************** Danh sach phong ********************************
     * ************************************************************************************
     */
    void initUI() {
        // All rooms are read with no filter or sort, in whatever order the query returns them.
        listRoom.addAll(MyApplication.daoSession.getVSTRoomDao().queryBuilder().list());
        adapter = new AdapterListRoom(this, R.layout.layout_adapter_list_room_type,
                listRoom);
        choose_room_listView.setAdapter(adapter);
        // With zero rooms the frame is shown and the list hidden, so no item can be tapped.
        viewList();
        choose_room_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VSTRoom objectRoom = listRoom.get(i);
                String roomName = objectRoom.getName();
                String roomId = objectRoom.getRoomId();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("roomName",roomName);
                bundle.putString("roomId",roomId);
                intent.putExtra("DATA",bundle);
                // The result code is Node4Setting.SET_ROOM_NAME rather than a standard RESULT_
                // constant; the Intent carries the Bundle with keys "roomName" and "roomId".
                setResult(Node4Setting.SET_ROOM_NAME,intent );
                finish();
            }
        });
    }


    private void viewList() {
        if (listRoom.size() > 0) {
            choose_room_frameLayout.setVisibility(View.GONE);
            choose_room_listView.setVisibility(View.VISIBLE);
        } else {

            choose_room_frameLayout.setVisibility(View.VISIBLE);
            choose_room_listView.setVisibility(View.GONE);
        }
    }
}
