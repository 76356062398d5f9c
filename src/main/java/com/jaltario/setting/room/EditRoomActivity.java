/*
 * Edits an existing room: onCreate reads a room id from the "DATA" bundle extra, loads that room
 * through MyApplication.roomController, and fills the name field, the type label and the backdrop
 * image. The type and the backdrop are chosen in other activities started for a result, and
 * onActivityResult writes the picked values into roomTypeId and roomImg, the same fields the OK
 * button later reads. A newly picked image is shown at once and handed to SaveImageAsync2 under a
 * generated file name, which reports back through saveResult. Pressing OK builds a replacement
 * VSTRoom from the edited fields plus the untouched fields of the loaded room and updates it
 * through the DAO.
 */
package com.jaltario.setting.room;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class EditRoomActivity extends AppCompatActivity implements ISaveImage {
    ImageView add_room_img_set_room_type;
    TextView add_room_room_type;
    Button btnAddRoomOk;


    EditText editRoomName;


    ProgressDialog progressDialog;
    String title;
    boolean isRepresent;
    ImageView editBackdrop;
    ImageView roomBackdrop;
    /**
     * Image file name stored with the room. "x" is the value loadImageOfRoom treats as no image,
     * so a room whose image is null keeps "x" unless a new picture is picked.
     */
    String roomImg = "x";

    private final int CROP_RESULT = 3;
    /**
     * Request codes that onActivityResult checks. The room-type picker is started with code 1, but
     * it is recognised there by its result code instead.
     */
    private final int PICK_REPRESENT_IMAGE = 2;
    /**
     * Folder on external storage that loadImageOfRoom reads room images from, by appending the
     * stored file name.
     */
    String imgPath = Environment.getExternalStorageDirectory() + "/VSTRETAIL/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_add_room);

        title = getString(R.string.update_room);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("" + getString(R.string.save_image));
        Intent intent = getIntent();
        Bundle DATA = intent.getBundleExtra("DATA");
        String roomId = DATA.getString("roomId");
        // vstRoom must be set before initInfo and loadImageOfRoom run, since both read it.
        vstRoom = MyApplication.roomController.getRoomById(roomId);
        // keep the current image unless a new one is picked
        if (vstRoom.getImage() != null) {
            roomImg = vstRoom.getImage();
        }


        // initInfo binds the views that loadImageOfRoom and the listener below use, so it has to
        // come first.
        initInfo();
        loadImageOfRoom();
        editBackdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditRoomActivity.this, OnePhotoGalleryActivity.class);
                startActivityForResult(intent, PICK_REPRESENT_IMAGE);
            }
        });
    }

    public void loadImageOfRoom() {
        try {
            // A null image name throws here and the exception is swallowed, leaving the backdrop
            // as the layout set it. A name of "x" skips loading.
            if (!vstRoom.getImage().equalsIgnoreCase("x")) {
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath + vstRoom.getImage());
                roomBackdrop.setImageBitmap(bitmap);
            }
        } catch (Exception e) {

        }
    }


    /**
     * The room being edited. The OK handler copies its id, alert mode, alert switch and house id
     * into the updated record.
     */
    VSTRoom vstRoom;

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
        editBackdrop = (ImageView) findViewById(R.id.editBackdrop);
        roomBackdrop = (ImageView) findViewById(R.id.roomBackdrop);
        editRoomName = (EditText) findViewById(R.id.editRoomName);
        add_room_room_type = (TextView) findViewById(R.id.add_room_room_type);
        add_room_img_set_room_type = (ImageView) findViewById(R.id.add_room_img_set_room_type);
        btnAddRoomOk = (Button) findViewById(R.id.btnAddRoomOk);
        editRoomName.setText("" + vstRoom.getName());
        // roomTypeId starts as the stored type and is replaced only if the type picker returns a
        // value. Types 0 to 6 follow the order ListRoomType offers; any other value leaves the
        // label as the layout set it.
        roomTypeId = vstRoom.getType();
        switch (roomTypeId) {
            case 0:
                add_room_room_type.setText("" + getString(R.string.living_room));
                break;
            case 1:
                add_room_room_type.setText("" + getString(R.string.bed_room));
                break;
            case 2:
                add_room_room_type.setText("" + getString(R.string.kitchen));

                break;
            case 3:
                add_room_room_type.setText("" + getString(R.string.outside));

                break;
            case 4:
                add_room_room_type.setText("" + getString(R.string.bath_room));

                break;
            case 5:
                add_room_room_type.setText("" + getString(R.string.dressing_room));

                break;
            case 6:
                add_room_room_type.setText("" + getString(R.string.garage));

                break;


        }
        setRoomType();
        addRoomClick();
    }

    int roomTypeId;

    void setRoomType() {
        add_room_img_set_room_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditRoomActivity.this, ListRoomType.class);
                // Request code 1 is not checked on return; onActivityResult recognises this picker
                // by ListRoomType's result code 1.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 equals Activity.RESULT_FIRST_USER, which is distinct from RESULT_OK, so a
        // type pick lands here whatever request started it. The bundle keys must match the ones
        // ListRoomType writes.
        if (resultCode == 1) {
            Bundle DATA_ROOM_TYPE = data.getBundleExtra("DATA_ROOM_TYPE");
            String roomTypeName = DATA_ROOM_TYPE.getString("roomTypeName");
            roomTypeId = DATA_ROOM_TYPE.getInt("roomTypeId");
            add_room_room_type.setText("" + roomTypeName);
        } else {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == PICK_REPRESENT_IMAGE) {
                    // The gallery returns a string whose text before the first "|" is the image
                    // path, e.g. "/a/b.jpg|x" gives "/a/b.jpg".
                    String str = data.getStringExtra("data");
                    String[] ary = str.split("\\|");
                    if (ary.length > 0) {
                        String path = ary[0];
                        Bitmap photo = BitmapFactory.decodeFile(path);
                        isRepresent = true;
                        roomBackdrop.setImageBitmap(photo);
                        long dateNow = Calendar.getInstance().getTimeInMillis();
                        SaveImageAsync2 saveImageAsync = new SaveImageAsync2(this, photo);
                        // The name is built from the current time in milliseconds, e.g. 1500 gives
                        // "vst_room_1500.jpg". roomImg changes at once, before the asynchronous
                        // save finishes, and the OK button stores this name.
                        roomImg = "vst_room_" + dateNow + ".jpg";
                        saveImageAsync.execute(roomImg);
                    }

                } else if (requestCode == CROP_RESULT) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        isRepresent = true;
                        // Because return-data was set in the crop request, the crop activity puts
                        // the cropped bitmap in the "data" extra.
                        Bitmap photo = extras.getParcelable("data");
                        roomBackdrop.setImageBitmap(photo);
                        long dateNow = Calendar.getInstance().getTimeInMillis();
                        SaveImageAsync2 saveImageAsync = new SaveImageAsync2(this, photo);
                        roomImg = "vst_room_" + dateNow + ".jpg";
                        saveImageAsync.execute(roomImg);
                    }
                }
            }
        }
    }

    /**
     * Looks up the activities that handle the crop action. With none found it shows a toast. Only
     * when exactly one resolves does it start that activity explicitly, with the 400x280 output
     * and return-data extras, so the result comes back under CROP_RESULT.
     */
    public void cropImage(String picUri) {
        Uri picpath = Uri.fromFile(new File(picUri));

        //call the standard crop action intent (the user device may not support it)
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        //indicate image type
        cropIntent.setType("image/*");
        List<ResolveInfo> resInfoList =
                getPackageManager().queryIntentActivities(cropIntent, 0);
        int size = resInfoList.size();
        if (size == 0) {
            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
            return;
        } else {
            cropIntent.setData(picpath);
            //set crop properties
            cropIntent.putExtra("outputX", 400);
            cropIntent.putExtra("outputY", 280);
            cropIntent.putExtra("aspectX", 2);
            cropIntent.putExtra("aspectY", 1.3);

            //retrieve data on return
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("return-data", true);
            //start the activity - we handle returning in onActivityResult
            if (size == 1) {
                Intent i = new Intent(cropIntent);
                ResolveInfo res = resInfoList.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                startActivityForResult(i, CROP_RESULT);
            }
        }
    }

    /**
     * Starts the crop action implicitly with the file URI and the same size extras, leaving the
     * system to choose the handler. The cropped bitmap comes back under CROP_RESULT.
     */
    public void cropImage2(String path) {
        Uri imageUri = Uri.fromFile(new File(path));

        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(imageUri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 2);
        cropIntent.putExtra("aspectY", 1.3);
        cropIntent.putExtra("outputX", 400);
        cropIntent.putExtra("outputY", 280);
        cropIntent.putExtra("return-data", true);
        startActivityForResult(cropIntent, CROP_RESULT);
    }

    void addRoomClick() {
        btnAddRoomOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roomName = editRoomName.getText().toString();
                // An empty name shows a toast and keeps the screen open without touching the
                // database.
                if (roomName.isEmpty()) {
                    Toast.makeText(EditRoomActivity.this, "" + getString(R.string.fill_out),
                            Toast.LENGTH_SHORT).show();
                } else {
                    int roomType = EditRoomActivity.this.roomTypeId;
                    // Only the name, type and image come from this screen. The id, alert mode,
                    // alert switch and house id are copied from the loaded room, so the update
                    // keeps them.
                    VSTRoom vstRoom = new VSTRoom(roomName, EditRoomActivity.this.vstRoom.getRoomId(),
                            roomType, EditRoomActivity.this.vstRoom.getAlertMode(), EditRoomActivity.this.vstRoom.getAlertOnOff(),
                            EditRoomActivity.this.roomImg, EditRoomActivity.this.vstRoom.getHouseId());
                    try {
                        MyApplication.daoSession.getVSTRoomDao().update(vstRoom);
                    } catch (Exception e) {
                        Toast.makeText(EditRoomActivity.this, "Can not update room",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The activity closes only when the update succeeds.
                    finish();
                }
            }
        });
    }

    @Override
    public void saveResult(Boolean aBoolean) {
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
}
