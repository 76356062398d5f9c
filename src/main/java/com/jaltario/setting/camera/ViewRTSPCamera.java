/*
 * Plays a camera's RTSP stream into a SurfaceView using VlcVideoLibrary. onCreate reads the "DATA"
 * bundle through loadCameraData, which builds the stream link, then starts playback. onDestroy
 * stops playback. The completion and error callbacks do nothing.
 */
package com.jaltario.setting.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;

import com.pedro.vlc.VlcListener;
import com.pedro.vlc.VlcVideoLibrary;
import com.jaltario.smarthome2019.R;

/**
 * Title        : ViewRTSPCamera
 * Description  : Hiển thị camera khi lấy luồng RTSP
 */

public class ViewRTSPCamera extends Activity implements VlcListener {

    VlcVideoLibrary vlcVideoLibrary;
    SurfaceView surfaceView;

    long cameraId;
    String name = "";
    String cameraIp = "";
    String user = "";
    String password = "";
    String streamVideo = "";
    String moveUp = "";
    String moveDown = "";
    String moveLeft = "";
    String moveRight = "";
    String stopMove = "";
    String cameraProducer = "";
    String downdloadImage = "";

    String link="";
    int port;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_rtspcamera);
        surfaceView=(SurfaceView)findViewById(R.id.surfaceView);
        // Must run before play, because it is what sets link; otherwise the empty string would be
        // played.
        loadCameraData( getIntent().getBundleExtra("DATA"));
        vlcVideoLibrary = new VlcVideoLibrary(this, this,  surfaceView );
        vlcVideoLibrary.play(link);

    }

    public  void  loadCameraData(Bundle b){
        name = b.getString("name");
        cameraIp = b.getString("cameraIp");
        cameraProducer = b.getString("cameraProducer");
        port =b.getInt("port");
        user = b.getString("user");
        password = b.getString("password");

        if (cameraProducer.equals("KBVISION")){
            link="rtsp://"+user+":"+password+"@"+cameraIp+":"+port;
        }
        else {
            link="rtsp://"+user+":"+password+"@"+cameraIp+":"+port+"/onvif1";
         }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from stop is swallowed so teardown always completes.
            vlcVideoLibrary.stop();
        }
        catch (Exception e){}

    }

    /**
     * Completion and errors from the player get no response on screen.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onError() {

    }

}
