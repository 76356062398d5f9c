/*
 * Edit form for an existing camera. It is prefilled from the "DATA" bundle, and its producer
 * spinner lists MyApplication.listProducer with the passed "producer" preselected. initInfo binds
 * the views and registers the OK handler. The handler reads the form only when clicked, so it sees
 * the prefilled values as possibly edited by the user. On OK the handler checks the fields, parses
 * the port, builds snapshot and control URLs according to the producer, and saves through
 * CameraController.updateCamera. The saved camera keeps the original cameraId, roomId and
 * roomName, and the screen then finishes.
 */
package com.jaltario.setting.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

/**
 * Title        : UpdateCamera
 * Description  : Cập nhật Camera
 */

public class UpdateCamera extends Activity {

    Spinner spinnerCameraProducer;
     CameraController cameraController;
    Button btnCameraOk;
    EditText editCameraName,editCameraIp,editCameraPort,editCameraUser,editCameraPassword;

    /**
     * These hold the values passed in. Apart from the id and the room fields, the save handler
     * rebuilds everything from the form, so the stored URL fields are never written back.
     */
    String    name ;
    String   cameraIp ;
    String     user ;
    String    password ;
    String   streamVideo ;
    String   moveUp ;
    String   moveDown;
    String   moveLeft;
    String    moveRight;
    String   stopMove ;
    String   downdloadImage;
    String   cameraId;
    String  cameraProducer ;
    String   roomName,roomId,producer ;
    int port ;
    ArrayAdapter<String> dataAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera);

        initInfo();
        cameraController =CameraController.getInstance();
        Intent intent = getIntent();
        Bundle b = intent.getBundleExtra("DATA");
        cameraId=b.getString("cameraId");
        name  =b.getString("name");
        cameraIp =b.getString("cameraIp");
        port =b.getInt("port");
        user =b.getString("user");
        password =b.getString("password");
        // The spinner preselection below uses the separate "producer" extra, not this value.
        cameraProducer=b.getString("cameraProducer");
        streamVideo  =b.getString("streamVideo");
        moveUp   =b.getString("moveUp");
        moveDown   =b.getString("moveDown");
        moveLeft =b.getString("moveLeft");
        moveRight =b.getString("moveRight");
        stopMove =b.getString("stopMove");
        downdloadImage =b.getString("downdloadImage");
        roomId=b.getString("roomId");
        roomName=b.getString("roomName");
        producer=b.getString("producer");

        // Concatenating with "" turns a missing extra into the text "null" instead of throwing.
        editCameraName.setText(""+name);
        editCameraIp.setText(""+cameraIp);
        editCameraPort.setText(""+port);
        editCameraUser.setText(""+user);
        editCameraPassword.setText(""+password);

        // Creating adapter for spinner

         dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, MyApplication.listProducer);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerCameraProducer.setAdapter(dataAdapter);
        // Stops the activity from closing when the user touches outside its window, when it is
        // shown as a dialog.
        setFinishOnTouchOutside(false);

        spinnerCameraProducer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
      // A producer missing from the list falls back to position 0.
      int index=  getPosisionProducer(producer);

        spinnerCameraProducer.setSelection(index);
    }

    /**
     * Linear search that returns the first matching position. For example, in [A, B, C] the value
     * "C" gives 2. A missing or null producer returns 0, the same as a match at position 0.
     */
    public int  getPosisionProducer(String producer){
        int index=0;
        for (String i:MyApplication.listProducer){
            if (i.equals(producer)){
                return index;
            }
            else {
                 index++;
            }
        }
        return 0;
    }

    public void initInfo(){
        spinnerCameraProducer=(Spinner)findViewById(R.id.spinnerCameraProducer);
        editCameraName=(EditText)findViewById(R.id.editCameraName);
        editCameraIp=(EditText)findViewById(R.id.editCameraIp);
        editCameraPort=(EditText)findViewById(R.id.editCameraPort);
        editCameraUser=(EditText)findViewById(R.id.editCameraUser);
        editCameraPassword=(EditText)findViewById(R.id.editCameraPassword);
        btnCameraOk=(Button) findViewById(R.id.btnCameraOk);
        // Registered here, after btnCameraOk has been bound on the line above.
        addCamera();
    }


    public void addCamera(){
        btnCameraOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name =editCameraName.getText().toString();
                String ip=editCameraIp.getText().toString();
                String port=editCameraPort.getText().toString();
                String user=editCameraUser.getText().toString();
                String password=editCameraPassword.getText().toString();
                String cameraproducer=spinnerCameraProducer.getSelectedItem().toString();
                // An empty producer name falls back to "KBVISION".
                if (cameraproducer.isEmpty()||cameraproducer.equals(""))
                    cameraproducer="KBVISION";
                // All five fields are required; only an empty string counts as missing, so
                // whitespace passes.
                if (name.isEmpty()||ip.isEmpty()||port.isEmpty()||user.isEmpty()||password.isEmpty()){
                    Toast.makeText(UpdateCamera.this,""+getString(R.string.fill_out),Toast.LENGTH_SHORT).show();
                }
                else    {
                    int   port2;
                    try {
                        // Non-numeric input such as "80a" shows the same fill-out toast and saves
                        // nothing. The range is not checked, so "70000" is accepted.
                        port2=Integer.parseInt(port);
                    } catch (NumberFormatException e) {
                        Toast.makeText(UpdateCamera.this,""+getString(R.string.fill_out),Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String   downdloadImage;
                    String   moveDown;
                    String   moveLeft;
                    String    moveRight;
                    String   stopMove;
                    String   streamVideo ;
                    String   moveUp ;
                    // KBVISION gets only a snapshot URL, with the raw credentials placed before
                    // the host as user:password@ and no port. All control URLs stay empty.
                    if (cameraproducer.equals("KBVISION")){
                        downdloadImage="http://"+user+":"+password+"@"+ip+"/cgi-bin/snapshot.cgi?1";
                        streamVideo="";
                        moveUp="";
                        moveDown = "";
                        moveLeft= "";
                        moveRight= "";
                        stopMove= "";
                    }
                    else {
                        // Other producers get stream, snapshot and pan/tilt URLs, with the
                        // credentials query-encoded by Uri.encode. For example, the password "p&w"
                        // becomes "p%26w", so the '&' cannot split the query. The port is the raw
                        // text from the form, not port2.
                        String encUser = Uri.encode(user), encPassword = Uri.encode(password);
                        streamVideo="http://"+ip+":"+port+"/videostream.cgi?usr="+encUser+"&pwd="+encPassword;
                        downdloadImage="http://"+ip+":"+port+"/snap.jpg?user="+encUser+"&password="+encPassword;
                        moveUp="http://"+ip+":"+port+"/moveptz.xml?dir=up&user="+encUser+"&password="+encPassword;
                        moveDown = "http://"+ip+":"+port+"/moveptz.xml?dir=down&user="+encUser+"&password="+encPassword;
                        moveLeft= "http://"+ip+":"+port+"/moveptz.xml?dir=left&user="+encUser+"&password="+encPassword;
                        moveRight= "http://"+ip+":"+port+"/moveptz.xml?dir=right&user="+encUser+"&password="+encPassword;
                        stopMove= "http://"+ip+":"+port+"/moveptz.xml?dir=stop&user="+encUser+"&password="+encPassword;
                    }

                    // Reuses the original cameraId so the update targets the existing record, and
                    // passes the room id and name through unchanged.
                    VSTCamera camera=new VSTCamera(cameraId,name,ip,port2,cameraproducer,user,password,roomId,roomName,streamVideo, moveUp, moveDown, moveLeft, moveRight, stopMove, downdloadImage);
                    cameraController.updateCamera(camera);
                    finish();

                }

            }
        });
    }
}
