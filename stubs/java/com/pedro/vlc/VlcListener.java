/*
 * Stand-in for the VLC wrapper library's listener (com.pedro.vlc), which no registry serves: only the members
 * that the app calls.
 */
package com.pedro.vlc;

public interface VlcListener {
    void onComplete();

    void onError();
}
