package com.jaltario.settings;

import com.jaltario.connection.internet.EConnection;
import com.jaltario.smarthome2019.MyService;

import java.util.ArrayList;
import java.util.List;

/**
 * Put in MyService.eConnection, keeps every frame the app sends to the gateway (plain text, before
 * encryption) where no XMPP server runs.
 */
class GatewayFrames extends EConnection {
    final List<String> frames = new ArrayList<>();
    final List<String> to = new ArrayList<>();

    GatewayFrames() {
        super((android.content.Context) null);
    }

    static GatewayFrames install() {
        GatewayFrames recorder = new GatewayFrames();
        MyService.eConnection = recorder;
        return recorder;
    }

    @Override
    public void sendMessage(String message, String to) {
        frames.add(message);
        this.to.add(to);
    }

    String last(String prefix) {
        for (int i = frames.size() - 1; i >= 0; i--) {
            if (frames.get(i).startsWith(prefix)) return frames.get(i);
        }
        return null;
    }
}
