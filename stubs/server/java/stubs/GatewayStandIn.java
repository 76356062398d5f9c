/*
 * Stand-in for the home gateway (a device): signs in to the local XMPP server (prosody, stubs/xmpp/) as the
 * account of each of its nodes (MySecurity.getdeviceAddress of the node address, on xmpp.example), reads the
 * app's frames with the project's own MySecurity and answers them the way ReceiverController expects:
 * node info (%%NINFO) for %%RQTIF and %%CHECK, status feedback (%%DVSFB) computed from each %%DRIVE, touch-lock
 * (%%LCKFB), auto-off (%%AOSFB), gas-sampling (%%FACFB), smart air (%%AIRFB), RGB colour (%%RGBCL) and IR air
 * conditioner (%%ACINF) feedback.
 * Its nodes are listed in stubs/gateway/nodes.txt.
 */
package stubs;

import com.jaltario.security.MySecurity;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.StringUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.CRC32;

public class GatewayStandIn {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 5222;
    public static final String APP_DOMAIN = "home-server.example";
    public static final String DEVICE_DOMAIN = "xmpp.example";
    static final String DEVICE_PASSWORD = "gateway";

    /** One node of the gateway: 12-character address, node type, channel or child count, child entries. */
    public static class Node {
        public final String address, type;
        public final int count;
        public final List<String> children = new ArrayList<>();
        XMPPConnection connection;

        Node(String line) {
            String[] f = line.trim().split("\\s+");
            address = f[0];
            type = f[1];
            count = Integer.parseInt(f[2]);
            for (int i = 3; i < f.length; i++) children.add(f[i]);
        }
    }

    private final MySecurity mySecurity = new MySecurity();
    private final String appJid;
    private final List<Node> nodes = new ArrayList<>();
    private final List<String> received = new ArrayList<>();

    private GatewayStandIn(String appUser) {
        appJid = appUser.contains("@") ? appUser : appUser + "@" + APP_DOMAIN;
    }

    /** Signs the account of each node in stubs/gateway/nodes.txt in at 127.0.0.1:5222, registering it if needed. */
    public static GatewayStandIn start(String appUser) {
        GatewayStandIn g = new GatewayStandIn(appUser);
        try {
            for (String line : Files.readAllLines(nodesFile().toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) g.nodes.add(new Node(line));
            }
            for (Node node : g.nodes) g.signIn(node);
        } catch (Exception e) {
            g.stop();
            throw new IllegalStateException("gateway stand-in: " + e, e);
        }
        return g;
    }

    static File nodesFile() {
        return new File("stubs/gateway/nodes.txt");
    }

    public List<Node> nodes() {
        return nodes;
    }

    private void signIn(final Node node) throws Exception {
        String user = mySecurity.getdeviceAddress(node.address);
        node.connection = connect(DEVICE_DOMAIN, user, DEVICE_PASSWORD);
        node.connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                Message m = (Message) packet;
                // only the app user's frames: other stand-ins may be signed in as the same nodes
                if (m.getBody() != null && appJid.equalsIgnoreCase(StringUtils.parseBareAddress(m.getFrom()))) {
                    onFrame(node, m.getBody());
                }
            }
        }, new MessageTypeFilter(Message.Type.chat));
        node.connection.sendPacket(new Presence(Presence.Type.available));
    }

    /** Connects and signs in on the given domain, creating the account first when the server doesn't know it. */
    static XMPPConnection connect(String domain, String user, String password) throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration(HOST, PORT, domain);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        // a resource of its own, so that stand-ins of parallel runs don't push each other out
        String resource = "standin" + UUID.randomUUID().toString().substring(0, 8);
        XMPPTCPConnection c = new XMPPTCPConnection(config);
        c.connect();
        try {
            c.login(user, password, resource);
        } catch (Exception notKnown) {
            c.disconnect();
            c = new XMPPTCPConnection(config);
            c.connect();
            AccountManager.getInstance(c).createAccount(user, password);
            c.login(user, password, resource);
        }
        return c;
    }

    /** Creates an account for the app on home-server.example if it does not exist yet. */
    public static void registerAccount(String user, String password) {
        try {
            connect(APP_DOMAIN, user, password).disconnect();
        } catch (Exception e) {
            throw new IllegalStateException("account " + user + ": " + e, e);
        }
    }

    private void onFrame(Node node, String body) {
        String frame;
        try {
            byte[] data = Base64.getMimeDecoder().decode(body);
            frame = mySecurity.giaiMaConfigNode(data, data.length);
        } catch (Exception e) {
            return;
        }
        synchronized (received) {
            received.add(frame);
            received.notifyAll();
        }
        if (frame.startsWith("%%RQTIF") || frame.startsWith("%%CHECK")) {
            send(node, nodeInfo(node));
        } else if (frame.startsWith("%%DRIVE")) {
            // %%DRIVE + value + 2-character channel + 12-character node address -> %%DVSFB@value@address+channel
            String rest = frame.substring(7);
            if (rest.length() > 14) {
                String address = rest.substring(rest.length() - 12);
                String channel = rest.substring(rest.length() - 14, rest.length() - 12);
                String value = rest.substring(0, rest.length() - 14);
                send(node, "%%DVSFB@" + value + "@" + address + channel);
            }
        } else if (frame.startsWith("%%INLCK") && frame.length() >= 22 && frame.substring(8, 10).equals("00")) {
            // %%INLCK + lock flag + channel 00 + node password + node address -> %%LCKFB@0@flag@address
            send(node, "%%LCKFB@0@" + frame.charAt(7) + "@" + frame.substring(frame.length() - 12));
        } else if (frame.startsWith("%%AUOFF") && frame.length() == 26) {
            // %%AUOFF + 5-digit delay + channel + node address -> %%AOSFB@delay@address+channel
            send(node, "%%AOSFB@" + Integer.parseInt(frame.substring(7, 12)) + "@" + frame.substring(14) + frame.substring(12, 14));
        } else if (frame.startsWith("%%FACCA") && frame.length() > 7) {
            // gas sampling: accepted, then done
            send(node, "%%FACFB@1@" + frame.substring(7));
            send(node, "%%FACFB@2@" + frame.substring(7));
        } else if (frame.startsWith("%%SETOB") && frame.length() > 8) {
            // %%SETOB + alarm-repeat flag + node address -> %%OBSTT@flag@1@address
            send(node, "%%OBSTT@" + frame.charAt(7) + "@1@" + frame.substring(8));
        } else if (frame.startsWith("%%AIRCT") && frame.length() > 12) {
            // smart air: %%AIRCT + onOff (2..4 = fan 1..3) + wind mode + setpoint x10 (3 digits) + address
            // -> %%AIRFB@onOff@setpoint@room temperature@humidity@wind mode@fan@address (room readings fixed)
            int onOff = frame.charAt(7) - '0';
            send(node, "%%AIRFB@" + onOff + "@" + Integer.parseInt(frame.substring(9, 12)) / 10.0 + "@28.0@60@"
                    + frame.charAt(8) + "@" + (onOff > 1 ? onOff - 1 : onOff) + "@" + frame.substring(12));
        } else if (frame.startsWith("%%RGBSC") && frame.length() > 19) {
            // RGB lamp: %%RGBSC + red, green, blue, brightness (3 digits each) + device id -> %%RGBCL@r@g@b@brightness@device id
            send(node, "%%RGBCL@" + frame.substring(7, 10) + "@" + frame.substring(10, 13) + "@" + frame.substring(13, 16)
                    + "@" + frame.substring(16, 19) + "@" + frame.substring(19));
        } else if (frame.startsWith("%%IROU2") && frame.length() > 17) {
            // IR air conditioner: %%IROU2 + onOff, mode, swing, fan (1 digit each), temperature (2), smart mode (1),
            // favourite temperature (2), index (1) + address -> %%ACINF@the same fields, room temperature after
            // the temperature (fixed)@address
            String f = frame.substring(7);
            send(node, "%%ACINF@" + f.charAt(0) + "@" + f.charAt(1) + "@" + f.charAt(2) + "@" + f.charAt(3) + "@"
                    + f.substring(4, 6) + "@28.0@" + f.charAt(6) + "@" + f.substring(7, 9) + "@" + f.charAt(9) + "@" + f.substring(10));
        }
    }

    /** %%NINFO@type@count[@child entries, padded for gateways]@crc@address */
    static String nodeInfo(Node node) {
        StringBuilder sb = new StringBuilder("%%NINFO@").append(node.type).append('@').append(node.count);
        int fields = 3;
        for (String child : node.children) {
            sb.append('@').append(child);
            fields++;
        }
        if (node.type.startsWith("G")) {
            for (; fields < 7; fields++) sb.append("@0");
        }
        CRC32 crc = new CRC32();
        crc.update(node.address.getBytes(StandardCharsets.US_ASCII));
        return sb.append('@').append(Long.toHexString(crc.getValue()).toUpperCase(Locale.ROOT))
                .append('@').append(node.address).toString();
    }

    private void send(Node node, String plainFrame) {
        try {
            byte[] body = mySecurity.maHoaConfigNode(plainFrame.getBytes("UTF-8"));
            Message m = new Message(appJid, Message.Type.chat);
            m.setBody(Base64.getEncoder().encodeToString(body));
            node.connection.sendPacket(m);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The decrypted frames the app sent, in order. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Waits up to timeoutMs for a frame starting with prefix; returns it or null. */
    public String awaitFrame(String prefix, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (true) {
                for (String f : received) if (f.startsWith(prefix)) return f;
                long left = end - System.currentTimeMillis();
                if (left <= 0) return null;
                try {
                    received.wait(left);
                } catch (InterruptedException e) {
                    return null;
                }
            }
        }
    }

    /** Sends a plain frame (encrypted as the gateway does) to the app user, from the node its last field names. */
    public void sendFrame(String plainFrame) {
        Node from = nodes.get(0);
        for (Node n : nodes) if (plainFrame.contains(n.address)) from = n;
        send(from, plainFrame);
    }

    public void stop() {
        for (Node n : nodes) {
            try {
                if (n.connection != null) n.connection.disconnect();
            } catch (Exception e) {
            }
        }
    }
}
