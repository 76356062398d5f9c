/*
 * Callback contract: one method receiving the int position of a click.
 */
package com.jaltario.swipefragment.room2.object;

public interface RoomOnClickListener {
    void roomOnClick(int position);
}
