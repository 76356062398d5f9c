/*
 * Reads and writes camera rows through the DAO session held on MyApplication, and turns a stored
 * camera into either an HTML snippet or an activity launch. getInstance hands out one lazily
 * created instance. The controller keeps no state of its own, so every call goes straight to the
 * database. Several read methods swallow exceptions and return false or an empty list.
 * insertCamera, deleteCamera and the plain list queries let exceptions reach the caller.
 */
package com.jaltario.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jaltario.database.VSTCamera;
import com.jaltario.database.VSTCameraDao;
import com.jaltario.setting.camera.ShowCamera;
import com.jaltario.setting.camera.ViewRTSPCamera;
import com.jaltario.smarthome2019.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class CameraController {

    public static CameraController cameraController;

    /**
     * Creates the shared instance on the first call; it carries no fields, so every caller gets
     * the same stateless helper.
     */
    public static CameraController getInstance() {
        if (cameraController == null) {
            cameraController = new CameraController();
        }
        return cameraController;
    }

    /**
     * Returns every camera row without a filter; unlike getAllListCamera, database errors
     * propagate to the caller here.
     */
    public List<VSTCamera> getListCamera() {
        return MyApplication.daoSession.getVSTCameraDao().queryBuilder().list();
    }

    /**
     * Filters on RoomId equal to roomId; a room with no cameras yields an empty list.
     */
    public List<VSTCamera> getListCameraOfRoom(String roomId) {
        return MyApplication.daoSession.getVSTCameraDao().queryBuilder().where(VSTCameraDao.Properties.RoomId.eq(roomId)).list();
    }

    /**
     * Exceptions are passed on to the caller, so a row that was not written is reported.
     * updateCamera instead catches and drops them.
     */
    public void insertCamera(VSTCamera camera) {
        try {
            MyApplication.daoSession.getVSTCameraDao().insert(camera);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Any exception from the update is dropped, so callers such as updateAllCameraIp get no signal
     * when a row was not written.
     */
    public void updateCamera(VSTCamera camera) {
        try {
            MyApplication.daoSession.getVSTCameraDao().update(camera);
        } catch (Exception ex) {
        }
    }

    /**
     * Builds a page whose single img tag loads the camera's videostream.cgi over HTTP. User and
     * password pass through Uri.encode so characters like & or spaces stay inside their parameter;
     * a user "a b" becomes user=a%20b.
     */
    public String getDataViewCamera(VSTCamera cameraContent) {
        return "<html><body>\n" +
                "<img src=\"http://" + cameraContent.getCameraIp() + ":" + cameraContent.getPort() + "/videostream.cgi?user=" + Uri.encode(cameraContent.getUser()) + "&password=" + Uri.encode(cameraContent.getPassword()) + "\" width=\"100%\" height=\"100%\">\n" +
                "</body></html>";
    }

    public void deleteCamera(VSTCamera camera) {
        MyApplication.daoSession.getVSTCameraDao().delete(camera);
    }

    //Kiem tra trong phong co bat ky camera hay khong
    public boolean checkCameraOfRoom(String roomId) {
        try {
            // Copies the query result into a new list and uses only its size, so true means at
            // least one camera has this roomId; errors count as none.
            List<VSTCamera> tmp = new ArrayList<>();
            tmp.addAll(MyApplication.daoSession.getVSTCameraDao().queryBuilder().where(VSTCameraDao.Properties.RoomId.eq(roomId)).list());
            if (tmp.size() > 0) return true;
            else return false;
        } catch (Exception ex) {
            return false;
        }
    }

    //Lay camera len
    public void getViewCamera(VSTCamera objCameraContent
            , Context context) {
        // Unpacks the camera fields into a Bundle under fixed string keys. These keys are what the
        // launched activity receives, so renaming one here changes what arrives there.
        try {
            String cameraName = objCameraContent.getName();
            String cameraIp = objCameraContent.getCameraIp();
            int port = objCameraContent.getPort();
            String user = objCameraContent.getUser();
            String password = objCameraContent.getPassword();
            String streamVideo = objCameraContent.getStreamVideo();
            String moveUp = objCameraContent.getMoveUp();
            String cameraPro = objCameraContent.getProducer();
            String moveDown = objCameraContent.getMoveDown();
            String moveLeft = objCameraContent.getMoveLeft();
            String moveRight = objCameraContent.getMoveRight();
            String stopMove = objCameraContent.getStopMove();
                String downLoadImage=objCameraContent.getDowndloadImage();
            String cameraId=objCameraContent.getId();
            Bundle bundle = new Bundle();
            bundle.putString("cameraId", cameraId);
            bundle.putString("name", cameraName);
            bundle.putString("cameraIp", cameraIp);
            bundle.putInt("port", port);
            bundle.putString("cameraProducer", cameraPro);
            bundle.putString("user", user);
            bundle.putString("password", password);
            bundle.putString("streamVideo", streamVideo);
            bundle.putString("moveUp", moveUp);
            bundle.putString("moveDown", moveDown);
            bundle.putString("moveLeft", moveLeft);
            bundle.putString("moveRight", moveRight);
            bundle.putString("stopMove", stopMove);
            bundle.putString("downdloadImage",downLoadImage);
            // EYESIGHT cameras open ShowCamera and every other producer opens ViewRTSPCamera; both
            // get the same bundle under the DATA extra. A null producer throws here, the catch
            // drops it and no screen opens.
            if (cameraPro.equals("EYESIGHT")) {
                Intent intent = new Intent(context, ShowCamera.class);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ViewRTSPCamera.class);
                intent.putExtra("DATA", bundle);
                context.startActivity(intent);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Unlike getListCamera, a failing query yields an empty list rather than an exception.
     */
    public ArrayList<VSTCamera> getAllListCamera() {
        ArrayList<VSTCamera> listAllCamera=new ArrayList<>();
        try{
            listAllCamera.addAll(MyApplication.daoSession.getVSTCameraDao().queryBuilder().list());
        }catch (Exception ex){

        }
        return listAllCamera;
    }
    /**
     * True only if the camera table has at least one row; a query error counts as no cameras.
     */
    public boolean checkCamera(){
        try{
            ArrayList<VSTCamera> listAllCamera=new ArrayList<>();
            listAllCamera.addAll(MyApplication.daoSession.getVSTCameraDao().queryBuilder().list());
            if(listAllCamera.size()>0) return true;
            else return false;
        }catch (Exception ex){
            return false;
        }
    }
    /**
     * Sets the same IP on every stored camera with one update per row; updateCamera swallows a
     * failed row and the loop goes on with the rest.
     */
    public void updateAllCameraIp(String cameraIp){
        try{
            ArrayList<VSTCamera> listAllCamera=getAllListCamera();
            for(VSTCamera camera : listAllCamera){
                camera.setCameraIp(cameraIp);
                updateCamera(camera);
            }
        }catch (Exception ex){

        }
    }
    /**
     * Counts by loading all rows; a query error gives 0.
     */
    public int getNumberOfCamera(){
        return getAllListCamera().size();
    }
}
