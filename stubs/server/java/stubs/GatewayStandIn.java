/*
 * Stand-in for the home gateway (a device): signs in to the local XMPP server (prosody, stubs/xmpp/) as the
 * account of each of its nodes (MySecurity.getdeviceAddress of the node address, on xmpp.example), reads the
 * app's frames with the project's own MySecurity and answers each frame that a screen waits for the way
 * ReceiverController and the controllers it calls expect, computed from the frame (values, channel, address,
 * checksum) and from what the node keeps (its rolling door, the smart locks on its channels):
 * - node info (%%NINFO) for %%RQTIF and %%CHECK;
 * - switches, dimmers, scenes: %%DVSFB for each device of a %%DRIVE or %%QUICK, touch lock %%LCKFB for %%INLCK,
 *   auto-off %%AOSFB for %%AUOFF, alarm repeat %%OBSTT for %%SETOB, alarm mode %%ALMOD for %%ALMMO;
 * - gas sampling %%FACFB, smart air %%AIRFB, RGB colour %%RGBCL, IR air conditioner %%ACINF;
 * - touch link %%SCTFB for %%SETCT, motion automation %%AUSOK for %%AUSET, sensor context %%ASCFB for %%ALSCE;
 * - rolling door (RD node): status %%RDSTT for %%DRIVE and %%SIREN, password %%RDCPW for %%RQRDP, lock security
 *   %%RDLST for %%RDLCK, admin password %%RDPWD for %%CONFG..RDP, settings %%RDSFB and %%RDCFB for %%RDCFG,
 *   obstacle alarm %%RDPAF for %%RDPDA; a door starts closed, unlocked, with admin password DOOR_PASSWORD;
 * - smart lock (gateway channel): token %%RTOKK for %%RQRTO, motor %%LMOTO (or wrong password %%WRPWD) for
 *   %%ULOCK/%%LCKSL, %%RPWOK/%%TPWOK for the %%CONFG..RPW/TPW passwords, auto-lock %%ARLST for %%AURLK, temporary
 *   keys %%TTPCO for %%STTPW and %%TTPDE for %%DTTPW, passwords %%CURPW for %%RQPWD, key list %%TPWFB for %%TPWRQ;
 *   a lock starts unlocked with no password and no key.
 * A frame too short for its layout gets no answer. Its nodes are listed in stubs/gateway/nodes.txt.
 * Fixed readings of its devices, not computed from the frame: a room temperature of 28.0 and humidity of 60 in
 * %%AIRFB (28.0 also in %%ACINF), gas sampling (%%FACCA) always accepted and done, alarm repeat (%%OBSTT) status 1.
 * It also signs in as the vendor's time server (ValuesConfigure.ACCOUNT_REQUEST_TIME on xmpp.example, where the app
 * sends %%RQTML) and answers each %%RQTML with %%STIML + the machine clock's seconds in hex.
 * Like a device, whose radio and motor act first, it answers each frame ANSWER_PAUSE_MS after it came, on a timer
 * thread of its own, so that a pause for one frame holds up no other frame or node.
 */
package stubs;

import com.jaltario.define.ValuesConfigure;
import com.jaltario.security.MyCheckSum;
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
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

public class GatewayStandIn {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 5222;
    public static final String APP_DOMAIN = "home-server.example";
    public static final String DEVICE_DOMAIN = "xmpp.example";
    static final String DEVICE_PASSWORD = "gateway";

    /** Admin password of a rolling door until the app changes it (the app asks for at least 4 characters). */
    static final String DOOR_PASSWORD = "1234";

    /** How long a device takes to answer a frame, in milliseconds. */
    static final long ANSWER_PAUSE_MS = 300;

    /** Node type of the time server's account, whose address is the account name itself. */
    static final String TIME_SERVER = "TS";

    /** One node of the gateway: 12-character address, node type, channel or child count, child entries. */
    static class Node {
        final String address, type;
        final int count;
        final List<String> children = new ArrayList<>();
        final Door door = new Door();
        final Map<String, Lock> locks = new HashMap<>(); // by lock address (node address + channel)
        XMPPConnection connection;

        Node(String line) {
            String[] f = line.trim().split("\\s+");
            address = f[0];
            type = f[1];
            count = Integer.parseInt(f[2]);
            for (int i = 3; i < f.length; i++) children.add(f[i]);
        }

        Lock lock(String lockAddress) {
            Lock lock = locks.get(lockAddress);
            if (lock == null) locks.put(lockAddress, lock = new Lock());
            return lock;
        }
    }

    /** A rolling door: position 0 closed, 1 open, 2 part open; lock security, siren. */
    static class Door {
        int position, locked, siren;
        String password = DOOR_PASSWORD;
    }

    /** A smart lock: motor 1 locked, 0 unlocked; passwords (null until set), last token, temporary keys by index. */
    static class Lock {
        int motor;
        String lockPassword, touchPassword, token;
        final Map<String, String> keys = new TreeMap<>(); // index -> start hex + end hex + 6-digit key
    }

    interface Handler {
        void answer(Node node, String frame);
    }

    private final MySecurity mySecurity = new MySecurity();
    private final String appJid;
    private final List<Node> nodes = new ArrayList<>();
    private final List<String> received = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final ScheduledExecutorService answers = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "gateway-stand-in-answers");
        t.setDaemon(true);
        return t;
    });

    private GatewayStandIn(String appUser) {
        appJid = appUser.contains("@") ? appUser : appUser + "@" + APP_DOMAIN;
        // frame handlers by header; "a" is the 12-character node address at the end of a frame
        handlers.put("%%RQTIF", (n, f) -> send(n, nodeInfo(n)));
        handlers.put("%%CHECK", (n, f) -> send(n, nodeInfo(n)));
        handlers.put("%%DRIVE", (n, f) -> {
            if (n.type.equals("RD")) {
                // %%DRIVE + 900 up, 901 pause, 902 down, 600 two thirds + a -> the door's status
                String command = f.substring(7, 10);
                if (command.equals("900")) n.door.position = 1;
                else if (command.equals("902")) n.door.position = 0;
                else if (command.equals("600")) n.door.position = 2;
                send(n, doorStatus(n));
            } else {
                // %%DRIVE + value + 2-character channel + a -> %%DVSFB@value@a+channel
                String channel = f.substring(f.length() - 14, f.length() - 12);
                send(n, "%%DVSFB@" + f.substring(7, f.length() - 14) + "@" + tail(f, 12) + channel);
            }
        });
        // %%QUICK + (value + channel + a) for each device of a scene on this node -> one %%DVSFB each
        handlers.put("%%QUICK", (n, f) -> {
            for (String device : f.substring(7).split(n.address)) {
                int c = device.length() - 2;
                if (c > 0) send(n, "%%DVSFB@" + device.substring(0, c) + "@" + n.address + device.substring(c));
            }
        });
        // %%INLCK + lock flag + channel 00 + node password + a -> %%LCKFB@0@flag@a
        handlers.put("%%INLCK", (n, f) -> {
            if (f.substring(8, 10).equals("00")) send(n, "%%LCKFB@0@" + f.charAt(7) + "@" + tail(f, 12));
        });
        // %%AUOFF + 5-digit delay + channel + a -> %%AOSFB@delay@a+channel
        handlers.put("%%AUOFF", (n, f) ->
                send(n, "%%AOSFB@" + Integer.parseInt(f.substring(7, 12)) + "@" + f.substring(14, 26) + f.substring(12, 14)));
        // %%FACCA + a: gas sampling accepted, then done
        handlers.put("%%FACCA", (n, f) -> {
            send(n, "%%FACFB@1@" + f.substring(7));
            send(n, "%%FACFB@2@" + f.substring(7));
        });
        // %%SETOB + alarm-repeat flag + a -> %%OBSTT@flag@1@a
        handlers.put("%%SETOB", (n, f) -> send(n, "%%OBSTT@" + f.charAt(7) + "@1@" + f.substring(8)));
        // %%ALMMO + alarm mode + one or more addresses -> %%ALMOD@mode@address for each
        handlers.put("%%ALMMO", (n, f) -> {
            Set<String> addresses = new LinkedHashSet<>();
            for (int i = 8; i + 12 <= f.length(); i += 12) addresses.add(f.substring(i, i + 12));
            for (String address : addresses) send(n, "%%ALMOD@" + f.charAt(7) + "@" + address);
        });
        // smart air: %%AIRCT + onOff (2..4 = fan 1..3) + wind mode + setpoint x10 (3 digits) + a
        // -> %%AIRFB@onOff@setpoint@room temperature@humidity@wind mode@fan@a (room readings fixed)
        handlers.put("%%AIRCT", (n, f) -> {
            int onOff = f.charAt(7) - '0';
            send(n, "%%AIRFB@" + onOff + "@" + Integer.parseInt(f.substring(9, 12)) / 10.0 + "@28.0@60@"
                    + f.charAt(8) + "@" + (onOff > 1 ? onOff - 1 : onOff) + "@" + f.substring(12));
        });
        // RGB lamp: %%RGBSC + red, green, blue, brightness (3 digits each) + device id -> %%RGBCL@r@g@b@brightness@device id
        handlers.put("%%RGBSC", (n, f) -> send(n, "%%RGBCL@" + f.substring(7, 10) + "@" + f.substring(10, 13) + "@"
                + f.substring(13, 16) + "@" + f.substring(16, 19) + "@" + f.substring(19)));
        // IR air conditioner: %%IROU2 + onOff, mode, swing, fan (1 digit each), temperature (2), smart mode (1),
        // favourite temperature (2), index (1) + a -> %%ACINF@the same fields, room temperature after the
        // temperature (fixed)@a
        handlers.put("%%IROU2", (n, f) -> {
            String v = f.substring(7);
            send(n, "%%ACINF@" + v.charAt(0) + "@" + v.charAt(1) + "@" + v.charAt(2) + "@" + v.charAt(3) + "@"
                    + v.substring(4, 6) + "@28.0@" + v.charAt(6) + "@" + v.substring(7, 9) + "@" + v.charAt(9) + "@" + v.substring(10));
        });
        // touch link: %%SETCT + 2-character channel + link flag + context id + a -> %%SCTFB@channel@context id@a
        handlers.put("%%SETCT", (n, f) ->
                send(n, "%%SCTFB@" + f.substring(7, 9) + "@" + f.substring(10, f.length() - 12) + "@" + tail(f, 12)));
        // motion automation: %%AUSET + on/off + zeros, light, context id, zeros + motion channel + a
        // -> %%AUSOK@a+channel
        handlers.put("%%AUSET", (n, f) -> send(n, "%%AUSOK@" + childAddress(f)));
        // sensor context: %%ALSCE + level + context id + channel + a -> %%ASCFB@sensor: a+channel for a gateway's
        // tag, a alone for a node of its own (the app then sends channel 0)
        handlers.put("%%ALSCE", (n, f) ->
                send(n, "%%ASCFB@" + (n.type.startsWith("G") ? childAddress(f) : tail(f, 12))));
        handlers.put("%%CONFG", this::config);
        // time server: %%RQTML -> %%STIML + the machine clock's seconds in hex
        handlers.put("%%RQTML", (n, f) ->
                send(n, "%%STIML" + Long.toHexString(System.currentTimeMillis() / 1000).toUpperCase(Locale.ROOT)));

        // rolling door, a = its node address
        // %%SIREN + 0/1 + a -> the door's status with the siren
        handlers.put("%%SIREN", (n, f) -> {
            n.door.siren = f.charAt(7) - '0';
            send(n, doorStatus(n));
        });
        // %%RQRDP + a -> %%RDCPW@lock security@admin password@a
        handlers.put("%%RQRDP", (n, f) -> send(n, "%%RDCPW@" + n.door.locked + "@" + n.door.password + "@" + tail(f, 12)));
        // %%RDLCK + new lock flag + admin password + a
        // -> %%RDLST@lock security@notify 1@result (0 done, 4 wrong password)@a
        handlers.put("%%RDLCK", (n, f) -> {
            boolean ok = f.substring(8, f.length() - 12).equals(n.door.password);
            if (ok) n.door.locked = f.charAt(7) - '0';
            send(n, "%%RDLST@" + n.door.locked + "@1@" + (ok ? 0 : 4) + "@" + tail(f, 12));
        });
        // %%RDCFG + close and open seconds (3 digits each) + signal line, obstacle input, force, context, auto stop
        // (1 digit each) + a -> %%RDSFB@the settings@a, then %%RDCFB@1@a (%%RDCFB@0@a when the layout is wrong)
        handlers.put("%%RDCFG", (n, f) -> {
            boolean ok = f.length() == 30 && f.substring(7, 18).matches("[0-9]+");
            if (ok) {
                send(n, "%%RDSFB@" + Integer.parseInt(f.substring(7, 10)) + "@" + Integer.parseInt(f.substring(10, 13)) + "@"
                        + String.join("@", f.substring(13, 18).split("")) + "@" + tail(f, 12));
            }
            send(n, "%%RDCFB@" + (ok ? 1 : 0) + "@" + tail(f, 12));
        });
        // %%RDPDA + obstacle alarm 0/1 + a -> %%RDPAF@value@a
        handlers.put("%%RDPDA", (n, f) -> send(n, "%%RDPAF@" + f.charAt(7) + "@" + tail(f, 12)));

        // smart lock, l = lock address: a + the channel character just before a
        // %%RQRTO + channel + a -> %%RTOKK@new 8-character token@l
        handlers.put("%%RQRTO", (n, f) -> {
            Lock lock = n.lock(childAddress(f));
            lock.token = String.format(Locale.ROOT, "%08X", random.nextInt());
            send(n, "%%RTOKK@" + lock.token + "@" + childAddress(f));
        });
        handlers.put("%%ULOCK", this::motor);
        handlers.put("%%LCKSL", this::motor);
        // %%AURLK + auto-lock 0/1 + channel + a -> %%ARLST@auto-lock@l
        handlers.put("%%AURLK", (n, f) -> send(n, "%%ARLST@" + f.charAt(7) + "@" + childAddress(f)));
        // %%STTPW + key index + start hex (8) + end hex (8) + 6-digit key + channel + a
        // -> %%TTPCO@index@crc32 of start+end+key@l
        handlers.put("%%STTPW", (n, f) -> {
            String index = f.substring(7, f.length() - 35), key = f.substring(f.length() - 35, f.length() - 13);
            n.lock(childAddress(f)).keys.put(index, key);
            send(n, "%%TTPCO@" + index + "@" + new MyCheckSum().getStringChecksum(key) + "@" + childAddress(f));
        });
        // %%DTTPW + key index + channel + a -> %%TTPDE@index@l
        handlers.put("%%DTTPW", (n, f) -> {
            String index = f.substring(7, f.length() - 13);
            n.lock(childAddress(f)).keys.remove(index);
            send(n, "%%TTPDE@" + index + "@" + childAddress(f));
        });
        // %%RQPWD + node config password + channel + a -> %%CURPW@which are set (1 lock, 2 touch pad, 3 both, 4 none)
        // @touch-pad password@lock password@l (0 for one not set)
        handlers.put("%%RQPWD", (n, f) -> {
            Lock lock = n.lock(childAddress(f));
            int set = lock.lockPassword == null ? (lock.touchPassword == null ? 4 : 2) : (lock.touchPassword == null ? 1 : 3);
            send(n, "%%CURPW@" + set + "@" + (lock.touchPassword == null ? "0" : lock.touchPassword) + "@"
                    + (lock.lockPassword == null ? "0" : lock.lockPassword) + "@" + childAddress(f));
        });
        // %%TPWRQ + channel + a -> %%TPWFB then !index@1 (on)@start hex@end hex@key for each key, then !l
        handlers.put("%%TPWRQ", (n, f) -> {
            StringBuilder list = new StringBuilder("%%TPWFB");
            for (Map.Entry<String, String> k : n.lock(childAddress(f)).keys.entrySet()) {
                String v = k.getValue();
                list.append('!').append(k.getKey()).append("@1@").append(v, 0, 8).append('@').append(v, 8, 16)
                        .append('@').append(v.substring(16));
            }
            send(n, list.append('!').append(childAddress(f)).toString());
        });
    }

    /** %%RDSTT@position@lock security@moving (0 stopped)@limit-switch error@siren@lower switch@emergency@obstacle@a */
    static String doorStatus(Node n) {
        return "%%RDSTT@" + n.door.position + "@" + n.door.locked + "@0@0@" + n.door.siren + "@"
                + (n.door.position == 0 ? 0 : 1) + "@0@0@" + n.address;
    }

    /**
     * %%CONFG + node config password (8) + kind + ...: RDP + new door password + its crc32 + a -> %%RDPWD@result
     * (0 done, 2 checksum wrong)@a; RPW (lock) or TPW (touch pad) + password + its crc32 + channel + a ->
     * %%RPWOK or %%TPWOK@crc32@l, none when the checksum is wrong.
     */
    private void config(Node n, String f) {
        String kind = f.substring(15, 18);
        if (kind.equals("RDP")) {
            String password = f.substring(18, f.length() - 20), crc = f.substring(f.length() - 20, f.length() - 12);
            boolean ok = crc.equalsIgnoreCase(new MyCheckSum().getStringChecksum(password));
            if (ok) n.door.password = password;
            send(n, "%%RDPWD@" + (ok ? 0 : 2) + "@" + tail(f, 12));
        } else if (kind.equals("RPW") || kind.equals("TPW")) {
            String password = f.substring(18, f.length() - 21), crc = f.substring(f.length() - 21, f.length() - 13);
            if (!crc.equalsIgnoreCase(new MyCheckSum().getStringChecksum(password))) return;
            Lock lock = n.lock(childAddress(f));
            if (kind.equals("RPW")) lock.lockPassword = password;
            else lock.touchPassword = password;
            send(n, (kind.equals("RPW") ? "%%RPWOK@" : "%%TPWOK@") + crc + "@" + childAddress(f));
        }
    }

    /**
     * %%ULOCK (unlock) or %%LCKSL (lock) + code + channel + a. The code is crc32(crc32(the first 8 characters of
     * the lock password interleaved with those of the last token) + lock password), as ActivityUnLock builds it.
     * Right code -> %%LMOTO@motor (0 unlocked, 1 locked)@1 (from the app)@0 (tick stamp)@0 ticks ago@l;
     * otherwise -> %%WRPWD@0@0@l. A token serves once.
     */
    private void motor(Node n, String f) {
        Lock lock = n.lock(childAddress(f));
        String code = f.substring(7, f.length() - 13), expected = null;
        if (lock.lockPassword != null && lock.lockPassword.length() >= 8 && lock.token != null) {
            StringBuilder mixed = new StringBuilder();
            for (int i = 0; i < 8; i++) mixed.append(lock.lockPassword.charAt(i)).append(lock.token.charAt(i));
            MyCheckSum sum = new MyCheckSum();
            expected = sum.getStringChecksum(sum.getStringChecksum(mixed.toString()) + lock.lockPassword);
        }
        lock.token = null;
        if (code.equalsIgnoreCase(expected)) {
            lock.motor = f.startsWith("%%ULOCK") ? 0 : 1;
            send(n, "%%LMOTO@" + lock.motor + "@1@0@0@" + childAddress(f));
        } else {
            send(n, "%%WRPWD@0@0@" + childAddress(f));
        }
    }

    /** The last n characters of a frame. */
    static String tail(String frame, int n) {
        return frame.substring(frame.length() - n);
    }

    /** A gateway child's address (a lock or a tag): a + the channel character just before a, at a frame's end. */
    static String childAddress(String frame) {
        return tail(frame, 12) + frame.charAt(frame.length() - 13);
    }

    /**
     * Signs the account of each node in stubs/gateway/nodes.txt and the time server's account in at 127.0.0.1:5222,
     * registering each if needed.
     */
    public static GatewayStandIn start(String appUser) {
        GatewayStandIn g = new GatewayStandIn(appUser);
        try {
            for (String line : Files.readAllLines(nodesFile().toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) g.nodes.add(new Node(line));
            }
            g.nodes.add(new Node(ValuesConfigure.ACCOUNT_REQUEST_TIME + " " + TIME_SERVER + " 0"));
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

    private void signIn(final Node node) throws Exception {
        String user = node.type.equals(TIME_SERVER) ? node.address : mySecurity.getdeviceAddress(node.address);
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
        Handler handler = frame.length() < 7 ? null : handlers.get(frame.substring(0, 7));
        if (handler == null) return;
        answers.schedule(() -> {
            try {
                handler.answer(node, frame);
            } catch (RuntimeException tooShort) {
                // a frame that doesn't fit its layout gets no answer
            }
        }, ANSWER_PAUSE_MS, TimeUnit.MILLISECONDS);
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

    public void stop() {
        for (Node n : nodes) {
            try {
                if (n.connection != null) n.connection.disconnect();
            } catch (Exception e) {
            }
        }
        answers.shutdownNow();
    }
}
