package com.jaltario.irrgb;

import com.jaltario.connection.internet.EConnection;
import com.jaltario.smarthome2019.MyService;

import java.util.ArrayList;
import java.util.List;

/**
 * Test double for the app's XMPP link: put in MyService.eConnection, it keeps every frame the app
 * sends (plain text, before encryption) instead of dropping it for want of a server.
 */
class FrameRecorder extends EConnection {
    final List<String> frames = new ArrayList<>();

    FrameRecorder() {
        super((android.content.Context) null);
    }

    static FrameRecorder install() {
        FrameRecorder recorder = new FrameRecorder();
        MyService.eConnection = recorder;
        return recorder;
    }

    @Override
    public void sendMessage(String message, String to) {
        frames.add(message);
    }

    String last(String prefix) {
        for (int i = frames.size() - 1; i >= 0; i--) {
            if (frames.get(i).startsWith(prefix)) return frames.get(i);
        }
        return null;
    }
}
