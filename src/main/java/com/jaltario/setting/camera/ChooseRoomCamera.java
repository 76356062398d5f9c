/*
 * Lets the user attach a camera to a room. It receives every field of one camera in a bundle,
 * lists all rooms from the database, and on a tap rewrites the camera with the chosen room's id
 * and name through CameraController before closing. onCreate binds the views first, then copies
 * the bundle into fields, then builds the list, so the click handler only reads fields that are
 * already filled.
 */
package com.jaltario.setting.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jaltario.controller.CameraController;
import com.jaltario.database.VSTCamera;
import com.jaltario.database.VSTRoom;
import com.jaltario.setting.room.AdapterListRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoomCamera extends Activity {
    ListView choose_room_listView;
    FrameLayout choose_room_frameLayout;
    AdapterListRoom adapter;
    List<VSTRoom> listRoom = new ArrayList<>();
    CameraController cameraController;
    String name, cameraIp, streamVideo, moveUp, moveDown, moveLeft, moveRight, stopMove,
            downdloadImage, roomId, roomName, cameraProducer;
    int port;
    String user, password;
    String cameraId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_room);
        cameraController = new CameraController();

        initInfo();

        Intent intent = getIntent();
        // The launching intent must carry a bundle under "DATA"; ListCamera supplies all fourteen
        // keys read below, and any absent string key reads as null and an absent port as 0.
        Bundle bundle = intent.getBundleExtra("DATA");

        cameraId = bundle.getString("cameraId");
        name = bundle.getString("name");
        cameraIp = bundle.getString("cameraIp");
        cameraProducer = bundle.getString("producer");
        port = bundle.getInt("port");
        user = bundle.getString("user");
        password = bundle.getString("password");
        streamVideo = bundle.getString("streamVideo");
        moveUp = bundle.getString("moveUp");
        moveDown = bundle.getString("moveDown");
        moveLeft = bundle.getString("moveLeft");
        moveRight = bundle.getString("moveRight");
        stopMove = bundle.getString("stopMove");
        downdloadImage = bundle.getString("downdloadImage");

        initUI();
    }

    public void initInfo() {
        choose_room_listView = findViewById(R.id.choose_room_listView);
        choose_room_frameLayout = findViewById(R.id.choose_room_frameLayout);

    }

    //init ui
    void initUI() {
        //add data from db to arraylist
        listRoom.addAll(MyApplication.daoSession.getVSTRoomDao()
                .queryBuilder().list());
        // The adapter wraps listRoom itself, filled once from the database when the screen opens.
        adapter = new AdapterListRoom(this, R.layout.layout_adapter_list_room_type, listRoom);
        choose_room_listView.setAdapter(adapter);

        viewList();

        choose_room_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listRoom directly, which matches the rows shown because the
                // adapter holds this same list.
                VSTRoom vstRoom = listRoom.get(position);
                roomName = vstRoom.getName();
                roomId = vstRoom.getRoomId();
                // Keeps the received id and every other field, so only the room id and room name
                // differ from the camera passed in.
                VSTCamera camera = new VSTCamera(cameraId, name, cameraIp, port, cameraProducer, user, password, roomId, roomName,
                        streamVideo, moveUp, moveDown, moveLeft, moveRight, stopMove, downdloadImage);
                cameraController.updateCamera(camera);
                finish();
            }
        });

    }

    //view list or not list
    private void viewList() {
        // With no rooms, the empty-state frame replaces the list, so no camera can be assigned
        // from this screen.
        if (listRoom.size() > 0) {
            choose_room_frameLayout.setVisibility(View.GONE);
            choose_room_listView.setVisibility(View.VISIBLE);
        } else {
            choose_room_frameLayout.setVisibility(View.VISIBLE);
            choose_room_listView.setVisibility(View.GONE);
        }
    }
}
