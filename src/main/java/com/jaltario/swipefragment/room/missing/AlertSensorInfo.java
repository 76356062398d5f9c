package com.jaltario.swipefragment.room.missing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaltario.smarthome2019.R;

/**
 * Mở từ RoomFragment khi phòng không có cảm biến cửa hay chuyển động: báo rằng phòng chưa có cảm biến
 * để cài đặt báo động. Không nhận dữ liệu.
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
