/*
 * Callback interface whose single method receives an int view index on click.
 */
package com.jaltario.swipefragment.room.object;

public interface LockOnClickListener {
    void lockOnClick(int indexView);
}
