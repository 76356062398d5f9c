/*
 * Edits and sends the configuration of one rolling door, identified by the "nodeAddress" extra.
 * loadDataRollingDoorSetting fills the form from the status value that RollingDoorController
 * decodes for the stored device; if that fails, it stores default settings instead. Close and open
 * times can be typed in or picked through TimeCountUp, which returns them with result code 2. The
 * config button checks the times, encodes every choice into a single message and hands it to
 * RollingDoorConfigWaiting. When that screen returns result code 1 with status "1", a success
 * toast is shown and this screen closes.
 */
package com.jaltario.rollingdoor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaltario.controller.Base64Controller;
import com.jaltario.controller.DeviceController;
import com.jaltario.controller.RollingDoorController;
import com.jaltario.database.VSTDevice;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.R;

public class RollingDoorSetting extends AppCompatActivity {
    String nodeAddress;
    TextView txtTimeOffs,txtTimeOns;
    Button btnConfig;
    EditText timeRollingDoorClose,timeRollingDoorOpen;
    RadioGroup radioPauseSensor,radioPauseSignalLine;
    RadioButton radioPauseSensorOption1,radioPauseSensorOption2,radioPauseSensorOption3,
            radioPauseSignalLineOption0,radioPauseSignalLineOption1,radioPauseSignalLineOption2,
            radioOnForceControl,radioOffForceControl,radioOnContextTimeOn,radioOnContextTimeOff,
            radioAutoStopEnable,radioAutoStopDisable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rolling_door_setting);
        ActionBar actionBar=getSupportActionBar();

        actionBar.setTitle(R.string.rolling_door_setting);
        actionBar.setDisplayHomeAsUpEnabled(true);
        Bundle bundle=getIntent().getBundleExtra("DATA");
        // Appending "" turns a missing extra into the text "null" rather than a null reference.
        nodeAddress=bundle.getString("nodeAddress")+"";

        txtTimeOffs=(TextView) findViewById(R.id.txtTimeOffs);
        txtTimeOns=(TextView) findViewById(R.id.txtTimeOns);
        btnConfig=(Button) findViewById(R.id.btnConfig);
        timeRollingDoorClose=(EditText) findViewById(R.id.timeRollingDoorClose);
        timeRollingDoorOpen=(EditText) findViewById(R.id.timeRollingDoorOpen);
        radioPauseSensor=(RadioGroup) findViewById(R.id.radioPauseSensor);
        radioPauseSignalLine=(RadioGroup) findViewById(R.id.radioPauseSignalLine);
        radioPauseSensorOption1=(RadioButton) findViewById(R.id.radioPauseSensorOption1);
        radioPauseSensorOption2=(RadioButton) findViewById(R.id.radioPauseSensorOption2);
        radioPauseSensorOption3=(RadioButton) findViewById(R.id.radioPauseSensorOption3);
        radioPauseSignalLineOption0=(RadioButton) findViewById(R.id.radioPauseSignalLineOption0);
        radioPauseSignalLineOption1=(RadioButton) findViewById(R.id.radioPauseSignalLineOption1);
        radioPauseSignalLineOption2=(RadioButton) findViewById(R.id.radioPauseSignalLineOption2);
        radioOnForceControl=(RadioButton) findViewById(R.id.radioOnForceControl);
        radioOffForceControl=(RadioButton) findViewById(R.id.radioOffForceControl);
        radioOnContextTimeOn=(RadioButton) findViewById(R.id.radioOnContextTimeOn);
        radioOnContextTimeOff=(RadioButton) findViewById(R.id.radioOnContextTimeOff);
        radioAutoStopEnable=(RadioButton) findViewById(R.id.radioAutoStopEnable);
        radioAutoStopDisable=(RadioButton) findViewById(R.id.radioAutoStopDisable);
        // The close time label opens TimeCountUp with openOrClose 1, and the open time label uses
        // 2. Both use request code 2, and onActivityResult decides which field to fill by that
        // same value.
        txtTimeOffs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(RollingDoorSetting.this ,TimeCountUp.class);
                Bundle bundle= new Bundle();
                bundle.putString("nodeAddress",nodeAddress);
                bundle.putInt("openOrClose",1);
                intent.putExtra("DATA", bundle);
                startActivityForResult(intent,2);
            }
        });
        txtTimeOns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(RollingDoorSetting.this ,TimeCountUp.class);
                Bundle bundle= new Bundle();
                bundle.putString("nodeAddress",nodeAddress);
                bundle.putInt("openOrClose",2);
                intent.putExtra("DATA", bundle);
                startActivityForResult(intent,2);
            }
        });
        // Builds the config message from the form and waits for the device's answer on a separate
        // screen.
        btnConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message="";
                // Both fields must hold integer text of at most three digits. On empty or
                // non-numeric input, or a longer value, a toast is shown and nothing is sent.
                int timeClose,timeOpen;
                try {
                    timeClose=Integer.parseInt(timeRollingDoorClose.getText().toString());
                    timeOpen=Integer.parseInt(timeRollingDoorOpen.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(RollingDoorSetting.this, ""+getString(R.string.config_not_complete), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (timeClose>999 || timeOpen>999) {
                    Toast.makeText(RollingDoorSetting.this, ""+getString(R.string.config_not_complete), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each time is zero padded to three characters, so 60 becomes "060".
                String strTimeClose=getTimeValue(timeClose);
                String strTimeOpen=getTimeValue(timeOpen);
                // Message layout: header, close time (3 digits), open time (3 digits), the pause
                // signal line option (0, 1 or 2), then one digit each for pause sensor, force
                // control, context time and auto stop, then the node address. Example: close 60,
                // open 120, signal line Option2, Option1, force on, context off, auto stop on gives
                // header+"060120"+"2"+"2"+"1"+"0"+"1"+address.
                String headerString=ValuesConfigure.HEADER_SEND_ROLLING_DOOR_CONFIG+strTimeClose+strTimeOpen;
                // Any signal line choice other than Option0 and Option1 sends "2".
                if (radioPauseSignalLineOption0.isChecked()==true)
                    headerString+="0";
                else if (radioPauseSignalLineOption1.isChecked()==true)
                    headerString+="1";
                else
                    headerString+="2";
                // Sensor options map out of order: Option1 sends 2, Option2 sends 0 and Option3
                // sends 1. loadDataRollingDoorSetting uses the inverse mapping, so the two must be
                // changed together.
                if (radioPauseSensorOption1.isChecked()==true)
                    headerString+="2";
                else if (radioPauseSensorOption2.isChecked()==true)
                    headerString+="0";
                else
                    headerString+="1";
                if (radioOnForceControl.isChecked()==true)
                    headerString+="1";
                else
                    headerString+="0";
                if (radioOnContextTimeOn.isChecked()==true)
                    headerString+="1";
                else
                    headerString+="0";
                if (radioAutoStopEnable.isChecked()==true)
                    headerString+="1"+nodeAddress;
                else
                    headerString+="0"+nodeAddress;
                message=headerString;
                // RollingDoorConfigWaiting receives the message and address and reports back with
                // result code 1, which onActivityResult handles.
                Intent intent= new Intent(RollingDoorSetting.this ,RollingDoorConfigWaiting.class);
                Bundle bundle= new Bundle();
                bundle.putString("message",message);
                bundle.putString("deviceId",nodeAddress);
                intent.putExtra("DATA", bundle);
                startActivityForResult(intent,1);
            }
        });
        loadDataRollingDoorSetting();
    }

    /**
     * Left pads with zeros to three digits: 5 gives "005", 42 gives "042" and 999 stays "999".
     * Values of 1000 and above come back unpadded, and the config handler rejects those before
     * calling this.
     */
    public String getTimeValue(int time){
        if (time<10)
            return "00"+time;
        if (time<100)
            return "0"+time;
        return time+"";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The action bar's up arrow closes the screen without sending anything.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception, such as a missing bundle or status, is swallowed and the form is left
        // unchanged.
        try{
            // Result code 1 comes from the config waiting screen. Status "1" means the config was
            // accepted and the screen closes; any other status only shows a toast. Result code 2
            // comes from TimeCountUp.
            if (resultCode==1){
                Bundle dataBundle = data.getBundleExtra("DATA");
                String status=dataBundle.getString("status");
                if (status.equals("1"))
                {
                    Toast.makeText(this, ""+this.getString(R.string.config_complete), Toast.LENGTH_SHORT).show();
                    finish();
                }
                else
                {
                    Toast.makeText(this, ""+this.getString(R.string.config_not_complete), Toast.LENGTH_SHORT).show();
                }
            }else if (resultCode == 2)
            {
                Bundle bundle = data.getBundleExtra("DATA");
                int openOrClose = bundle.getInt("openOrClose");
                long seconds = bundle.getLong("seconds");
                // openOrClose 1 writes the close field and any other value writes the open field,
                // matching the 1 and 2 sent by the two time labels.
                if (openOrClose == 1)
                {
                    timeRollingDoorClose.setText(seconds+"");
                }
                else
                {
                    timeRollingDoorOpen.setText(seconds+"");
                }
            }
        }catch (Exception e){}
    }

    public void loadDataRollingDoorSetting(){
        try {
            VSTDevice rollingDoor = DeviceController.getInstance().getDeviceById(nodeAddress);
            RollingDoorStatusValue controllerValue = RollingDoorController.getInstance().getRollingDoorStatusValue(rollingDoor);
            int timeClose = controllerValue.getCloseInterval();
            int timeOpen = controllerValue.getOpenInterval();
            int pauseSignalLine = controllerValue.getStopWireSignal();
            int pauseSensor = controllerValue.getTypeOfObsInput();
            int forceControl = controllerValue.getForceCtrl();
            int contextTime = controllerValue.getContextTime();
            // Auto stop is read from the spare2 field of the status value.
            int autoStop = controllerValue.getSpare2();
            timeRollingDoorClose.setText("" + timeClose);
            timeRollingDoorOpen.setText("" + timeOpen);
            if (pauseSignalLine == 0) {
                radioPauseSignalLineOption2.setChecked(false);
                radioPauseSignalLineOption1.setChecked(false);
                radioPauseSignalLineOption0.setChecked(true);
            } else if (pauseSignalLine == 1) {
                radioPauseSignalLineOption2.setChecked(false);
                radioPauseSignalLineOption1.setChecked(true);
                radioPauseSignalLineOption0.setChecked(false);
            } else {
                radioPauseSignalLineOption0.setChecked(false);
                radioPauseSignalLineOption1.setChecked(false);
                radioPauseSignalLineOption2.setChecked(true);
            }
            if (pauseSensor == 2) {
                radioPauseSensorOption1.setChecked(true);
                radioPauseSensorOption2.setChecked(false);
                radioPauseSensorOption3.setChecked(false);
            } else if (pauseSensor == 1) {
                radioPauseSensorOption1.setChecked(false);
                radioPauseSensorOption3.setChecked(true);
                radioPauseSensorOption2.setChecked(false);
            } else {
                radioPauseSensorOption1.setChecked(false);
                radioPauseSensorOption3.setChecked(false);
                radioPauseSensorOption2.setChecked(true);
            }
            if (forceControl == 1) {
                radioOnForceControl.setChecked(true);
                radioOffForceControl.setChecked(false);
            } else {
                radioOnForceControl.setChecked(false);
                radioOffForceControl.setChecked(true);
            }
            if (contextTime == 1) {
                radioOnContextTimeOn.setChecked(true);
                radioOnContextTimeOff.setChecked(false);
            } else {
                radioOnContextTimeOn.setChecked(false);
                radioOnContextTimeOff.setChecked(true);
            }
            if (autoStop == 1) {
                radioAutoStopEnable.setChecked(true);
            } else {
                radioAutoStopEnable.setChecked(false);
                radioAutoStopDisable.setChecked(true);
            }
        }catch (Exception ex){
            VSTDevice rollingDoor = DeviceController.getInstance().getDeviceById(nodeAddress);
            RollingDoorStatusValue controllerValue=new RollingDoorStatusValue();
            controllerValue.setCloseInterval(60);
            controllerValue.setOpenInterval(60);
            controllerValue.setStopWireSignal(0);
            controllerValue.setTypeOfObsInput(1);
            controllerValue.setForceCtrl(0);
            controllerValue.setContextTime(0);
            controllerValue.setSpare2(0);
            // The defaults are serialized to JSON with Gson, Base64 encoded and saved as the
            // device's child through DeviceController, so later loads can decode them. The form
            // itself is not filled from them in this call.
            Gson gson=new Gson();
            String childRaw=gson.toJson(controllerValue);
            String child= Base64Controller.getInstance().base64Encode(childRaw);
            rollingDoor.setChild(child);
            DeviceController.getInstance().updateDevice(rollingDoor);
        }
    }
}
