/*
 * Rebuilds a VSTCamera from the "DATA" bundle sent by the camera list and shows it in a WebView.
 * onCreate copies the bundle extras into fields, builds the camera and passes it to
 * loadWebViewCamera. That method asks CameraController for an HTML page and loads it into the
 * WebView.
 */
package com.jaltario.setting.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.jaltario.controller.CameraController;
import com.jaltario.database.VSTCamera;
import com.jaltario.smarthome2019.R;

/**
 * Title        : ShowCamera
 * Description  : Hiển thị Camera theo phiên bản Camera.
 */

public class ShowCamera extends Activity {

    String  name = "";
    String   cameraIp= "";
    String    user= "";
    String    password= "";
    String    streamVideo = "";
    String    moveUp  = "";
    String    moveDown = "";
    String    moveLeft= "";
    String    moveRight= "";
    String    stopMove= "";
    String    downdloadImage  = "";
    String    cameraId = "";
    String    cameraProducer = "";
    int port ;
    VSTCamera camera;

    WebView showCameraAlertWebView;
    CameraController cameraController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_camera_alert);
         showCameraAlertWebView=(WebView)findViewById(R.id.showCameraAlertWebView);
         Intent intent = getIntent();
        Bundle b = intent.getBundleExtra("DATA");
        cameraController=new CameraController();
        cameraId = b.getString("cameraId");
        name = b.getString("name");
        cameraIp = b.getString("cameraIp");
        cameraProducer = b.getString("cameraProducer");
        port =b.getInt("port");
        user = b.getString("user");
        password = b.getString("password");
        // The room id and name are passed as "", and the stream, move and snapshot fields still
        // hold their "" initial values because the bundle carries none of them. Only the id, name,
        // address, port, producer and credentials carry data.
        camera=new VSTCamera(cameraId,name,cameraIp,port,cameraProducer,user,password,"","",streamVideo, moveUp, moveDown, moveLeft, moveRight, stopMove, downdloadImage);
        loadWebViewCamera(camera);

    }

    public  void  loadWebViewCamera(VSTCamera vstCamera){
        String dataCamera=cameraController.getDataViewCamera(vstCamera);
        // The HTML string is loaded directly with UTF-8 encoding, with no base URL.
        showCameraAlertWebView.loadData(dataCamera,"text/html","UTF-8");

    }
 }
