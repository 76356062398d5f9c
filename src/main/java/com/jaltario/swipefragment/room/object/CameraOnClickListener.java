/*
 * Callback interface with one method taking the int position of a click.
 */
package com.jaltario.swipefragment.room.object;

public interface CameraOnClickListener {
    void cameraOnClick(int position);
}
