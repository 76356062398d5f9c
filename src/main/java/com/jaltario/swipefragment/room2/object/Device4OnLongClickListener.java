/*
 * Callback contract: one method receiving the int position of a long click.
 */
package com.jaltario.swipefragment.room2.object;

public interface Device4OnLongClickListener {
    void device4OnLongClick(int position);
}
