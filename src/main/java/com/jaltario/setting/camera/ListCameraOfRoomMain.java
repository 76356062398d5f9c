/*
 * Lists the cameras of one room, read from CameraController, and hands back the index of the
 * tapped one. The activity reads roomId from the DATA bundle, fills the adapter once in onCreate,
 * and finishes right after a tap, so it never shows refreshed data.
 */
package com.jaltario.setting.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltario.controller.CameraController;
import com.jaltario.database.VSTCamera;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the camera shown on the room screen (Room2Activity). DATA: roomId. Choosing a camera returns
 * result 1 with DATA{position}, the camera's place in the room's camera list.
 */
public class ListCameraOfRoomMain extends Activity {

    List<VSTCamera> listCamera = new ArrayList<>();
    AdapterListCamera adapter;
    ListView list_camera_listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_camera);
        list_camera_listView = (ListView) findViewById(R.id.list_camera_listView);
        // A missing DATA bundle makes getBundleExtra return null, and this line then throws.
        String roomId = getIntent().getBundleExtra("DATA").getString("roomId");

        listCamera.addAll(CameraController.getInstance().getListCameraOfRoom(roomId));
        adapter = new AdapterListCamera(this, R.layout.layout_adapter_list_camera, listCamera);
        list_camera_listView.setAdapter(adapter);

        list_camera_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle b = new Bundle();
                b.putInt("position", position);
                Intent result = new Intent();
                result.putExtra("DATA", b);
                // The index is the row's place in listCamera, which holds the controller's list in
                // its order; leaving with Back sets no result, so the caller gets RESULT_CANCELED
                // (0) instead of 1.
                setResult(1, result);
                finish();
            }
        });
    }
}
