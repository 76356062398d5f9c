/*
 * Shows a lock's battery level as a progress circle that fills in ten steps, plus a text message
 * chosen by level band. onCreate reads the name and level from the "DATA" bundle and starts the
 * animation. The runnable then posts itself every 200 ms through handler2 until the step counter
 * passes max, sets the exact level, and stops.
 */
package com.jaltario.smarthome2019.viewlock;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.jaltario.smarthome2019.R;

public class BatteryContent extends AppCompatActivity {
    TextView txtLockName, txtBatteryContent;
    CircleProgress circleBattery;
    /**
     * This is the size of one animation step: a tenth of the level, rounded down by integer
     * division.
     */
    int temp = 0;
    int batteryLevel = 0;
    private Handler handler2 = new Handler();
    int countSend = 0;
    int max = 10;
    // animates the progress circle in steps up to the battery level
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countSend++;
            // For a level of 73, temp is 7, so ticks 1 to 10 show 7, 14, ..., 70. Tick 11 sets the
            // exact 73, which makes up the remainder lost in the division. The whole run takes
            // about 2.2 seconds.
            if (countSend <= max) {
                circleBattery.setProgress(temp * countSend);
                startDoing();
            } else {
                circleBattery.setProgress(batteryLevel);
                // Resetting countSend lets a later startDoing replay the animation from the
                // beginning.
                stopDoing();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_content);
        txtLockName = findViewById(R.id.txtLockName);
        txtBatteryContent = findViewById(R.id.txtBatteryContent);
        circleBattery = findViewById(R.id.circleBattery);
        Bundle bundle = this.getIntent().getBundleExtra("DATA");
        String lockName = bundle.getString("name");
        batteryLevel = bundle.getInt("batteryLevel");
        temp = batteryLevel / 10;
        txtLockName.setText(lockName);
        startDoing();
        String content = "Dung lượng Pin hiện tại của [" + lockName + "] là: " + batteryLevel + "%";
        // Below 30 gets the low-battery warning, 30 to 49 gets the moderate one, and 50 or more
        // gets the reassuring one.
        if (batteryLevel < 30) {
            content = content + " Pin còn quá thấp! Bạn cần thay Pin càn sớm càng tốt.";
        } else if (batteryLevel < 50) {
            content = content + " Pin còn tương đối! Bạn cần kiểm tra giá trị Pin thường xuyên.";
        } else {
            content = content + " Pin còn khá nhiều! Bạn có thể yên tâm sử dụng trong một khoảng thời gian dài";
        }
        txtBatteryContent.setText(content);
    }


    public void stopDoing() {
        countSend = 0;
        handler2.removeCallbacks(runnable);
    }

    public void startDoing() {
        handler2.postDelayed(runnable, 200);
    }
}
