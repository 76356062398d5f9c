/*
 * Builds the camera selection step. For every room marked active in AddingNewClientInfo.listRoom,
 * it loads that room's cameras from CameraController and wraps each as an active MyCameraObject in
 * the shared listCamera. The cameras are shown with a toggle on tap. Next opens the device step
 * and closes this screen, while Up goes back to the alarm step. The camera list is cleared and
 * rebuilt in each onCreate, so earlier toggles are lost when the screen is reopened.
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

import com.jaltario.controller.CameraController;
import com.jaltario.database.VSTCamera;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class AddingNewClientCamera extends AppCompatActivity {
    AdapterListCameraObject adapter;
    Button btnNext;
    ListView listViewCamera;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adding_new_client_camera);
        this.btnNext = (Button) findViewById(R.id.btnNext);
        this.listViewCamera = (ListView) findViewById(R.id.listViewCamera);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle(R.string.adding_new_client_camera);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        initListCamera();
        // The adapter shows the shared static list directly, which initListCamera has just filled.
        this.adapter = new AdapterListCameraObject(this, R.layout.adapter_list_camera_item, AddingNewClientInfo.listCamera);
        this.listViewCamera.setAdapter(this.adapter);
        this.adapter.setNotifyOnChange(true);
        this.listViewCamera.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped entry in the shared list, then redraws so its check image
                // matches.
                AddingNewClientInfo.listCamera.get(position).changeChecked();
                AddingNewClientCamera.this.adapter.notifyDataSetChanged();
            }
        });
        this.btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AddingNewClientCamera.this.startActivity(new Intent(AddingNewClientCamera.this, AddingNewClientDevice.class));
                AddingNewClientCamera.this.finish();
            }
        });
    }

    public void initListCamera() {
        AddingNewClientInfo.listCamera.clear();
        // Rooms are chosen by their active flag in listRoom, not by the selections made in
        // listRoomAlarm. Example: active room A with two cameras and active room C with one give
        // three active entries, in room order.
        for (MyRoomObject myRoomObject : AddingNewClientInfo.listRoom) {
            if (myRoomObject.isActive()) {
                String roomId = myRoomObject.getRoomId();
                List<VSTCamera> listCamera = new ArrayList<>();
                listCamera.addAll(CameraController.getInstance().getListCameraOfRoom(roomId));
                for (VSTCamera vstCamera : listCamera) {
                    MyCameraObject cameraObject = new MyCameraObject();
                    cameraObject.setActive(true);
                    cameraObject.setVstCamera(vstCamera);
                    AddingNewClientInfo.listCamera.add(cameraObject);
                }
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Up restarts the alarm screen, whose onCreate rebuilds listRoomAlarm, so alarm selections
        // made earlier are reset to active.
        startActivity(new Intent(this, AddingNewClientAlarm.class));
        finish();
        return true;
    }
}
