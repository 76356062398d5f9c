/*
 * Full-screen alarm for a sensor alert. It wakes the device, plays the notification sound, forces
 * the ringer to normal, and shows an icon and text chosen by the alert type. onCreate reads
 * message, type and roomId from the DATA bundle, loads the room's cameras into the static
 * listCamera, then fills the content; a handler closes the screen after three minutes. The OK
 * button can switch the alert device off before closing, and the image and camera buttons hand off
 * to room screens and finish. MyApplication.isAlertShow is set in onCreate and onStart and cleared
 * in onDestroy, which also releases the wake lock.
 */
package com.jaltario.smarthome2019;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;
import com.jaltario.database.VSTCamera;
import com.jaltario.database.VSTCameraDao;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.setting.camera.ListCameraOfRoom;
import com.jaltario.setting.camera.ShowCamera;
import com.jaltario.setting.camera.ShowImageOfRoom;
import com.jaltario.setting.camera.ViewRTSPCamera;

import java.util.ArrayList;

public class Alert extends Activity{
    String type;
    ImageView img,imgShow,imgCamera;
    TextView txtMessage;
    Button alertBtnOk2;
    CheckBox alertDismiss;
    FrameLayout frameAlert;
    String message;
    /**
     * Filled only for a rolling-door alert whose message contains '@'; otherwise it stays empty
     * and alertDismiss sends it as it is.
     */
    String address = "";
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Static reference to the most recently created instance, set in onCreate and not cleared in
     * this class.
     */
    public static Context mContext;
    Handler handler,handler2;
    PowerManager.WakeLock wl;
    /**
     * Static, so every instance shares it; getInitData replaces it on each onCreate and
     * cameraAlertOnClick reads it.
     */
    public static ArrayList<VSTCamera> listCamera = new ArrayList<>();
    public static int index=-1;
    String roomId;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert2);
        alertDismiss = (CheckBox)findViewById(R.id.alertDismiss);
        frameAlert = (FrameLayout)findViewById(R.id.frameAlert2);
        img = (ImageView)findViewById(R.id.imgAlert2);
        imgShow = (ImageView)findViewById(R.id.imgImageAlert2);
        imgCamera = (ImageView)findViewById(R.id.imgCameraAlert2);
        txtMessage = (TextView)findViewById(R.id.alertTxtMessage2);
        alertBtnOk2 = (Button)findViewById(R.id.alertBtnOk2);
        this.setFinishOnTouchOutside(false);
        MyApplication.isAlertShow = true;
        index=-1;
        mContext = this;
        handler = new Handler();
        handler2 = new Handler();
        RippleBackground rippleBackground=(RippleBackground)findViewById(R.id.content);
        rippleBackground.startRippleAnimation();
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        // Acquired without a timeout, so it stays held until onDestroy releases it.
        wl.acquire();
        getWindow().addFlags(6815744);
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
        r.play();
        AudioManager myAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate both switch to normal; any other mode is left as it is.
        switch( myAudioManager.getRingerMode() ){
            case AudioManager.RINGER_MODE_SILENT:
                myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
        }
        // The intent must carry a DATA bundle with message, type and roomId; type must be non-null
        // because setAlertContent calls equals on it.
        Bundle bundle = getIntent().getBundleExtra("DATA");
        message = bundle.getString("message");
        type = bundle.getString("type");
        roomId = bundle.getString("roomId");
        // The cameras load before the content is set; getInitData also makes frameAlert visible.
        getInitData(roomId);
        setAlertContent();
        // 180000 ms is three minutes, so the alert closes itself then even if nobody responds.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },180000);
        alertBtnOk2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissOnClick();
            }
        });
        imgShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertImage();
            }
        });
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraAlertOnClick();
            }
        });

    }

    /**
     * Motion, door and motion-or-door alerts share the theft icon, while gas, smoke and
     * temperature each have their own. A type not listed here leaves the icon and text as the
     * layout set them.
     */
    public void setAlertContent(){
        if(type.equals(ValuesConfigure.ALERT_MOTION_YES)){
            img.setBackgroundResource(R.drawable.metro_alert_theft);
            txtMessage.setText(""+message);
        }else if(type.equals(ValuesConfigure.ALERT_DOOR_OPEN)){
            img.setBackgroundResource(R.drawable.metro_alert_theft);
            txtMessage.setText(""+message);
        }else if(type.equals(ValuesConfigure.ALERT_MOTION_OR_DOOR)){
            img.setBackgroundResource(R.drawable.metro_alert_theft);
            txtMessage.setText(""+message);
        }else if(type.equals(ValuesConfigure.ALERT_TOXIC_GAS)){
            img.setBackgroundResource(R.drawable.metro_alert_gas);
            txtMessage.setText(""+message);
        }else if(type.equals(ValuesConfigure.ALERT_SMOKE)) {
            img.setBackgroundResource(R.drawable.metro_alert_gas_2);
            txtMessage.setText(""+message);
        }else if(type.equals(ValuesConfigure.ALERT_TEMPERATURE)){
            img.setBackgroundResource(R.drawable.metro_alert_fire);
            txtMessage.setText(""+message);
        }
        else if(type.equals(ValuesConfigure.ALERT_ROLLING_DOOR_EMERSENSOR)){
            // message is "<text>@<address>"
            String[] parts = message.split("@");
            // split drops trailing empty strings, so "text@" yields one part and shows the whole
            // message; "Door open@A1" shows "Door open" and stores "A1" in address, and parts
            // after the second are ignored.
            if(parts.length>1){
                String data = parts[0];
                address = parts[1];
                txtMessage.setText(""+data);
            }else {
                txtMessage.setText(""+message);
            }
            img.setBackgroundResource(R.drawable.cuacuoncanhbao);
        }
        else if(type.equals(ValuesConfigure.ALERT_FENCE)) {
            img.setBackgroundResource(R.drawable.chongtromhangrao);
            txtMessage.setText(""+message);
        }
        else if(type.equals(ValuesConfigure.ALERT_SMART_LOCK)) {
            img.setBackgroundResource(R.drawable.khoacanhbao);
            txtMessage.setText(""+message);
        }else if(type.equals(ValuesConfigure.ALERT_ROLLING_DOOR_CONTROL_WHEN_LOCKING)) {
            img.setBackgroundResource(R.drawable.cuacuoncanhbao);
            txtMessage.setText(""+message);
        }
    }


    /**
     * Queries the cameras whose RoomId equals roomId. Any exception is swallowed, leaving
     * listCamera and the button visibility as they were.
     */
    public void getInitData(String roomId){
        try {
            listCamera = (ArrayList<VSTCamera>) MyApplication.daoSession.getVSTCameraDao().queryBuilder().where(VSTCameraDao.Properties.RoomId.eq(roomId)).list();
            frameAlert.setVisibility(View.VISIBLE);
            // The image and camera buttons appear only when the room has at least one camera.
            if(listCamera.size()>0){
                imgShow.setVisibility(View.VISIBLE);
                imgCamera.setVisibility(View.VISIBLE);
            }else {
                imgShow.setVisibility(View.GONE);
                imgCamera.setVisibility(View.GONE);
            }
        }catch (Exception ex){

        }
    }

    /**
     * The device is switched off before logging and closing; if any step throws, the exception is
     * swallowed and the screen stays open.
     */
    public void onDismissOnClick(){
        try{
            alertDismiss();
            saveAlertLog();
            finish();
        }catch(Exception ex){
        }
    }
    /**
     * Sets the flag again each time the screen becomes visible, not just when it is created.
     */
    protected void onStart() {

        super.onStart();
        MyApplication.isAlertShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Back closes the alert without switching the device off.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Releases only a lock that is still held, so a lock already released is not released a
        // second time.
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
        MyApplication.isAlertShow = false;
    }

    /**
     * Acts only when the dismiss box is ticked. Rolling-door alerts send
     * HEADER_SEND_ROLLING_DOOR_ALARM + "0" + address to that address, so address A1 gives the
     * header followed by "0A1"; every other type goes through alertController.
     */
    public void alertDismiss(){
        if(alertDismiss.isChecked()){
            if(type.equals(ValuesConfigure.ALERT_ROLLING_DOOR_EMERSENSOR)){
                MyService.sendMessage(ValuesConfigure.HEADER_SEND_ROLLING_DOOR_ALARM + "0" + address, address);
            }else {
                MyApplication.alertController.turnOffAlertDevice();
            }
        }
    }

    /**
     * Passes roomId in the same DATA bundle shape this screen receives, then closes the alert.
     */
    public void showAlertImage(){
        Intent i = new Intent(this,ShowImageOfRoom.class);
        Bundle bundle = new Bundle();
        bundle.putString("roomId",roomId);
        i.putExtra("DATA",bundle);
        startActivity(i);
        finish();
    }

    /**
     * With one camera, a producer equal to EYESIGHT (ignoring case) opens ShowCamera and any other
     * producer opens ViewRTSPCamera, both with the same bundle keys. Two or more cameras open
     * ListCameraOfRoom for the room, and an empty list does nothing and keeps the alert open.
     */
    public void cameraAlertOnClick(){
        int size = listCamera.size();
        if(size>0) {
            if (size == 1) {
                VSTCamera item = listCamera.get(0);
                if (item.getProducer().equalsIgnoreCase("EYESIGHT")) {
                    //open EYESIGHT camera
                    Intent ii = new Intent(this, ShowCamera.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cameraId", item.getId());
                    bundle.putString("name", item.getName());
                    bundle.putString("cameraIp", item.getCameraIp());
                    bundle.putString("cameraProducer", item.getProducer());
                    bundle.putInt("port", item.getPort());
                    bundle.putString("user", item.getUser());
                    bundle.putString("password", item.getPassword());
                    ii.putExtra("DATA", bundle);
                    startActivity(ii);
                    finish();
                } else {
                    //Open rtsp camera
                    Intent ii = new Intent(this, ViewRTSPCamera.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cameraId", item.getId());
                    bundle.putString("name", item.getName());
                    bundle.putString("cameraIp", item.getCameraIp());
                    bundle.putString("cameraProducer", item.getProducer());
                    bundle.putInt("port", item.getPort());
                    bundle.putString("user", item.getUser());
                    bundle.putString("password", item.getPassword());
                    ii.putExtra("DATA", bundle);
                   startActivity(ii);
                   finish();
                }
            } else {
                Intent ii = new Intent(this, ListCameraOfRoom.class);
                Bundle bundle = new Bundle();
                bundle.putString("roomId",roomId);
                ii.putExtra("DATA", bundle);
               startActivity(ii);
                finish();
            }
        }
    }

    public void saveAlertLog(){

    }


}
