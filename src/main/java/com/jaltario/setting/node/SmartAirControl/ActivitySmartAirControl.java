/*
 * Shows and controls one smart air conditioner, identified by the "deviceId" string in the
 * launching intent's "DATA" bundle. On start it loads any stored state from DeviceController, then
 * keeps it current from SmartAirReceiverMessage events that EventBus delivers while the screen is
 * started. Every button changes the shared fields (onOff, mode, windMode, temperature), redraws
 * through loadUI, and sends one command through delaySendMessage. After each send the buttons are
 * locked for 500 ms. On destroy, a control log entry is written if any command was sent.
 */
package com.jaltario.setting.node.SmartAirControl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.jaltario.controller.DeviceController;
import com.jaltario.controller.LogfileController;
import com.jaltario.controller.eventbusobject.SmartAirReceiverMessage;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyService;
import com.jaltario.smarthome2019.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitySmartAirControl extends AppCompatActivity {
    FrameLayout frameAuto , frameFan1 , frameFan2 , frameFan3 , btnMode , btnOnOff, btnMinus, btnAdd;
    ImageView imgFan1 , imgFan2_1 , imgFan2_2 , imgFan3_1 , imgFan3_2 , imgFan3_3 , imgWindMode,imgOnOff;
    String address;
    /**
     * Click gate: while false, every button listener returns at once. delaySendMessage clears it
     * and sets it again 500 ms later.
     */
    boolean activeControl;
    Handler handler;
    TextView txtAuto , txtCurrentHumidity , txtCurrentTemperature , txtTemperature;
    SpinKitView waiting ;

    int windMode;
    /**
     * 0 means off, 1 means on with the auto label lit, and the fan buttons store 2, 3 or 4, which
     * loadUI shows as on with auto dimmed.
     */
    int onOff;
    int mode;
    final int ON = 1;
    final int OFF = 0;
    final int MODE_AUTO     = 0;
    final int MODE_FAN_1     =1;
    final int MODE_FAN_2     =2;
    final int MODE_FAN_3     =3;

    final int MODE_SNOW = 0;
    final int MODE_WIND = 1;
    /**
     * Placeholder readings, shown only when neither stored state nor a device message has replaced
     * them.
     */
    String currentTemperature="28.8" ;
    String currentHumidity="78";
    float temperature=25.5f;
    /**
     * Bounds for the set temperature. Each button except on/off pulls the value back into [15, 30]
     * before acting.
     */
    final float MAX=30f ;
    final float MIN=15f;

    /**
     * Set by sendMessage so that onDestroy logs only sessions in which a command was actually
     * sent.
     */
    boolean isControl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_air_control);
        isControl = false;
        frameAuto = (FrameLayout) findViewById(R.id.frameAuto);
        frameFan1 = (FrameLayout) findViewById(R.id.frameFan1);
        frameFan2=(FrameLayout) findViewById(R.id.frameFan2);
        frameFan3 = (FrameLayout) findViewById(R.id.frameFan3);
        btnMode = (FrameLayout) findViewById(R.id.btnMode);
        btnOnOff = (FrameLayout) findViewById(R.id.btnOnOff);
        btnMinus = (FrameLayout) findViewById(R.id.btnMinus);
        btnAdd = (FrameLayout) findViewById(R.id.btnAdd);

        imgFan1 = (ImageView) findViewById(R.id.imgFan1);
        imgFan2_1 = (ImageView) findViewById(R.id.imgFan2_1);
        imgFan2_2 = (ImageView) findViewById(R.id.imgFan2_2);
        imgFan3_1 = (ImageView) findViewById(R.id.imgFan3_1);
        imgFan3_2 = (ImageView) findViewById(R.id.imgFan3_2);
        imgFan3_3 = (ImageView) findViewById(R.id.imgFan3_3);
        imgWindMode = (ImageView) findViewById(R.id.imgWindMode);
        imgOnOff = (ImageView) findViewById(R.id.imgOnOff);
        txtAuto=(TextView) findViewById(R.id.modeAuto);
        waiting = (SpinKitView) findViewById(R.id.waiting);
        txtCurrentHumidity = (TextView) findViewById(R.id.txtCurrentHumidity);
        txtCurrentTemperature = (TextView) findViewById(R.id.txtCurrentTemperature);
        txtTemperature = (TextView) findViewById(R.id.txtTemperature);


        // The same id is used to filter incoming messages and to address outgoing commands.
        address = this.getIntent().getBundleExtra("DATA").getString("deviceId");

        activeControl=true;
        handler = new Handler();

        // Start values: off, snow wind mode, fan 1. They stay in effect when initValue finds no
        // stored state.
        windMode = 0;
        onOff = 0;
        mode  = 1;
        // Listeners are attached before the views are first drawn. initValue may draw once itself,
        // and the loadUI after it always draws.
        onClickControl();

        initValue();
        loadUI();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so device updates are received only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SmartAirReceiverMessage message) {
        try {
            String code = message.getMessage();
            if(code.endsWith(address)){
                // "@"-separated fields: onOff, temperature, current temperature, humidity, wind mode, fan mode
                String msg[]= code.split("@");
                onOff=Integer.parseInt(msg[1]);
                temperature = Float.parseFloat(msg[2]);
                currentTemperature = msg[3];
                currentHumidity = msg[4];
                windMode = Integer.parseInt(msg[5]);
                mode=Integer.parseInt(msg[6]);
                loadUI();
            }
        } catch (Exception e) {

        }
    }
    /**
     * Copies the controller's cached values into the fields. A current temperature of "0" means
     * nothing is cached, and the defaults are kept.
     */
    public void initValue(){

        SmartAirValueObject object = DeviceController.getInstance().getSmartAirObjectValue(address);

        if(!object.getCurrentTemperature().equalsIgnoreCase("0")){
            onOff=object.getOnOff();
            currentTemperature = object.getCurrentTemperature();
            currentHumidity = object.getCurrentHumidity();
            windMode = object.getWindMode();
            temperature = object.getAirTemperature();
            mode=object.getFanMode();
            loadUI();
        }
    }
    public void onClickControl(){
        //MODE_AUTO
        frameAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activeControl==false) return;

                // The clamp keeps the temperature sent with this command inside [MIN, MAX].
                if(temperature<MIN) temperature =MIN;
                else if(temperature>MAX) temperature = MAX;
                // Turns the device on in auto, leaving mode unchanged.
                onOff = 1;
                loadUI();
                delaySendMessage();
            }
        });
        //MODE_FAN_1
        frameFan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activeControl==false) return;

                if(temperature<MIN) temperature =MIN;
                else if(temperature>MAX) temperature = MAX;
                mode = 1;
                // Fan buttons set both the fan level and an onOff code above ON. The code is what
                // the command carries, because sendMessage does not send mode.
                onOff = 2;
                loadUI();
                delaySendMessage();
            }
        });
        //MODE_FAN_2
        frameFan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activeControl==false) return;

                if(temperature<MIN) temperature =MIN;
                else if(temperature>MAX) temperature = MAX;
                mode = 2;
                onOff = 3;
                loadUI();
                delaySendMessage();
            }
        });
        //MODE_FAN_3
        frameFan3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activeControl==false) return;

                if(temperature<MIN) temperature =MIN;
                else if(temperature>MAX) temperature = MAX;
                onOff = 4;
                mode = 3;
                loadUI();
                delaySendMessage();
            }
        });
        //MODE WIND
        btnMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activeControl==false) return;

                // Toggles between snow and wind. Any value other than MODE_SNOW switches to snow.
                if(windMode==MODE_SNOW) windMode=MODE_WIND;
                else windMode=MODE_SNOW;
                if(temperature<MIN) temperature =MIN;
                else if(temperature>MAX) temperature = MAX;
                loadUI();
                delaySendMessage();
            }
        });
        //ON OFF
        btnOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activeControl==false) return;

                // A fan code of 2 to 4 is not OFF, so pressing here from a fan mode turns the
                // device off.
                if(onOff==OFF) onOff=ON;
                else onOff=OFF;
                loadUI();
                delaySendMessage();
            }
        });
        //minus
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activeControl==false) return;

                if(temperature<MIN) temperature =MIN;
                else if(temperature>MAX) temperature = MAX;
                // Steps down by 0.5 only above the floor. For example, 15.5 becomes 15.0, and 15.0
                // stays 15.0. Either way an off device is switched on, and the command is still
                // sent.
                if(temperature>MIN) {
                    temperature -= 0.5;
                    if (onOff == OFF) onOff = ON;
                    loadUI();
                }else{
                    if (onOff == OFF) onOff = ON;
                    loadUI();
                }
                delaySendMessage();
            }
        });
        //add
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activeControl==false) return;

                if(temperature<MIN) temperature =MIN;
                else if(temperature>MAX) temperature = MAX;
                // Mirror of the minus button. For example, 29.5 becomes 30.0, and 30.0 stays.
                if(temperature<MAX) {
                    temperature += 0.5;
                    if (onOff == OFF) onOff = ON;
                    loadUI();
                }else{
                    if (onOff == OFF) onOff = ON;
                    loadUI();
                }

                delaySendMessage();
            }
        });

    }
    /**
     * Redraws every control from the fields. The branch on onOff picks the on/off icon, the auto
     * label and whether the fan icons follow mode.
     */
    public void loadUI(){

        if(onOff==ON){
            setModeAuto(true);
            loadFanMode();
            imgOnOff.setBackgroundResource(R.drawable.ic_on_01);
        }else if(onOff==OFF){
            imgOnOff.setBackgroundResource(R.drawable.ic_off_01);
            setModeAuto(false);
            setFan1(false);
            setFan2(false);
            setFan3(false);
        }else{
            // Fan codes (2 to 4) show the device as on, with fans drawn from mode and the auto
            // label dimmed.
            imgOnOff.setBackgroundResource(R.drawable.ic_on_01);
            setModeAuto(false);
            loadFanMode();
        }
        loadWindMode();
        loadCurrentTemperature();
        loadTemperature();
    }

    public void loadWindMode(){
        if(windMode==MODE_SNOW){
            imgWindMode.setBackgroundResource(R.drawable.ic_snow_01);
        }else{
            imgWindMode.setBackgroundResource(R.drawable.ic_wind_01);
        }
    }
    /**
     * Lights only the icons of the selected level. A mode outside 1 to 3 leaves the fan icons as
     * they were drawn before.
     */
    public void loadFanMode(){
        switch (mode)
        {
            case MODE_FAN_1:
                setFan1(true);
                setFan2(false);
                setFan3(false);
                break;
            case MODE_FAN_2:
                setFan1(false);
                setFan2(true);
                setFan3(false);
                break;
            case MODE_FAN_3:
                setFan1(false);
                setFan2(false);
                setFan3(true);
                break;
        }
    }
    public void setModeAuto(boolean active){
        if(active) {txtAuto.setTextColor(Color.rgb(255,255,255));}
        else {txtAuto.setTextColor(Color.rgb(156,156,156));}
    };
    public void setFan1(boolean active){
        if(active) {
            imgFan1.setBackgroundResource(R.drawable.ic_fan_1_01);
        }else{
            imgFan1.setBackgroundResource(R.drawable.ic_fan_1_off);
        }
    }
    public void setFan2(boolean active){
        if(active){
            imgFan2_1.setBackgroundResource(R.drawable.ic_fan_1_01);
            imgFan2_2.setBackgroundResource(R.drawable.ic_fan_1_01);

        }else{
            imgFan2_1.setBackgroundResource(R.drawable.ic_fan_1_off);
            imgFan2_2.setBackgroundResource(R.drawable.ic_fan_1_off);
        }
    }
    public void setFan3(boolean active){
        if(active){
            imgFan3_1.setBackgroundResource(R.drawable.ic_fan_1_01);
            imgFan3_2.setBackgroundResource(R.drawable.ic_fan_1_01);
            imgFan3_3.setBackgroundResource(R.drawable.ic_fan_1_01);
        }else{
            imgFan3_1.setBackgroundResource(R.drawable.ic_fan_1_off);
            imgFan3_2.setBackgroundResource(R.drawable.ic_fan_1_off);
            imgFan3_3.setBackgroundResource(R.drawable.ic_fan_1_off);
        }
    }
    public void loadCurrentTemperature(){
        txtCurrentTemperature.setText(currentTemperature+" ℃");
        txtCurrentHumidity.setText(currentHumidity+" %");
    }
    public void loadTemperature(){
        txtTemperature.setText(temperature+" ℃");
        // Any on state, auto or fan, shows the set temperature in white. Off shows it in grey.
        if(onOff>=ON) txtTemperature.setTextColor(Color.rgb(255,255,255));
        else txtTemperature.setTextColor(Color.rgb(156,156,156));
}
    /**
     * Shows the spinner, sends immediately, then locks all buttons for 500 ms. Clicks during that
     * window are dropped rather than queued.
     */
    public void delaySendMessage(){
        waiting.setVisibility(View.VISIBLE);
        sendMessage();
        activeControl= false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activeControl= true;
                waiting.setVisibility(View.GONE);
            }
        },500);
    }
    public void sendMessage(){

        // Fields are joined with no separator: header, onOff, windMode, temperature times ten as
        // an int, then the address. For example, on, snow and 25.5 give header + "10255" +
        // address.
        MyService.sendMessage(ValuesConfigure.HEADER_SEND_SMART_AIR_CONTROL+""+onOff+""+windMode+""+(int)(temperature*10)+""+address,address);

        isControl = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs only when at least one command was sent from this screen.
        if(isControl) {
            LogfileController.getInstance().getDeviceControlMessage(this, address, 27);
        }
    }
}
