package com.jaltario.testsupport;

import com.jaltario.connection.internet.EConnection;
import com.jaltario.smarthome2019.MyService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test double for the app's XMPP link: put in MyService.eConnection, it keeps every frame the app
 * sends to the gateway (plain text, before encryption) and whom it was sent to, where no XMPP server
 * runs. Synchronized, as worker threads send too.
 */
public class SentFrames extends EConnection {
    public final List<String> frames = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> to = new ArrayList<>();

    SentFrames() {
        super((android.content.Context) null);
    }

    public static SentFrames install() {
        SentFrames recorder = new SentFrames();
        MyService.eConnection = recorder;
        return recorder;
    }

    @Override
    public void sendMessage(String message, String to) {
        synchronized (frames) {
            frames.add(message);
            this.to.add(to);
        }
    }

    /** The last frame sent that starts with prefix, or null. */
    public String last(String prefix) {
        synchronized (frames) {
            for (int i = frames.size() - 1; i >= 0; i--) {
                if (frames.get(i).startsWith(prefix)) return frames.get(i);
            }
        }
        return null;
    }
}
