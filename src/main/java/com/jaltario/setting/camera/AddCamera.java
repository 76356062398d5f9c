/*
 * Collects a camera's name, address, port and login, derives producer-specific URLs for snapshots,
 * video and pan-tilt moves, and stores the result as a new VSTCamera through CameraController.
 * onCreate binds the views through initInfo, which also attaches the OK handler, then fills the
 * producer spinner from MyApplication.listProducer. The spinner listener keeps the chosen position
 * in index, and the OK handler reads it when the button is pressed. On success the activity
 * closes; on missing fields, a non-numeric port or a failed insert it shows a toast and stays
 * open.
 */
package com.jaltario.setting.camera;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.jaltario.controller.CameraController;
import com.jaltario.database.VSTCamera;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.Calendar;

public class AddCamera extends AppCompatActivity {
    Spinner spinnerCameraProducer;
    Button btnCameraOk;
    EditText editCameraName, editCameraIp, editCameraPort, editCameraUser, editCameraPassword;
    CameraController cameraController;
    ArrayAdapter<String> dataAdapter;
    /**
     * Position in MyApplication.listProducer used on save; it starts at 1, and position 0 is
     * treated as KBVISION when saving.
     */
    int index=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(""+getString(R.string.camera_setting));
        actionBar.setDisplayHomeAsUpEnabled(true);
        cameraController = new CameraController();
        initInfo();

        //fill data to spinner
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, MyApplication.listProducer);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCameraProducer.setAdapter(dataAdapter);

        setFinishOnTouchOutside(false);

        spinnerCameraProducer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                index = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With no selection, the save falls back to the producer at position 1.
                index = 1;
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

    public void initInfo(){
        spinnerCameraProducer = findViewById(R.id.spinnerCameraProducer);
        btnCameraOk = findViewById(R.id.btnCameraOk);
        editCameraName = findViewById(R.id.editCameraName);
        editCameraIp = findViewById(R.id.editCameraIp);
        editCameraPort = findViewById(R.id.editCameraPort);
        editCameraUser = findViewById(R.id.editCameraUser);
        editCameraPassword = findViewById(R.id.editCameraPassword);
        addCamera();
    }

    public void addCamera(){
        btnCameraOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editCameraName.getText().toString();
                String cameraIp = editCameraIp.getText().toString();
                String port = editCameraPort.getText().toString();
                String user = editCameraUser.getText().toString();
                String password = editCameraPassword.getText().toString();

                // Read at click time, so it reflects the latest spinner choice; index must be
                // within the bounds of the list.
                String producer = MyApplication.listProducer.get(index);

                String stream="", cameraUrl="", moveUp="", moveDown="", moveLeft="", moveRight="", stopMove="";

                // Position 0 or a blank producer name both save as KBVISION, so the snapshot URL
                // below takes the KBVISION form.
                if(index == 0 || producer.isEmpty() || producer.equals("")){
                    producer = "KBVISION";
                }

                if(!name.isEmpty() && !cameraIp.isEmpty() && !port.isEmpty() && !user.isEmpty()
                && !password.isEmpty()){
                    int por;
                    try {
                        // A port such as "80" parses to 80, while "80a" or a value beyond int
                        // range throws and shows the same fill-out toast as an empty field.
                        por = Integer.parseInt(port);
                    } catch (NumberFormatException e) {
                        Toast.makeText(AddCamera.this, ""+getString(R.string.fill_out), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(producer.equals("KBVISION")){
                        // For KBVISION only a snapshot URL is built, with the user and password as
                        // typed placed before the host and no port; the stream and move URLs stay
                        // empty.
                        String s = "http://"+user+":"+password+"@"+cameraIp+"/cgi-bin/snapshot.cgi?1";
                        cameraUrl = s;
                    }else{
                        // Other producers pass the login as query parameters, so Uri.encode
                        // escapes characters that would split the query; for example, a password
                        // "a&b" becomes "a%26b".
                        String encUser = Uri.encode(user), encPassword = Uri.encode(password);
                        stream = "http://"+cameraIp+":"+port+"/videostream.cgi?usr="+encUser+"&pwd="+encPassword;
                        cameraUrl = "http://"+cameraIp+":"+port+"/snap.jpg?user="+encUser+"&password="+encPassword;
                        moveUp = "http://"+cameraIp+":"+port+"/moveptz.xml?dir=up&user="+encUser+"&password="+encPassword;
                        moveDown = "http://"+cameraIp+":"+port+"/moveptz.xml?dir=down&user="+encUser+"&password="+encPassword;
                        moveLeft = "http://"+cameraIp+":"+port+"/moveptz.xml?dir=left&user="+encUser+"&password="+encPassword;
                        moveRight = "http://"+cameraIp+":"+port+"/moveptz.xml?dir=right&user="+encUser+"&password="+encPassword;
                        stopMove = "http://"+cameraIp+":"+port+"/moveptz.xml?dir=stop&user="+encUser+"&password="+encPassword;
                    }


                    Calendar calendar = Calendar.getInstance();
                    // The camera id is the current time in milliseconds, written as a decimal
                    // string.
                    long camId = calendar.getTimeInMillis();
                    String id = camId+"";
                    // Room id and room name are stored as the literal text "null" until
                    // ChooseRoomCamera assigns a room; the producer-specific URLs fill the
                    // remaining slots and stay empty where they were not built.
                    VSTCamera camera = new VSTCamera(""+id, ""+name, ""+cameraIp,
                            por,
                            producer,
                            ""+user, ""+password, "null", "null",
                            ""+stream,
                            ""+moveUp, ""+moveDown, ""+moveLeft, ""+moveRight, ""+stopMove, ""+cameraUrl
                    );
                    try {
                        // Any exception from the insert is reported as a database failure and
                        // leaves the form as it was, so the user can retry.
                        cameraController.insertCamera(camera);
                    } catch (Exception e) {
                        Toast.makeText(AddCamera.this, ""+getString(R.string.update_database_fail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // When started from ListCamera, closing returns there, and its onResume
                    // reloads the list to show the new camera.
                    AddCamera.this.finish();

                }else{
                    Toast.makeText(AddCamera.this, ""+getString(R.string.fill_out), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
