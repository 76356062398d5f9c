/*
 * Pairs a VSTCamera with an on/off selection flag. changeChecked flips the flag, so false becomes
 * true and true becomes false.
 */
package com.jaltario.addingclient;

import com.jaltario.database.VSTCamera;

public class MyCameraObject {

    private boolean isActive;

    /**
     * The no-argument constructor leaves a fresh VSTCamera here rather than null.
     */
    private VSTCamera vstCamera = new VSTCamera();

    public MyCameraObject() {
    }

    public MyCameraObject(boolean isActive, VSTCamera vstCamera) {
        this.setActive(isActive);
        this.setVstCamera(vstCamera);
    }

    public void changeChecked(){
        if(isActive()){
            setActive(false);
        }else{
            setActive(true);
        }
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public VSTCamera getVstCamera() {
        return vstCamera;
    }

    public void setVstCamera(VSTCamera vstCamera) {
        this.vstCamera = vstCamera;
    }
}
