/*
 * Callback interface whose single method receives the int position of a button click.
 */
package com.jaltario.swipefragment.room.object;

public interface DoorOnClickListener {
    void onBtnClick(int position);
}
