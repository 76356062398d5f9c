/*
 * Maintains one XMPP chat connection through Smack and moves text messages over it.
 * connectToNetwork builds the connection in XMPPThread.run, logs in, starts a pinger thread and
 * registers a chat listener. That listener passes each incoming body to the OnMessageReceived
 * callback, either as it is or after Base64 decoding and
 * MyApplication.mySecurity.giaiMaConfigNode. sendMessage goes the other way: maHoaConfigNode, then
 * Base64, then a chat packet. The connection, the last sender address and the presence counter are
 * static, so every EConnection instance shares them, and the pinger ends itself once disconnect
 * clears the connection.
 */
package com.jaltario.connection.internet;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.jaltario.controller.eventbusobject.ConnectionMessage;
import com.jaltario.define.ValuesConfigure;
import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.MyService;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.StringUtils;

public class EConnection {

    /**
     * Milliseconds PingTask sleeps between pings; sendPing's own wait of up to 30 seconds adds to
     * this, so consecutive pings can be up to a minute apart.
     */
    private static final long PING_INTERVAL = 30000;
    // the thread we will be using to poll if the Android device is still connected by way of a ping to the server
    Thread pingThread;

    /**
     * Bare address (user@host, without resource) of the sender of the most recent message with a
     * body; static, so it is shared across all instances.
     */
    public static String XMPPFromName = "";

    Context context;

    /**
     * Counts sendPing calls so that every third call also resends an available presence; reset to
     * 0 when it reaches 3.
     */
    public static int countToSendPresence = 0;

    static {
        try {
            // Loading these Smack classes by name runs their static initializers before any
            // connection is built; a missing class is ignored.
            Class.forName("org.jivesoftware.smack.ReconnectionManager");
            Class.forName("org.jivesoftware.smackx.disco.ServiceDiscoveryManager");
        } catch (ClassNotFoundException ex) {
            // problem loading reconnection manager
        }
    }

    protected static final String TAG = "XmppConnection";

    private String serverAddress;
    private String loginUser;
    private String passwordUser;

    /**
     * Set true once XMPPThread.run has finished registering its listeners and false if that setup
     * throws.
     */
    private boolean mRun = false;
    private int stateUser;
    private String mServerMessage;

    XMPPThread xmppThread = null;
    /**
     * Static and shared by every instance: IsConnected, sendPing, PingTask and sendMessage all
     * read it, XMPPThread.run replaces it, and disconnect sets it to null.
     */
    public static XMPPConnection connection;
    public static ConnectionConfiguration connConfig;

    private OnMessageReceived mMessageListener = null;

    /**
     * Constructor of the class. OnMessageReceived listens for the messages received from server
     */
    public EConnection(OnMessageReceived listener) {
        // Only this constructor sets the message callback; an instance built from a Context has a
        // null mMessageListener, so incoming messages are not delivered.
        mMessageListener = listener;
    }

    public EConnection(Context context) {
        this.context = context;
    }

    /**
     *Sends the message entered by client to the server
     *
     * @param message text entered by client
     */
    public void sendMessage(String message, String to) {
        // When there is no live connection the message is dropped silently; the caller gets no
        // error.
        if (!IsConnected()) {
            return;
        }
        Log.i("sendx", "message: " +message +" -> " +to);

        // Callers pass only the user part, and the server domain is appended here to form the full
        // address.
        to = to + "@xmpp.example";

        try {

            // The UTF-8 bytes go through maHoaConfigNode, then are Base64 encoded with NO_WRAP so
            // the chat body has no line breaks; the incoming listener reverses these steps with
            // base64Decode and giaiMaConfigNode.
            byte[] body = message.getBytes("UTF-8");
            body = MyApplication.mySecurity.maHoaConfigNode(body);

            String base64Message = Base64.encodeToString(body, Base64.NO_WRAP);
            Message chatMessage = new Message(to, Message.Type.chat);
            chatMessage.setBody(base64Message);
            connection.sendPacket(chatMessage);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from XMPPConnectionListener.connected when the connection is not yet authenticated;
     * it uses MyApplication.xResource as the resource, not the random one XMPPThread.run picks.
     */
    private void login(XMPPConnection mConnection, String loginUser, String passwordUser) {
        try {
            mConnection.login(loginUser, passwordUser, MyApplication.xResource);
            Presence presence = new Presence(Presence.Type.available);
            // Every available presence in this class uses priority 10.
            presence.setPriority(10);

            mConnection.sendPacket(presence);

        } catch (SmackException | IOException e) {
            Log.e("xmpp", "login error " +e);
            // Each kind of login failure is reported the same way, as a ConnectionMessage carrying
            // BROADCAST_RECEIVER_CONNECTION_FAIL on the default EventBus.
            EventBus.getDefault().post(new ConnectionMessage(ValuesConfigure.BROADCAST_RECEIVER_CONNECTION_FAIL));
        } catch (XMPPException e) {
            Log.e("xmpp", "3 NotConnectedException " +e);
            EventBus.getDefault().post(new ConnectionMessage(ValuesConfigure.BROADCAST_RECEIVER_CONNECTION_FAIL));
        }
    }

    /**
     * Returns null instead of throwing when the text is not valid Base64, so callers must check
     * the result.
     */
    public byte[] base64Decode(String message) {
        byte[] data;

        try {
            data = Base64.decode(message, Base64.DEFAULT);
        } catch (Exception e) {
            data = null;
        }

        return data;
    }

    /**
     * Blocks forever on the collector, so it must run on a background thread. It needs the static
     * connection to be set; otherwise the failure is logged and the method returns. Bodies are
     * forwarded exactly as received, without Base64 decoding.
     */
    public void listeningForMessages() {
        try {
            AndFilter filter = new AndFilter(new PacketTypeFilter(Message.class));
            PacketCollector myCollector = connection.createPacketCollector(filter);

            while (true) {
                Packet packet = myCollector.nextResult();

                if (packet instanceof Message) {
                    Message message = (Message) packet;
                    String fromName = "";

                    if (message != null&& message.getBody() != null) {

                        // parseBareAddress removes the resource, so "user@host/res1234" becomes
                        // "user@host".
                        fromName = StringUtils.parseBareAddress(message.getFrom());
                        XMPPFromName = fromName;
                    }

                    mServerMessage = message.getBody();
                    if (mServerMessage != null && mMessageListener != null) {
                        mMessageListener.messageReceived(mServerMessage);

                        // Cleared after delivery, so the field holds only the message currently
                        // being delivered.
                        mServerMessage = null;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("xmpp", "loi nhan gui tin: " +e);
        }
    }



    public XMPPThread getXmppThread() {
        return xmppThread;
    }

    /**
     * Any exception from the connection counts as not connected.
     */
    public boolean IsConnected() {
        try {
            return connection != null && connection.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Public method for connecting to the XMPP server
     */
    public void connectToNetwork(String mServerAddress, String mPort, String mService, String loginUser, String passwordUser) {
        // The credentials are kept so that XMPPConnectionListener.connected can log in with them
        // later.
        this.serverAddress = mServerAddress;
        this.loginUser = loginUser;
        this.passwordUser = passwordUser;

        try {
            //Start the thread for connecting to the server
            xmppThread = new XMPPThread();

            // This calls the five-argument run overload directly, not Thread.start, so connecting
            // and logging in happen on the caller's thread, and the caller blocks until setup
            // ends.
            xmppThread.run(mServerAddress, mPort, mService, loginUser, passwordUser);
        } catch (Exception e) {
        }
    }

    /**
     * Returns 0 (offline) if the roster lookup throws, so an error cannot be told apart from a
     * contact that is offline.
     */
    public int getPresence(String groupJid, XMPPConnection connection) {
        Presence presence;
        int state = 0;

        try {
            presence = connection.getRoster().getPresence(groupJid);

            Presence.Mode mode = presence.getMode();

            state = retrieveState_mode(mode, presence.isAvailable());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return state;
    }

    /**
     * Maps a presence to a number: dnd gives 3, away or xa gives 2, and any other mode gives 1 if
     * available and 0 if not. For example, mode null with available true gives 1; mode dnd with
     * available false still gives 3.
     */
    public static int retrieveState_mode(Presence.Mode mode, boolean available) {
        int resultState = 0;

        if (mode == Presence.Mode.dnd) {
            resultState = 3;
        } else if (mode == Presence.Mode.away || mode == Presence.Mode.xa) {
            resultState = 2;
        } else {
            if (available) {
                resultState = 1;
            } else {
                resultState = 0;
            }
        }

        return resultState;
    }

    /**
     * Starts a daemon thread that periodically pings the server to check whether it is still reachable
     */
    void startPingTask() {
        try {
            PingTask pingTask = new PingTask(PING_INTERVAL);

            // Start the 30 second timer
            pingThread = new Thread(pingTask);

            pingTask.setThread(pingThread);
            pingThread.setDaemon(true);
            pingThread.setName("XmppConnection Pinger");
            pingThread.start();
        } catch (Exception e) {
        }
    }

    /**
     * Sleeps 5 seconds, then repeatedly writes the outcome of each ping into
     * MyService.isServerOnline: 1 when sendPing succeeds, otherwise 0.
     */
    class PingTask implements Runnable {
        /**
         * Set to the thread running this task, and compared with pingThread to detect that this
         * task has been replaced.
         */
        private Thread thread;

        // delay before the first ping is sent
        private static final int INITIAL_PING_DELAY = 5000;
        private long delay;

        public PingTask(long delay) {
            this.delay = delay;
        }

        protected void setThread(Thread thread) {
            this.thread = thread;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(INITIAL_PING_DELAY);
            } catch (InterruptedException e1) {
                // interruption does not stop pinging
            }

            while (true) {
                // stop when the connection is gone or this task's thread has been replaced
                XMPPConnection conn = connection;
                if (!(conn != null && pingThread == thread)) {
                    return;
                }

                Log.d(TAG, "pinging...");

                if (conn.isConnected()) {
                    if (sendPing()) {
                        MyService.isServerOnline = 1;
                    } else {
                        MyService.isServerOnline = 0;
                    }
                } else {
                    // A connection that is no longer connected reports offline without sending a
                    // ping.
                    MyService.isServerOnline = 0;
                }

                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    // interruption does not stop pinging
                }
            }
        }
    }

    /**
     * Sends an XMPP ping IQ (urn:xmpp:ping) and returns true only when a RESULT reply with the
     * same packet ID arrives within 30 seconds. No reply, an ERROR reply or any other type returns
     * false, and the collector is cancelled on every path.
     */
    public boolean sendPing() {
        XMPPConnection conn = connection;
        if (conn == null) {
            return false;
        }
        countToSendPresence = countToSendPresence + 1;

        // With 30 seconds between pings, the extra presence goes out on the 3rd, 6th, 9th… ping.
        if (countToSendPresence == 3) {
            countToSendPresence = 0;

            Presence presence = new Presence(Presence.Type.available);
            presence.setPriority(10); // default priority of 0
            try {
                conn.sendPacket(presence);
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            }
        }

        IQ ping = new IQ() {
            public String getChildElementXML()
            {
                return "<ping xmlns='urn:xmpp:ping'/>";
            }
        };

        ping.setType(IQ.Type.GET);
        // The collector is created before the ping is sent, so a fast reply cannot arrive before
        // anything is listening for it.
        AndFilter filter = new AndFilter(new PacketIDFilter(ping.getPacketID()),new PacketTypeFilter(IQ.class));
        PacketCollector collector = conn.createPacketCollector(filter);

        try {
            conn.sendPacket(ping);
        } catch (SmackException.NotConnectedException e1) {
            e1.printStackTrace();
        }

        // Wait up to 30 seconds for a result.
        IQ result = (IQ) collector.nextResult(30000);

        if (result == null)
        {
            // It is no longer connected.
            collector.cancel(); // Stop queuing results
            return false;
        }
        else if (result.getType() == IQ.Type.RESULT)
        {
            // It is still connected.
            collector.cancel(); // Stop queuing results
            return true;
        }
        else if (result.getType() == IQ.Type.ERROR)
        {
            // It is no longer connected.
            collector.cancel(); // Stop queuing results
            return false;
        }

        collector.cancel(); // Stop queuing results

        return false;
    }

    public class XMPPThread extends Thread {

        /**
         * Any exception that escapes, for example from a non-numeric port in parseInt, falls into
         * the outer catch, which sets mRun to false and marks the server offline.
         */
        public void run(String mServerAddress, String mPort, String mService, String loginUser, String passwordUser) {
            try {
                int port = Integer.parseInt(mPort.toString());

                ConnectionConfiguration cConfig = new ConnectionConfiguration(mServerAddress, port, mService);

                cConfig.setDebuggerEnabled(true);

                cConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);

                cConfig.setLegacySessionDisabled(false);

                // From Ice Cream Sandwich onward the system CA store is used with no path. Older
                // versions use a BKS file from javax.net.ssl.trustStore or, failing that,
                // java.home/etc/security/cacerts.bks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    cConfig.setKeystoreType("AndroidCAStore");
                    cConfig.setKeystorePath(null);
                } else {
                    cConfig.setKeystoreType("BKS");

                    String keyStorePath = java.lang.System.getProperty("javax.net.ssl.trustStore");
                    if (keyStorePath == null) {
                        keyStorePath = java.lang.System.getProperty("java.home") + File.separator + "etc"
                                + File.separator + "security" + File.separator + "cacerts.bks";
                    }

                    cConfig.setKeystorePath(keyStorePath);
                }

                // The static field is replaced before connecting, so IsConnected and the pinger
                // see the new connection straight away.
                connection =  new XMPPTCPConnection(cConfig);

                // The listener is added before connect(), so its connected callback can already
                // try its own login with MyApplication.xResource.
                XMPPConnectionListener connListener = new XMPPConnectionListener();
                connection.addConnectionListener(connListener);

                try {
                    Random rand = new Random();
                    // nextInt(9000) + 1000 gives 1000 to 9999, so the resource is, for example,
                    // "res4821".
                    int randomNum = rand.nextInt((9999 - 1000) + 1) + 1000;

                    String res = "res" + String.valueOf(randomNum);

                    connection.connect();
                    connection.login(loginUser, passwordUser, res);
                    Presence presence = new Presence(Presence.Type.available);
                    presence.setPriority(10);

                    connection.sendPacket(presence);
                } catch (XMPPException e) {
                    Log.e("1", "XMPPException "+e);
                } catch (SmackException e) {
                    Log.e("1", "SmackException "+e);
                } catch (IOException e) {
                    Log.e("1", "IOException "+e);
                }

                startPingTask();

                mRun = true;
                MessageTypeFilter filter = new MessageTypeFilter(Message.Type.chat);
                connection.addPacketListener(new PacketListener() {
                    @Override
                    public void processPacket(Packet packet) {
                        try {
                            Message message = (Message) packet;
                            String fromName = "";

                            String temp = "";

                            if (message.getBody() != null) {
                                fromName = StringUtils.parseBareAddress(message.getFrom());

                                XMPPFromName = fromName;

                                String messageText = message.getBody();


                                // Bodies that begin with either header are passed through as plain
                                // text. All others are treated as Base64 output of maHoaConfigNode
                                // and decoded.
                                if (messageText.startsWith(ValuesConfigure.MASTER_RECEIVER_MESSAGE_HEADER) || messageText.startsWith(ValuesConfigure.HEADER_NOTIFICATION_XMPP))
                                {
                                    temp = messageText;

                                    mMessageListener.messageReceived(temp);
                                } else {
                                    // If decoding fails, data is null and data.length throws; the
                                    // catch below logs it, so that message is dropped.
                                    byte[] data = base64Decode(messageText);

                                    mServerMessage = MyApplication.mySecurity.giaiMaConfigNode(data, data.length);

                                    if (mServerMessage != null && mMessageListener != null) {
                                        mMessageListener.messageReceived(mServerMessage);
                                        mServerMessage = null;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            Log.e("xmpp", "error: " +e);
                        }
                    }
                }, filter);

                connection.getRoster().addRosterListener(new RosterListener() {
                    @Override
                    public void entriesAdded(Collection<String> addresses) {
                    }

                    @Override
                    public void entriesUpdated(Collection<String> addresses) {
                    }

                    @Override
                    public void entriesDeleted(Collection<String> addresses) {
                    }

                    @Override
                    public void presenceChanged(Presence presence) {
                        final String from = presence.getFrom();
                        Presence newPresence = connection.getRoster().getPresence(from);
                        String[] receiverJidSplit = from.split("/");

                        int idLogger = retrieveState_mode(newPresence.getMode(), newPresence.isAvailable());

                    }
                });
            } catch (Exception e) {
                // Reaching here means setup stopped partway, so some listeners or the pinger may
                // not be registered.
                mRun = false;

                Log.e(TAG, "XMPPThread error: "+e, e);
                MyService.isServerOnline = 0;
            }
        }
    }

    /**
     * Only connected does any work, logging in if needed; the other callbacks just log.
     */
    public class XMPPConnectionListener implements ConnectionListener {
        public XMPPConnectionListener() {
        }

        @Override
        public void connected(final XMPPConnection connection) {
            if (!connection.isAuthenticated()) {
                login(connection, loginUser, passwordUser);
            }

            Log.e("xmpp", "connected");
        }

        @Override
        public void authenticated(XMPPConnection connection) {
            Log.e("xmpp", "authenticated");
        }

        @Override
        public void connectionClosed() {
            Log.e("xmpp", "connectionClosed");
        }

        @Override
        public void connectionClosedOnError(Exception arg0) {
            Log.e("xmpp", "connectionClosedOnError");
        }

        @Override
        public void reconnectingIn(int arg0) {
            Log.e("xmpp", "reconnectingIn");
        }

        @Override
        public void reconnectionFailed(Exception arg0) {
            Log.e("xmpp", "reconnectionFailed");
        }

        @Override
        public void reconnectionSuccessful() {
            Log.e("xmpp", "reconnectionSuccessful");
        }
    }

    /**
     * Callback for the messages received from the server
     */
    public interface OnMessageReceived {
        public void messageReceived(String message);
    }

    /**
     * The static field is cleared before disconnecting, so PingTask exits on its next check and
     * IsConnected returns false even if disconnect throws.
     */
    public void disconnect() {
        try {
            if (connection != null) {
                XMPPConnection conn = connection;
                connection = null;

                conn.disconnect();
            }
        } catch (Exception e) {
        }
    }
}
