/*
 * Shows every stored camera and routes the user to adding, editing, deleting or assigning a room.
 * onCreate binds the views and the add button, builds the adapter over listCamera, then attaches a
 * tap handler that opens ChooseRoomCamera and a long-press handler offering update, delete or
 * cancel. Changes happen in other activities or in the dialog. viewList reloads listCamera from
 * the database in onResume and after a delete, so returning from AddCamera, UpdateCamera or
 * ChooseRoomCamera shows current data.
 */
package com.jaltario.setting.camera;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jaltario.database.VSTCamera;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class ListCamera extends AppCompatActivity {

    ListView list_camera_listView;
    AdapterListCamera adapter;
    FrameLayout list_camera_frameLayout;
    /**
     * The same list object the adapter holds; it must be refilled in place rather than reassigned.
     */
    List<VSTCamera> listCamera;
    FloatingActionButton fabAdd;
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_camera);
        title = getString(R.string.camera_list);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        initInfo();
        initUi();
        chooseRoom();
        cameraOnLongClick();
    }

    public void cameraOnLongClick(){
        list_camera_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                final VSTCamera camera = listCamera.get(position);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ListCamera.this);
                alertDialog.setTitle(""+getString(R.string.update_camera));

                alertDialog.setPositiveButton(""+getString(R.string.update_camera), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the edit screen with the camera's fields as of the last reload.
                        updateCamera(camera);
                    }
                });

                alertDialog.setNegativeButton(""+getString(R.string.delete_camera), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes through the application-wide controller, then reloads so that
                        // the removed row disappears and, if it was the last one, the empty state
                        // shows at once.
                        MyApplication.cameraController.deleteCamera(camera);
                        viewList();
                    }
                });

                // No action is needed, because pressing any dialog button dismisses the dialog.
                alertDialog.setNeutralButton(""+getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                alertDialog.show();
                // Returning true consumes the long press, so the item click that opens
                // ChooseRoomCamera does not also fire.
                return true;
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("RestrictedApi")
    public void initInfo() {
        list_camera_listView = findViewById(R.id.list_camera_listView);
        list_camera_frameLayout = findViewById(R.id.list_camera_frameLayout);
        fabAdd = findViewById(R.id.fabAddCamera);
        fabAdd.setVisibility(View.VISIBLE);
        addNewCamera();
    }

    private void chooseRoom(){
        list_camera_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike updateCamera, this bundle leaves out roomId and roomName because
                // ChooseRoomCamera supplies the room; the key names must match the ones
                // ChooseRoomCamera reads.
                VSTCamera camera = listCamera.get(position);
                String name = camera.getName();
                String cameraIp = camera.getCameraIp();
                int port = camera.getPort();
                String user = camera.getUser();
                String password = camera.getPassword();
                String steam = camera.getStreamVideo();
                String moveUp = camera.getMoveUp();
                String moveDown = camera.getMoveDown();
                String moveLeft = camera.getMoveLeft();
                String moveRight = camera.getMoveRight();
                String stopMove = camera.getStopMove();
                String downdloadImage = camera.getDowndloadImage();
                String cameraId = camera.getId();
                String cameraProducer = camera.getProducer();

                Bundle bundle = new Bundle();

                bundle.putString("cameraId", cameraId);
                bundle.putString("producer", cameraProducer);
                bundle.putString("name", name);
                bundle.putString("cameraIp", cameraIp);
                bundle.putInt("port", port);
                bundle.putString("user", user);
                bundle.putString("password", password);
                bundle.putString("streamVideo", steam);
                bundle.putString("moveUp", moveUp);
                bundle.putString("moveDown", moveDown);
                bundle.putString("moveLeft", moveLeft);
                bundle.putString("moveRight", moveRight);
                bundle.putString("stopMove", stopMove);
                bundle.putString("downdloadImage", downdloadImage);
                Intent intent = new Intent(ListCamera.this, ChooseRoomCamera.class);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Copies all sixteen camera fields, including the current room, into a bundle under "DATA" and
     * opens UpdateCamera with it.
     */
    private void updateCamera(VSTCamera camera) {
        String name = camera.getName();
        String cameraIp = camera.getCameraIp();
        int port = camera.getPort();
        String user = camera.getUser();
        String password = camera.getPassword();
        String steam = camera.getStreamVideo();
        String moveUp = camera.getMoveUp();
        String moveDown = camera.getMoveDown();
        String moveLeft = camera.getMoveLeft();
        String moveRight = camera.getMoveRight();
        String stopMove = camera.getStopMove();
        String downdloadImage = camera.getDowndloadImage();
        String roomId = camera.getRoomId();
        String roomName = camera.getRoomName();
        String id = camera.getId();
        String cameraProducer = camera.getProducer();
        Bundle bundle = new Bundle();
        bundle.putString("cameraId", id);
        bundle.putString("name", name);
        bundle.putString("cameraIp", cameraIp);
        bundle.putInt("port", port);
        bundle.putString("producer", cameraProducer);
        bundle.putString("user", user);
        bundle.putString("password", password);
        bundle.putString("streamVideo", steam);
        bundle.putString("moveUp", moveUp);
        bundle.putString("moveDown", moveDown);
        bundle.putString("moveLeft", moveLeft);
        bundle.putString("moveRight", moveRight);
        bundle.putString("stopMove", stopMove);
        bundle.putString("downdloadImage", downdloadImage);
        bundle.putString("roomId", roomId);
        bundle.putString("roomName", roomName);
        Intent intent = new Intent(ListCamera.this, UpdateCamera.class);
        intent.putExtra("DATA", bundle);
        startActivity(intent);
    }

    private void initUi() {
        // onResume runs right after onCreate and repeats this query through viewList; this first
        // load only gives the adapter a list to wrap.
        listCamera = MyApplication.daoSession.getVSTCameraDao().queryBuilder().list();
        adapter = new AdapterListCamera(this, R.layout.layout_adapter_list_camera, listCamera);
        list_camera_listView.setAdapter(adapter);
        // This only makes the adapter's own add, remove and similar calls refresh the view;
        // viewList edits the list directly, so it calls notifyDataSetChanged itself.
        adapter.setNotifyOnChange(true);
    }

    public void addNewCamera(){
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddCamera saves on its own and closes; the new camera appears when onResume
                // reloads the list.
                Intent intent = new Intent(ListCamera.this, AddCamera.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and on every return from another screen, so additions, edits and room
        // choices made there appear without restarting this one.
        viewList();
    }

    private void viewList() {
        // Clearing and refilling the same list object, rather than assigning a new query result,
        // keeps the adapter bound to fresh data.
        listCamera.clear();
        listCamera.addAll(MyApplication.daoSession.getVSTCameraDao().queryBuilder().list());
        adapter.notifyDataSetChanged();
        // The empty-state frame and the list are shown one at a time, depending on whether any
        // camera is stored.
        if(listCamera.size() > 0){
            list_camera_frameLayout.setVisibility(View.GONE);
            list_camera_listView.setVisibility(View.VISIBLE);
        }else{
            list_camera_frameLayout.setVisibility(View.VISIBLE);
            list_camera_listView.setVisibility(View.GONE);
        }
    }
}
