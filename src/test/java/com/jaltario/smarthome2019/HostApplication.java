package com.jaltario.smarthome2019;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.WebStandIn;

/**
 * The application as the host starts it: Robolectric's media player plays nothing unless the host
 * tells it what each source holds, so every sound (the alarm tone) is known before the app starts;
 * as Android does for the manifest's providers, Picasso's context provider is created first; and
 * the web services are the local stand-in (a test may point them at one of its own).
 */
public class HostApplication extends MyApplication {
    private static WebStandIn web;

    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Robolectric.setupContentProvider(PicassoProvider.class);
        if (web == null) {
            web = WebStandIn.start();
        }
        web.pointApp();
        super.onCreate();
    }
}
