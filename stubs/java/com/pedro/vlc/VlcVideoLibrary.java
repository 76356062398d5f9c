/*
 * Stand-in for the VLC wrapper library's player (com.pedro.vlc), which no registry serves. A camera stream is a
 * device: this player plays nothing; it reports each play request to its listener as finished, on the main thread.
 */
package com.pedro.vlc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class VlcVideoLibrary {
    private final VlcListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;

    public VlcVideoLibrary(Context context, VlcListener listener, SurfaceView surfaceView) {
        this.listener = listener;
    }

    public void play(String endPoint) {
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playing) {
                    playing = false;
                    listener.onComplete();
                }
            }
        });
    }

    public void stop() {
        playing = false;
    }
}
