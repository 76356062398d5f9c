package com.jaltario.swipefragment.room.missing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

/**
 * Opened from RoomFragment when a room has no door or motion sensor: tells that the room has no sensor
 * to set an alarm on. It takes no data.
 */
public class AlertSensorInfo extends AppCompatActivity {

    TextView txtContent;
    Button btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_sensor_info);
        txtContent = (TextView) findViewById(R.id.txtContentAlertSensorInfo);
        btnOk = (Button) findViewById(R.id.btnOkAlertSensorInfo);
        txtContent.setText(getString(R.string.room_no_alert_sensor));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
