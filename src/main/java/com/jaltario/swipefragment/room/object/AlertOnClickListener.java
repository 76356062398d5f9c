/*
 * Callback interface that passes an implementer the int position of a click.
 */
package com.jaltario.swipefragment.room.object;

public interface AlertOnClickListener {
    void onClick(int position);
}
