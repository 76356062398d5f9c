/*
 * Lets the user pick a room's alert mode and switch the room's alert timer on or off. onCreate
 * reads a room id from the "DATA" bundle extra, looks the room up, highlights the stored mode, and
 * then attaches a handler to each button. Each mode button logs an alarm-control message, sends a
 * mode value to the gateway and closes the screen. Each timer button first asks for confirmation
 * in a yes/no dialog, and only a yes logs the action, calls TimerController and closes. The
 * buttons must be found and the room loaded before loadOldMode runs, because it reads both.
 */
package com.jaltario.smarthome2019.alert;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.jaltario.controller.LogfileController;
import com.jaltario.controller.TimerController;
import com.jaltario.database.VSTRoom;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

public class AlertModeSetting extends AppCompatActivity {
    Button btnTurnOffAlert, btnTurnOnAlert, btnTurnOnAlertDevice, btnTurnOnAlertTimer, btnTurnOffAlertTimer;
    /**
     * Loaded once in onCreate; loadOldMode only reads its alert mode to choose the highlighted
     * button.
     */
    VSTRoom room;
    String roomId;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_mode_setting);
        btnTurnOffAlert = (Button) findViewById(R.id.btnTurnOffAlert);
        btnTurnOnAlert = (Button) findViewById(R.id.btnTurnOnAlert);
        btnTurnOnAlertDevice = (Button) findViewById(R.id.btnTurnOnAlertDevice);
        btnTurnOnAlertTimer = (Button) findViewById(R.id.btnTurnOnAlertTimer);
        btnTurnOffAlertTimer = (Button) findViewById(R.id.btnTurnOffAlertTimer);
        // The launching intent must carry a "DATA" bundle with a "roomId" string, because both are
        // dereferenced here without a check.
        Bundle data = getIntent().getBundleExtra("DATA");

        roomId = data.getString("roomId");
        room = MyApplication.roomController.getRoomById(roomId);
        // Runs only after all five buttons are assigned and the room is loaded, since it recolours
        // three of them from the room's mode.
        loadOldMode();

        btnTurnOffAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is logged before the gateway send, and value 0 here is the mode that
                // loadOldMode shows by highlighting this button. finish() follows right away
                // without waiting for any reply.
                LogfileController.getInstance().getAlarmControlMessage(AlertModeSetting.this,9,roomId);
                MyApplication.alertController.sendAlertStatusToGatewayB(roomId,0);
                finish();
            }
        });
        btnTurnOnAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends mode 1, which loadOldMode marks by highlighting this button.
                LogfileController.getInstance().getAlarmControlMessage(AlertModeSetting.this,8,roomId);
                MyApplication.alertController.sendAlertStatusToGatewayB(roomId,1);
                finish();
            }
        });
        btnTurnOnAlertDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends mode 2; loadOldMode highlights this button for 2 and for any other value
                // besides 0 and 1.
                LogfileController.getInstance().getAlarmControlMessage(AlertModeSetting.this,31,roomId);
                MyApplication.alertController.sendAlertStatusToGatewayB(roomId,2);
                finish();
            }
        });
        btnTurnOnAlertTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the mode buttons, timer changes go through a confirmation dialog, so
                // nothing is sent until the user answers yes.
                AlertDialog.Builder builder = new AlertDialog.Builder(AlertModeSetting.this);

                builder.setTitle(R.string.notice);

                builder.setMessage(getString(R.string.turn_on_alert_timer_of_room));
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on yes: it logs, turns the room's alert timer on, and then
                        // closes the screen.
                        LogfileController.getInstance().getAlarmControlMessage(AlertModeSetting.this,10,roomId);
                        TimerController.getInstance().turnOnAlertTimerOfRoom(roomId);
                        finish();
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    // No action on no: the dialog dismisses and the activity stays open for
                    // another choice.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
        btnTurnOffAlertTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AlertModeSetting.this);

                builder.setTitle(R.string.notice);

                builder.setMessage(getString(R.string.turn_off_alert_timer_of_room));
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Mirrors the timer-on path, except that on yes it turns the room's alert
                        // timer off.
                        LogfileController.getInstance().getAlarmControlMessage(AlertModeSetting.this,11,roomId);
                        TimerController.getInstance().turnOffAlertTimerOfRoom(roomId);
                        finish();
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
    }
    /**
     * Orange marks the current mode and blue the other two; the timer buttons are never
     * recoloured. For example, mode 1 turns only btnTurnOnAlert orange, and mode 7 falls into the
     * else branch and turns btnTurnOnAlertDevice orange.
     */
    public void loadOldMode()
    {
        int mode = room.getAlertMode();
        if(mode==0)
        {
            btnTurnOffAlert.setBackgroundResource(R.drawable.custom_btn_orange);
            btnTurnOnAlert.setBackgroundResource(R.drawable.custom_btn_blue);
            btnTurnOnAlertDevice.setBackgroundResource(R.drawable.custom_btn_blue);
        }else if(mode==1)
        {
            btnTurnOffAlert.setBackgroundResource(R.drawable.custom_btn_blue);
            btnTurnOnAlert.setBackgroundResource(R.drawable.custom_btn_orange);
            btnTurnOnAlertDevice.setBackgroundResource(R.drawable.custom_btn_blue);
        }else
        {
            btnTurnOffAlert.setBackgroundResource(R.drawable.custom_btn_blue);
            btnTurnOnAlert.setBackgroundResource(R.drawable.custom_btn_blue);
            btnTurnOnAlertDevice.setBackgroundResource(R.drawable.custom_btn_orange);
        }
    }
}
