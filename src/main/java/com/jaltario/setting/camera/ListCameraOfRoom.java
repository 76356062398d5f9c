/*
 * Lists the cameras of one room, or every camera when the "roomId" in the "DATA" intent bundle is
 * "HOME", and opens the chosen camera in a viewer. onCreate binds the views, reads the room id,
 * attaches the adapter to the shared listCamera list and registers the click handler. The list is
 * refilled from CameraController in initUi, and again on every onResume through viewList, which
 * also switches between the list and an empty-state frame. A click packs the camera's fields into
 * a new "DATA" bundle and starts ShowCamera for producer "EYESIGHT" or ViewRTSPCamera for any
 * other producer, then finishes this screen.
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
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Title        : ListCameraOfRoom
 * Description  : Hiển thị danh sách các Camera trong Phòng(room)hoặc tất cả Camera
 */

public class ListCameraOfRoom extends Activity {

    /**
     * Shared with the adapter, so initUi clears and refills this same list in place instead of
     * replacing it; a new list object would leave the adapter showing the old one.
     */
    List<VSTCamera> listCamera=new ArrayList<>();
    AdapterListCamera adapter;

    ListView list_camera_listView;
    FrameLayout list_camera_frameLayout;
    CameraController cameraController;
    String roomId, allCamera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_camera);
        // Must run before setAdapter, because it is what binds list_camera_listView and the
        // empty-state frame.
        initInfo();
        cameraController =new CameraController();
        Intent intent = getIntent();
        Bundle b = intent.getBundleExtra("DATA");
        // The extra must be present; the value "HOME" stands for all cameras rather than a real
        // room.
        roomId =b.getString("roomId");

        adapter = new AdapterListCamera(this,R.layout.layout_adapter_list_camera,listCamera);
        list_camera_listView.setAdapter(adapter);
        adapter.setNotifyOnChange(true);
        initUi();
        chooseRoom();
    }

    public void initInfo(){
        list_camera_listView =(ListView)findViewById(R.id.list_camera_listView);
        list_camera_frameLayout =(FrameLayout)findViewById(R.id.list_camera_frameLayout);
        allCamera=getString(R.string.all_camera);
    }

    private void chooseRoom(){
        list_camera_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes listCamera directly, which holds because the adapter
                // displays exactly this list.
                VSTCamera vstCamera=listCamera.get(i);
                 // The match is exact and case-sensitive, so every producer other than "EYESIGHT"
                 // goes to the RTSP viewer.
                 if (vstCamera.getProducer().equals("EYESIGHT")){
                    Intent show =new Intent(ListCameraOfRoom.this,ShowCamera.class);
                    Bundle b=new Bundle();
                    b.putString("cameraId",vstCamera.getId());
                    b.putString("name",vstCamera.getName());
                    b.putString("cameraIp",vstCamera.getCameraIp());
                    b.putString("cameraProducer",vstCamera.getProducer());
                    b.putInt("port",vstCamera.getPort());
                    b.putString("user",vstCamera.getUser());
                    b.putString("password",vstCamera.getPassword());
                    // Both target screens read the camera back from the "DATA" bundle under these
                    // same keys.
                    show.putExtra("DATA",b);
                    startActivity(show);
                    finish();

                }
                else {
                    Intent show =new Intent(ListCameraOfRoom.this,ViewRTSPCamera.class);
                     Bundle b=new Bundle();
                     b.putString("cameraId",vstCamera.getId());
                     b.putString("name",vstCamera.getName());
                     b.putString("cameraIp",vstCamera.getCameraIp());
                     b.putString("cameraProducer",vstCamera.getProducer());
                     b.putInt("port",vstCamera.getPort());
                     b.putString("user",vstCamera.getUser());
                     b.putString("password",vstCamera.getPassword());
                     show.putExtra("DATA",b);
                     startActivity(show);
                     finish();
                }

                finish();

            }
        });
    }

    private void initUi(){
        listCamera.clear();
        // "HOME" loads every camera through getListCamera; any other id loads only that room's
        // cameras.
        if (roomId.equals("HOME")){
            List<VSTCamera> vstCameras=cameraController.getListCamera();
            if (vstCameras.size()>0)
               listCamera.addAll(vstCameras);
            adapter.notifyDataSetChanged();

        }
        else {
            List<VSTCamera> vstCameras=cameraController.getListCameraOfRoom(roomId);
            listCamera.addAll(vstCameras);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up cameras changed while another screen was on top; on first start
        // initUi therefore runs twice, once from onCreate and once here.
        viewList();
    }

    private void viewList(){
        initUi();
        // An empty result hides the list and shows the frame, presumably an empty-state message,
        // instead.
        if (listCamera.size()>0){
            list_camera_frameLayout.setVisibility(View.GONE);
            list_camera_listView.setVisibility(View.VISIBLE);
        }
        else {
            list_camera_frameLayout.setVisibility(View.VISIBLE);
            list_camera_listView.setVisibility(View.GONE);
        }
    }

}
