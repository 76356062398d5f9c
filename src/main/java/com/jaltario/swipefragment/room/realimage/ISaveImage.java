/*
 * Callback that receives whether an image save succeeded.
 */
package com.jaltario.swipefragment.room.realimage;

public interface ISaveImage {
    void saveResult(Boolean result);
}
