/*
 * Asks every gas sensor in a room to take a sample, then waits for the replies on EventBus.
 * onCreate reads roomId from the "DATA" bundle and sends one message per sensor. If the room has
 * no gas sensors it shows a toast and closes. A 45-second timer closes the activity with a
 * connection-problem toast unless a reply has cleared isError first. Replies arrive through
 * onMessageEvent only while the activity is between onStart and onStop.
 */
package com.jaltario.setting.node;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.jaltario.controller.SensorController;
import com.jaltario.controller.eventbusobject.GasSamplingMessage;
import com.jaltario.database.VSTSensor;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GasSampling extends AppCompatActivity {
    String address;
    String roomId;
    /**
     * Starts true and becomes false only on reply "0" or "2", and both of those also finish the
     * activity, so the timeout fires only when neither arrived.
     */
    boolean isError;
    Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_sampling);

        isError=true;

        roomId=getIntent().getBundleExtra("DATA").getString("roomId");

        List<VSTSensor> list=SensorController.getInstanse().getListGasOfRoom(roomId);

        if (list.size()>0){
            for (VSTSensor sensor:list){
                // After the loop this field holds the last sensor's address.
                address=sensor.getSensorId();
                // Ids longer than 12 characters are cut down to their first 12, so a 16-character
                // id sends only its leading 12.
                if (address.length()>12)
                    address=address.substring(0,12);
                MyService.sendMessage(ValuesConfigure.HEADER_GAS_SAMPLING+address,address);
            }
        }else {
            Toast.makeText(this,""+getString(R.string.empty_gas_sensor),Toast.LENGTH_SHORT).show();
            GasSampling.this.finish();
            // Returning here means no timeout is scheduled for an empty room.
            return;
        }

        handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isError) {
                    Toast.makeText(GasSampling.this,
                            "Có sự cố kết nối đến cảm biến",
                            Toast.LENGTH_SHORT).show();
                    GasSampling.this.finish();
                }
            }
        },45000);
    }

    @Override
    protected void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is null when onCreate returned early on an empty room.
        if (handler!=null)
            handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GasSamplingMessage event) {
        try {
            String msg = event.getMessage();

            // A reply such as "a@1@b" splits into three parts, and the middle part "1" picks the
            // case below.
            String data[] = msg.split("@");

            // Replies with any other number of parts are ignored, and any exception while handling
            // a reply is swallowed.
            if (data.length == 3) {
                String data1 = data[1];
                if (data1.equalsIgnoreCase("0")) {
                    isError=false;
                    Toast.makeText(GasSampling.this,
                            "Cảm biến chưa sản sàng, "+"vui lòng thử lại sau 3 phút",
                            Toast.LENGTH_SHORT).show();
                    GasSampling.this.finish();
                }else if (data1.equalsIgnoreCase("1")) {
                    Toast.makeText(GasSampling.this,
                            "Yêu cầu lấy mẫu đã được tiếp nhận và xử lý, "+"thiết bị sẽ thông báo sau khi hoàn tất",
                            Toast.LENGTH_SHORT).show();
                }else if (data1.equalsIgnoreCase("2")) {
                    Toast.makeText(GasSampling.this,
                            "Yêu cầu lấy mẫu đã được hoàn thành, "+"cảm biến đã sẵn sàng hoạt động",
                            Toast.LENGTH_SHORT).show();
                    isError=false;
                    GasSampling.this.finish();
                }
            }
        } catch (Exception e) {

        }
    }
}
