/*
 * Edits a room's alert mode as a set of per-sensor-kind flags stored in one int. onCreate loads
 * the room by the id in the "DATA" extra, and loadData decodes the stored mode into four
 * checkboxes through VSTAlertMode. A checkbox is enabled only if the room has that kind of sensor,
 * and the count of present kinds goes into numberOfSensor. On OK, saveAlertMode encodes the
 * checkbox states back into an int with the same VSTAlertMode. It then writes the int to the room
 * row and closes, unless the result is 0 while sensors exist.
 */
package com.jaltario.smarthome2019.alert;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.jaltario.database.VSTDevice;
import com.jaltario.database.VSTDeviceDao;
import com.jaltario.database.VSTDoor;
import com.jaltario.database.VSTDoorDao;
import com.jaltario.database.VSTMotion;
import com.jaltario.database.VSTMotionDao;
import com.jaltario.database.VSTRoom;
import com.jaltario.database.VSTRoomDao;
import com.jaltario.database.VsmartLock;
import com.jaltario.database.VsmartLockDao;
import com.jaltario.setting.node.NodeGatewayGE.VSTAlertMode;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

import java.util.List;

public class AlertModeSetting2 extends AppCompatActivity {
    CheckBox checkBoxDoor, checkBoxMotion, checkBoxLock, checkBoxFence;
    Button btnOk;
    /**
     * Used in both directions: the checkMode* methods decode the stored int and saveMode encodes
     * the flags, so loading and saving stay consistent.
     */
    VSTAlertMode vstAlertMode = new VSTAlertMode();
    VSTRoom room;
    /**
     * Counts how many of the four sensor kinds the room has; loadData increments it and
     * saveAlertMode reads it.
     */
    int numberOfSensor = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_mode_setting2);
        checkBoxDoor = (CheckBox) findViewById(R.id.checkBoxDoor);
        checkBoxMotion = (CheckBox) findViewById(R.id.checkBoxMotion);
        checkBoxLock = (CheckBox) findViewById(R.id.checkBoxLock);
        checkBoxFence = (CheckBox) findViewById(R.id.checkBoxFence);
        btnOk = (Button) findViewById(R.id.btnAlertModeSetting2Ok);
        String roomId = getIntent().getBundleExtra("DATA").getString("roomId");
         // Takes the first row matching the id, so at least one room row must exist for this id.
         room = MyApplication.daoSession.getVSTRoomDao().queryBuilder().where(VSTRoomDao.Properties.RoomId.eq(roomId)).list().get(0);
        loadData(room.getAlertMode());
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAlertMode();
            }
        });
        
    }
    public void loadData(int mode)
    {
        // Every box starts disabled and unchecked, so a kind the room lacks stays greyed out and
        // counts as false when saved.
        checkBoxDoor.setEnabled(false);
        checkBoxMotion.setEnabled(false);
        checkBoxLock.setEnabled(false);
        checkBoxFence.setEnabled(false);
        checkBoxDoor.setChecked(false);
        checkBoxMotion.setChecked(false);
        checkBoxLock.setChecked(false);
        checkBoxFence.setChecked(false);
        // Each of the four blocks follows the same pattern: query that kind's rows for this room,
        // and if the result is non-empty, count the kind, enable its box and check it from the
        // decoded mode.
        List<VSTDoor> doors = MyApplication.daoSession.getVSTDoorDao().queryBuilder().where(VSTDoorDao.Properties.RoomId.eq(room.getRoomId())).list();
        if(doors.size()>0)
        {
            numberOfSensor++;
            checkBoxDoor.setEnabled(true);
            boolean checkStaus = vstAlertMode.checkModeDoor(mode);
            checkBoxDoor.setChecked(checkStaus);
        }
        List<VSTMotion> motions = MyApplication.daoSession.getVSTMotionDao().queryBuilder().where(VSTMotionDao.Properties.RoomId.eq(room.getRoomId())).list();
        if(motions.size()>0)
        {
            numberOfSensor++;
            checkBoxMotion.setEnabled(true);
            boolean checkStaus = vstAlertMode.checkModeMotion(mode);
            checkBoxMotion.setChecked(checkStaus);
        }
        List<VsmartLock> vsmartLocks = MyApplication.daoSession.getVsmartLockDao().queryBuilder().where(VsmartLockDao.Properties.RoomId.eq(room.getRoomId())).list();
        if(vsmartLocks.size()>0)
        {
            numberOfSensor++;
            checkBoxLock.setEnabled(true);
            boolean checkStaus = vstAlertMode.checkModeLock(mode);
            checkBoxLock.setChecked(checkStaus);
        }
        // Only device rows of this room whose Type equals 12 enable the fence checkbox.
        List<VSTDevice> vstDevices = MyApplication.daoSession.getVSTDeviceDao().queryBuilder().where(VSTDeviceDao.Properties.RoomId.eq(room.getRoomId()),VSTDeviceDao.Properties.Type.eq(12)).list();
        if(vstDevices.size()>0)
        {
            numberOfSensor++;
            checkBoxFence.setEnabled(true);
            boolean checkStaus = vstAlertMode.checkModeFence(mode);
            checkBoxFence.setChecked(checkStaus);
        }
    }
    public void saveAlertMode()
    {
        // Disabled boxes were unchecked by loadData and the user cannot check them, so they always
        // add false to the encoded mode.
        boolean modeDoor = checkBoxDoor.isChecked();
        boolean modeMotion = checkBoxMotion.isChecked();
        boolean modeLock = checkBoxLock.isChecked();
        boolean modeFence = checkBoxFence.isChecked();
        int mode = vstAlertMode.saveMode(modeDoor,modeMotion,modeLock,modeFence);
        // If saveMode yields 0 while the room has at least one sensor kind, a toast is shown and
        // the screen stays open. A room with no sensors saves 0 without complaint.
        if(mode==0&&numberOfSensor>0)
        {
            Toast.makeText(AlertModeSetting2.this,""+getString(R.string.sensor_is_empty),Toast.LENGTH_SHORT).show();
        }else {
            // Persists the new mode on the loaded room entity through its DAO before closing.
            room.setAlertMode(mode);
            MyApplication.daoSession.getVSTRoomDao().update(room);
            finish();
        }
    }
}
