/*
 * Collects a room name, a type chosen in ListRoomType and an optional backdrop picture chosen in
 * OnePhotoGalleryActivity, then inserts a VSTRoom into MyApplication.currentHouseId through
 * MyApplication.roomController. The fields roomTypeId and roomImg hold the choices.
 * onActivityResult updates them, and the OK handler reads them when it builds the row. A picked
 * picture is shown at once and handed to SaveImageAsync2 under a new file name, and that name is
 * what the room row stores.
 */
package com.jaltario.setting.room;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltario.database.VSTRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.room.realimage.ISaveImage;
import com.jaltario.swipefragment.room.realimage.OnePhotoGalleryActivity;
import com.jaltario.swipefragment.room.realimage.SaveImageAsync2;

import java.util.Calendar;

/**
 * Creates a room: name, type (from ListRoomType) and an optional backdrop picture. It shares the
 * layout activity_add_room with EditRoomActivity.
 */
public class AddRoom extends AppCompatActivity implements ISaveImage {
    ImageView add_room_img_set_room_type;
    TextView add_room_room_type;
    Button btnAddRoomOk;
    EditText editRoomName;
    ImageView editBackdrop;
    ImageView roomBackdrop;
    // "x" marks a room with no image
    String roomImg = "x";
    /**
     * Used as the room's type unless ListRoomType returns another id.
     */
    int roomTypeId = 0;
    /**
     * Request code for the picture picker. It differs from the 1 used for ListRoomType, although
     * that reply is matched by its result code rather than its request code.
     */
    private final int PICK_REPRESENT_IMAGE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_room);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.add_room));
        actionBar.setDisplayHomeAsUpEnabled(true);

        editBackdrop = (ImageView) findViewById(R.id.editBackdrop);
        roomBackdrop = (ImageView) findViewById(R.id.roomBackdrop);
        editRoomName = (EditText) findViewById(R.id.editRoomName);
        add_room_room_type = (TextView) findViewById(R.id.add_room_room_type);
        add_room_img_set_room_type = (ImageView) findViewById(R.id.add_room_img_set_room_type);
        btnAddRoomOk = (Button) findViewById(R.id.btnAddRoomOk);
        add_room_room_type.setText("" + getString(R.string.living_room));

        add_room_img_set_room_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1. onActivityResult recognises this reply by result code 1, not by
                // this request code.
                startActivityForResult(new Intent(AddRoom.this, ListRoomType.class), 1);
            }
        });
        editBackdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddRoom.this, OnePhotoGalleryActivity.class), PICK_REPRESENT_IMAGE);
            }
        });
        btnAddRoomOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roomName = editRoomName.getText().toString();
                // The name is not trimmed, so a name of only spaces passes this check.
                if (roomName.isEmpty()) {
                    Toast.makeText(AddRoom.this, "" + getString(R.string.fill_out), Toast.LENGTH_SHORT).show();
                    return;
                }
                // the time in milliseconds gives each new room its own id
                String roomId = "" + Calendar.getInstance().getTimeInMillis();
                // If no picture was picked, roomImg is still "x" here.
                VSTRoom vstRoom = new VSTRoom(roomName, roomId, roomTypeId, 0, 0, roomImg, MyApplication.currentHouseId);
                try {
                    // On a failed insert the screen stays open with its input, so the user can try
                    // again. It closes only on success.
                    MyApplication.roomController.insertRoom(vstRoom);
                } catch (Exception e) {
                    Toast.makeText(AddRoom.this, "" + getString(R.string.update_database_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ListRoomType replies with result code 1, the picture picker with RESULT_OK
        if (resultCode == 1) {
            // This relies on ListRoomType returning the bundle "DATA_ROOM_TYPE" with "roomTypeId"
            // and "roomTypeName". A missing bundle or a null data intent throws here.
            Bundle DATA_ROOM_TYPE = data.getBundleExtra("DATA_ROOM_TYPE");
            roomTypeId = DATA_ROOM_TYPE.getInt("roomTypeId");
            add_room_room_type.setText("" + DATA_ROOM_TYPE.getString("roomTypeName"));
        } else if (resultCode == Activity.RESULT_OK && requestCode == PICK_REPRESENT_IMAGE) {
            // Only the part before the first "|" of the "data" extra is used, as the image file
            // path.
            String[] ary = data.getStringExtra("data").split("\\|");
            // decodeFile returns null when the file can't be decoded, and the view then shows no
            // image.
            Bitmap photo = BitmapFactory.decodeFile(ary[0]);
            roomBackdrop.setImageBitmap(photo);
            // The new name is "vst_room_" plus the current milliseconds plus ".jpg". Picking again
            // replaces roomImg, but a file already saved under the earlier name stays on disk.
            roomImg = "vst_room_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
            new SaveImageAsync2(this, photo).execute(roomImg);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * ISaveImage callback. It ignores the save result, so the room is inserted with roomImg
     * whether or not the file was written.
     */
    @Override
    public void saveResult(Boolean aBoolean) {
    }
}
