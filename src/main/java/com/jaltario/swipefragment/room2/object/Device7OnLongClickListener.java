/*
 * Callback contract: one method receiving the int position of a long click.
 */
package com.jaltario.swipefragment.room2.object;

public interface Device7OnLongClickListener {
    void device7OnLongClick(int position);
}
