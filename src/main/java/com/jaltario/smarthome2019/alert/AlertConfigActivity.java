/*
 * Edits a room's alert settings: an on/off switch for the room, plus an active mode for each door
 * and motion sensor, shown in two tabs. onCreate loads the room, doors and motions for the roomId
 * in the DATA bundle and keeps the two lists in public static fields. Switch, radio and resume
 * handlers change only these in-memory objects and send broadcasts asking the lists to refresh.
 * Nothing is stored until the user answers Yes in the save dialog shown on back or up. That answer
 * writes the room, each door and each motion, then sends the room to the device.
 */
package com.jaltario.smarthome2019.alert;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.jaltario.controller.MyBroadcastReceiver;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTRoom;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MainActivity;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.SwipeFragmentAdapter;

import java.util.ArrayList;

public class AlertConfigActivity extends AppCompatActivity {

    RadioGroup group;
    RadioButton raAllDoorAndMotion,raCustom;
    Switch swtTurnAlertOn;

    /**
     * Static, so these lists outlive any one activity instance. Each onCreate replaces them, and
     * the handlers below loop over them directly.
     */
    public static ArrayList<VSTDoor> listDoor;
    public static ArrayList<VSTMotion> listMotion;

    /**
     * Replaced by the controller's room in onCreate; this default object is used only until then.
     */
    VSTRoom vstRoom = new VSTRoom();
    String roomId,roomName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_config);

        // The toolbar is stored in MainActivity's static field before being set as the action bar.
        MainActivity.toolbar = findViewById(R.id.toolbarAlertConfig);
        setSupportActionBar(MainActivity.toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);


        ViewPager settingsViewPager = (ViewPager)findViewById(R.id.viewpager_alert_config);
        if (settingsViewPager != null) {
            // Adds the door tab and the motion tab to the pager.
            setupViewPager(settingsViewPager);

        }

        TabLayout tabLayout = (TabLayout)findViewById(R.id.swipe_fragment_tab_alert_door_motion);
        tabLayout.setupWithViewPager(settingsViewPager);

        group=(RadioGroup)findViewById(R.id.alert_config_group);
        raAllDoorAndMotion=(RadioButton)findViewById(R.id.alert_config_raAll);
        raCustom=(RadioButton)findViewById(R.id.alert_config_raCustom);
        swtTurnAlertOn=(Switch)findViewById(R.id.alert_config_switch_alert_on);

        Bundle bundle = getIntent().getBundleExtra("DATA");
        roomId = bundle.getString("roomId");
        roomName = bundle.getString("roomName");

        // The lists must be loaded before loadAlertInfo runs. Its setChecked call can fire the
        // switch listener, which loops over both lists.
        listMotion = MyApplication.motionController.getListMotionByRoomId(roomId);
        listDoor = MyApplication.doorController.getDoorByRoomId(roomId);
        actionBar.setTitle(roomName);
        vstRoom = MyApplication.roomController.getRoomById(roomId);

        swtTurnAlertOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean turnOn) {

                // Unless Custom is selected, flipping the switch sets every door's and motion's
                // active mode to match, 1 for on and 0 for off, then broadcasts "adapter". In
                // Custom mode only the room flag changes.
                if(turnOn){
                    swtTurnAlertOn.setText(""+getString(R.string.on));
                    vstRoom.setAlertOnOff(1);
                    if(!raCustom.isChecked()){
                        for(VSTDoor door:listDoor){
                            door.setActiveMode(1);
                        }
                        for(VSTMotion motion:listMotion){
                            motion.setActiveMode(1);
                        }
                        MyBroadcastReceiver.getInstance().sendBroadcastToUpdateAlertDoorOrMotionCustom("adapter");

                    }
                }else{
                    swtTurnAlertOn.setText(""+getString(R.string.off));
                    vstRoom.setAlertOnOff(0);
                    if(!raCustom.isChecked()){
                        for(VSTDoor door:listDoor){
                            door.setActiveMode(0);
                        }
                        for(VSTMotion motion:listMotion){
                            motion.setActiveMode(0);
                        }
                        MyBroadcastReceiver.getInstance().sendBroadcastToUpdateAlertDoorOrMotionCustom("adapter");
                    }
                }
            }
        });
        // Runs after the listener is attached. Restoring a stored on state turns the switch from
        // off to on, which fires the listener and, outside Custom, marks every door and motion
        // active.
        loadAlertInfo();

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Choosing Custom only sends the CUSTOM broadcast. Any other choice first sets
                // every door and motion active, then sends the CONTENT broadcast.
                if(raCustom.isChecked()){
                    MyBroadcastReceiver.getInstance().sendBroadcastToUpdateAlertDoorOrMotionCustom(ValuesConfigure.BROADCAST_RECEIVER_ALERT_DOOR_MOTION_ACTIVE_CUSTOM);
                }else{
                    setAllDoorAlertActive();
                    setAllMotionAlertActive();
                    MyBroadcastReceiver.getInstance().sendBroadcastToUpdateAlertDoorOrMotionCustom(ValuesConfigure.BROADCAST_RECEIVER_ALERT_DOOR_MOTION_ACTIVE_CONTENT);
                }
            }
        });
    }

    /**
     * Sets active mode 1 on every door in listDoor without checking the room switch. Nothing is
     * written to storage here.
     */
    public void setAllDoorAlertActive(){
            for(VSTDoor door:listDoor){
                door.setActiveMode(1);
            }

    }
    /**
     * Sets active mode 1 on every motion in listMotion. As with doors, the change stays in memory
     * until saveAlertConfig.
     */
    public void setAllMotionAlertActive(){
        for(VSTMotion motion:listMotion){
            motion.setActiveMode(1);
        }
    }
    public void loadAlertInfo(){
        // Only 1 counts as on; any other stored value shows the switch off.
        if(vstRoom.getAlertOnOff()==1){
            swtTurnAlertOn.setChecked(true);
            swtTurnAlertOn.setText(""+getString(R.string.on));
        }else{
            swtTurnAlertOn.setChecked(false);
            swtTurnAlertOn.setText(""+getString(R.string.off));
        }
    }



    private void setupViewPager(ViewPager viewPager) {
        // Tabs appear in the order they are added: doors first, then motions.
        SwipeFragmentAdapter adapter = new SwipeFragmentAdapter(getSupportFragmentManager());

        adapter.addFragment(new CustomAlertDoorFragment(), getString(R.string.door));
        adapter.addFragment(new CustomAlertMotionFragment(), getString(R.string.motion));

        viewPager.setAdapter(adapter);
    }

    /**
     * The room's switch, the doors and the motions are written through their controllers. The
     * room object is handed to the device by the caller afterwards.
     */
    public void saveAlertConfig(){
        // The room flag is taken again from the switch, so the stored value matches what is shown.
        if(swtTurnAlertOn.isChecked()){
            vstRoom.setAlertOnOff(1);
        }else{
            vstRoom.setAlertOnOff(0);
        }
        MyApplication.roomController.updateRoom(vstRoom);
        for(VSTDoor door:listDoor){
            MyApplication.doorController.updateDoor(door);
        }
        for(VSTMotion motion:listMotion){
            MyApplication.motionController.updateMotion(motion);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow leads to the same save prompt as the back key.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackAlertConfig();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back does not close the activity directly; it finishes only from one of the dialog's
        // buttons.
        onBackAlertConfig();

    }
    public void onBackAlertConfig(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AlertConfigActivity.this);
        alertDialog.setTitle(""+getString(R.string.save));
        alertDialog.setMessage(""+getString(R.string.save_alert_config_question));

        alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The room is stored first, then the same room object is sent to the device.
                saveAlertConfig();
                MyApplication.alertController.sendAlertConfigToDevice(vstRoom);
                AlertConfigActivity.this.finish();

            }
        });

        alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // No closes the activity without writing any room, door or motion.
                AlertConfigActivity.this.finish();


            }
        });
        alertDialog.show();
    }
    @Override
    public void onResume(){
        super.onResume();
        // Reapplies the radio choice each time the activity comes back to the foreground. In All
        // mode this resets every door and motion to active, replacing any mode set on a single
        // device since.
        if(raCustom.isChecked()){
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateAlertDoorOrMotionCustom(ValuesConfigure.BROADCAST_RECEIVER_ALERT_DOOR_MOTION_ACTIVE_CUSTOM);
        }else{
            setAllDoorAlertActive();
            setAllMotionAlertActive();
            MyBroadcastReceiver.getInstance().sendBroadcastToUpdateAlertDoorOrMotionCustom(ValuesConfigure.BROADCAST_RECEIVER_ALERT_DOOR_MOTION_ACTIVE_CONTENT);
        }
    }
}
