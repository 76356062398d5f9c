/*
 * Callback interface whose single method receives a clicked item's int position.
 */
package com.jaltario.swipefragment.room.object;

public interface DeviceClickListener {
    void deviceClick(int position);
}
