/*
 * Lists all rooms from MyApplication.roomController and lets the user add, edit or delete them.
 * viewList refills the shared listRoom that the adapter displays and switches between the list and
 * the empty-state layout. It runs on creation, on every resume and after a delete, so rooms
 * changed in AddRoom or EditRoomActivity appear when this screen comes back. A tap opens
 * EditRoomActivity with the room id, and a long press asks for confirmation before deleting. On
 * the first resume the screen also starts a chain that requests storage and camera permissions one
 * at a time; the chain is driven by permissionStep and continued from onRequestPermissionsResult.
 */
package com.jaltario.setting.room;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jaltario.database.VSTRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.ArrayList;
import java.util.List;

public class ListRoom extends AppCompatActivity {
    FloatingActionButton fabAdd;

    AdapterListRoom adapter;
    ListView list_room_listView;
    FrameLayout list_room_frameLayout;
    /**
     * Backing list shared with the adapter. viewList refills it in place, so the adapter keeps the
     * same reference.
     */
    List<VSTRoom> listRoom = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_room);
        title = getString(R.string.list_room);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // initInfo must run first, because initUi hands list_room_listView its adapter and then
        // calls viewList, which touches the bound views.
        initInfo();
        initUi();
    }

    String title;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initInfo() {
        fabAdd = (FloatingActionButton) findViewById(R.id.fab_add_room);
        list_room_listView = (ListView) findViewById(R.id.list_room_listView);
        list_room_frameLayout = (FrameLayout) findViewById(R.id.list_room_frameLayout);

        addRoomClick();
        list_room_listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listRoom directly. This stays valid because the list is
                // only refilled together with a call to notifyDataSetChanged.
                final VSTRoom room = listRoom.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(ListRoom.this);
                builder.setTitle("" + getString(R.string.delete));
                builder.setMessage(getString(R.string.delete_room_question) + " " + room.getName() + " ?");
                builder.setPositiveButton("" + getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // After the controller deletes the room, viewList reloads from the
                        // controller, so both the list and the empty view reflect the deletion.
                        MyApplication.roomController.deleteRoom(room);

                        viewList();

                    }
                });
                builder.setNegativeButton("" + getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                return true;
            }
        });
        list_room_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VSTRoom room = listRoom.get(position);
                Intent intent = new Intent(ListRoom.this, EditRoomActivity.class);
                Bundle DATA = new Bundle();
                // Only the id is passed; EditRoomActivity loads the room itself from the
                // controller.
                DATA.putString("roomId", room.getRoomId());
                intent.putExtra("DATA", DATA);
                startActivity(intent);
            }
        });
    }

    private void initUi() {
        adapter = new AdapterListRoom(this, R.layout.layout_adapter_list_room_type, listRoom);
        list_room_listView.setAdapter(adapter);
        // viewList changes listRoom directly and then calls notifyDataSetChanged itself.
        adapter.setNotifyOnChange(true);

        viewList();
    }


    /**
     * Request codes sent with each permission request. onRequestPermissionsResult shows a toast
     * only for the camera code.
     */
    final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    final int MY_PERMISSIONS_REQUEST_READ = 2;
    final int MY_PERMISSIONS_REQUEST_WRITE = 3;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The next pending request is sent once this one has been answered.
        requestNextPermission();
        // Only the camera answer produces a toast; the read and write answers only move the chain
        // forward.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    int sdkVersion = Build.VERSION.SDK_INT;
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Camera is required", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewList();
        // The requests are sent one at a time, once per screen, so a denied permission is not
        // asked for again when the dialog closes and this screen resumes.
        if (permissionStep == 0) {
            requestNextPermission();
        }
    }

    /**
     * Index of the next permission to check: 0 is read storage, 1 is write storage, 2 is camera
     * and 3 means done. It only grows, so each permission is asked at most once per instance of
     * this screen.
     */
    private int permissionStep;

    /**
     * Walks forward from permissionStep, skipping permissions already granted, and requests the
     * first missing one before returning. For example, with read already granted it passes step 0,
     * requests write and leaves permissionStep at 2, so the next answer moves on to camera. When
     * all remaining permissions are granted it runs to 3 and requests nothing.
     */
    private void requestNextPermission() {
        while (permissionStep < 3) {
            int step = permissionStep++;
            String permission = step == 0 ? Manifest.permission.READ_EXTERNAL_STORAGE
                    : step == 1 ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.CAMERA;
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (step == 0) requestPermissionRead();
                else if (step == 1) requestPermissionWrite();
                else requestPermissionCamera();
                return;
            }
        }
    }

    public void addRoomClick() {
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListRoom.this, AddRoom.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads every room from the controller. With no rooms, the frame layout is shown in place of
     * the list.
     */
    private void viewList() {
        listRoom.clear();
        listRoom.addAll(MyApplication.roomController.getAllRoom());
        adapter.notifyDataSetChanged();


        if (listRoom.size() > 0) {
            list_room_frameLayout.setVisibility(View.GONE);
            list_room_listView.setVisibility(View.VISIBLE);
        } else {
            list_room_frameLayout.setVisibility(View.VISIBLE);
            list_room_listView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests read-storage access under MY_PERMISSIONS_REQUEST_READ, but only while it is not yet
     * granted.
     */
    public void requestPermissionRead() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ);

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ);
            }
        }
    }

    public void requestPermissionWrite() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE);

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE);
            }
        }
    }

    public void requestPermissionCamera() {
        // The grant check uses the application context, while the request itself is made from this
        // activity.
        if (ContextCompat.checkSelfPermission(MyApplication.context,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            }
        }
    }
}
