/*
 * Callback interface whose single method receives an int view index on long click.
 */
package com.jaltario.swipefragment.room.object;

public interface LockOnLongClickListener {
    void lockOnLongClick(int indexView);
}
