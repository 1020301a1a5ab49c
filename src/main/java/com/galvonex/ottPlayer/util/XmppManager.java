/*
 * Holds one Smack XMPP connection to a multi-user chat room described by RoomInfo and Room. The
 * constructor builds the connection and registers this object as its ConnectionListener. After
 * that, each connect call moves forward one step, from connect to login to join, on an AsyncTask.
 * Smack's connected and authenticated callbacks carry the chain on, starting login and sending
 * presence. Progress and failures go to one ConnectListener; the onError codes are 1 for connect
 * or reconnect, 2 for login, 3 for join, 4 for a closed connection or failed leave, and 5 for a
 * failed deferred send. Once connection is null, initConnection must run again before anything
 * else can act.
 */
package com.galvonex.ottPlayer.util;

import android.content.Context;
import android.os.AsyncTask;

import com.galvonex.ottPlayer.model.Room;
import com.galvonex.ottPlayer.model.RoomInfo;

import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.ping.PingManager;

public class XmppManager implements org.jivesoftware.smack.ConnectionListener{
    /**
     * Callbacks can arrive on AsyncTask background threads, so implementations must not assume the
     * main thread.
     */
    public interface ConnectListener {
        void onConnect();
        void onDisconnect();
        void onLoggedIn();
        void onJoined();
        void onError(int errorCode, String message);
    }

    public Context context;
    /**
     * Set to null on close or disconnect, and each method here checks it before use.
     */
    public AbstractXMPPConnection connection;
    public MultiUserChat chat;
    public Room room;
    public RoomInfo roomInfo;
    public ConnectListener connectListener;

    /**
     * Same as calling the constructor.
     */
    public static XmppManager create(Context context, RoomInfo roomInfo, Room room) {
        return new XmppManager(context, roomInfo, room);
    }

    public XmppManager(Context context, RoomInfo roomInfo, Room room) {
        initConnection(context, roomInfo, room);
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        LOG.d("XmppManager authenticated() isAuthenticated: " + connection.isAuthenticated());
        // The resumed flag is ignored, so a resumed stream is handled like a new login.
        if (connection.isAuthenticated()) {
            if (this.connection != null) {
                try {
                    this.connection.sendStanza(new Presence(Presence.Type.available));
                    // accept_all makes the roster accept every incoming subscription request
                    // without asking.
                    Roster.getInstanceFor(this.connection).setSubscriptionMode(Roster.SubscriptionMode.accept_all);
                } catch (SmackException.NotConnectedException ex) {
                    ex.printStackTrace();
                }
            }
            if (connectListener != null) {
                connectListener.onLoggedIn();
            }
        }

        LOG.d("XmppManager user: " + connection.getUser());
    }

    @Override
    public void connected(XMPPConnection connection) {
        LOG.d("XmppManager connected() isConnected: " + connection.isConnected() + ", isAuthenticated: " + connection.isAuthenticated());

        // A callback arriving after connectionClosed has set the field to null is ignored.
        if (this.connection != null) {

            if (connectListener != null) {
                connectListener.onConnect();
            }

            // A fresh connection logs in automatically, but joining the room is left to connect
            // or sendMessage.
            if (!connection.isAuthenticated()) {
                login();
            } else {
                if (connectListener != null) {
                    connectListener.onLoggedIn();
                }
            }
        }
    }

    @Override
    public void connectionClosed() {
        LOG.d("XmppManager connectionClosed()");
        // Once this is null, connect and login do nothing until initConnection builds a new
        // connection.
        connection = null;

        if (connectListener != null) {
            connectListener.onDisconnect();
            connectListener.onError(4, "");
        }
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        LOG.d("XmppManager connectionClosedOnError() error: " + e.getMessage());
        // disconnect runs on a background task, so onError below may fire before the room is left.
        disconnect();

        if (connectListener != null) {
            connectListener.onError(4, "");
        }
    }

    @Override
    public void reconnectingIn(int seconds) {
        LOG.d("XmppManager reconnectingIn() seconds: " + seconds);
    }

    @Override
    public void reconnectionFailed(Exception e) {
        LOG.d("XmppManager reconnectionFailed() error: " + e.getMessage());

        if (connectListener != null) {
            // Only a failed reconnection is reported; reconnectingIn and reconnectionSuccessful
            // only log.
            connectListener.onError(1, "");
        }
    }

    @Override
    public void reconnectionSuccessful() {
        LOG.d("XmppManager reconnectionSuccessful()");
    }


    public void addMessageListener(MessageListener l) {
        // Before the room is joined this does nothing, so callers must add the listener again
        // after onJoined.
        if (isJoined()) {
            // Removing first keeps the same listener from being registered twice.
            chat.removeMessageListener(l);
            chat.addMessageListener(l);
        }
    }

    public void removeMessageListener(MessageListener l) {
        if (chat != null) {
            chat.removeMessageListener(l);
        }
    }

    public boolean isLoggedIn() {
        return (connection != null && connection.isAuthenticated());
    }

    public boolean isConnected() {
        return (connection != null && connection.isConnected());
    }

    public boolean isJoined() {
        return (chat != null && chat.isJoined());
    }

    public void setConnectListener(ConnectListener l) {
        this.connectListener = l;
    }

    /**
     * Does at most one step per call: connect, log in or join. A fresh connect finishes its login
     * through the connected callback, but joining needs another call here or a sendMessage.
     */
    public void connect() {
        LOG.d("XmppManager start connect...");

        // execute puts the task on AsyncTask's shared serial executor, so the tasks from this
        // class run one after another.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                LOG.d("connectChatRoomIfNeeded() mXmppManager isConnected: " + isConnected() + ", isAuthenticated: " + isLoggedIn() + ", isJoined: " + isJoined());
                try {
                    if (connection == null) {
                        return null;
                    }
                    boolean connected = connection.isConnected();
                    if (!connected) {
                        // This call returns early, and login is then started by the connected
                        // callback, not by this task.
                        connection.connect();
                        return null;
                    }
                    boolean loggedIn = connection.isAuthenticated();
                    if (!loggedIn) {
                        login();
                        return null;
                    }
                    if (!isJoined()) {
                        joinRoom();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LOG.e("XmppManager connect() error: " + ex.getMessage());

                    if (connectListener != null) {
                        connectListener.onError(1, "");
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Leaves the room if joined, then always drops the connection.
     */
    public void disconnect() {
        LOG.d("XmppManager disconnect()");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    if (isJoined()) {
                        chat.leave();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LOG.e("XmppManager disconnect() error: " + ex.getMessage());

                    if (connectListener != null) {
                        connectListener.onError(4, "");
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                        connection = null;
                    }
                }
                return null;
            }
        }.execute();
    }




    public final XMPPTCPConnectionConfiguration createConfiguration () {
        // The Android id with a random UUID appended gives each connection its own resource, so
        // two sessions from one device do not clash.
        String resource = Utils.getAndroidId(context) + UUID.randomUUID().toString();
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
        builder.setHost(roomInfo.getHost());
        builder.setPort(roomInfo.getPortNumber());
        builder.setUsernameAndPassword(roomInfo.getUsername(), roomInfo.getSecret());
        builder.setServiceName(roomInfo.getHost());
        builder.setResource(resource);
        // Requires an encrypted stream; the connection will not go on in plain text.
        builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        builder.setCompressionEnabled(true);
        builder.setSendPresence(true);
        builder.setDebuggerEnabled(true);
        // Certificates are checked against the configured host
        builder.setHostnameVerifier(new HostnameVerifier() {
                                    @Override
                                    public boolean verify(String s, SSLSession sslSession) {
                                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                                        return  hv.verify(roomInfo.getHost(),sslSession);
                                    }
        });
        return builder.build();
    }

    /**
     * The constructor calls this, and calling it again replaces a closed connection. It reads
     * context and roomInfo through createConfiguration, so the three fields are set first.
     */
    public final void initConnection(Context context, RoomInfo roomInfo, Room room) {
        this.context = context;
        this.roomInfo = roomInfo;
        this.room = room;
        XMPPTCPConnectionConfiguration configuration = createConfiguration();
        connection = new XMPPTCPConnection(configuration);

        connection.addConnectionListener(this);
        // Sends periodic XMPP pings on the connection at the interval set below.
        PingManager pingMgr = PingManager.getInstanceFor(connection);
        pingMgr.setPingInterval(5000);
    }

    public void joinRoom() {
        joinRoomWithListener(null);
    }

    /**
     * Joins the room named by room, creating it if needed, then calls onJoined on both the stored
     * listener and l. If connection is null, no callback fires at all.
     */
    public void joinRoomWithListener(ConnectListener l) {
        LOG.d("XmppManager joinRoom()");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    if (connection != null) {
                        MultiUserChatManager mgr = MultiUserChatManager.getInstanceFor(connection);
                        chat = mgr.getMultiUserChat(room.getId());
                        // A room already joined is not joined again, but both onJoined callbacks
                        // still run.
                        if(!chat.isJoined()) {
                            LOG.d("createOrJoin() nickname: " + room.getNickname());
                            chat.createOrJoin(room.getNickname());
                        }
                        LOG.d(String.format("XmppManager join Room(%s) success!", room.getId()));

                        if (connectListener != null) {
                            connectListener.onJoined();
                        }

                        if (l != null) {
                            l.onJoined();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LOG.e("XmppManager joinRoom() error: " + ex.getMessage());

                    if (connectListener != null) {
                        // Failures go only to the stored listener with code 3; l gets no onError
                        // from here.
                        connectListener.onError(3, "");
                    }
                }
                return null;
            }
        }.execute();
    }

    public void login() {
        LOG.d("XmppManager start login...");

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Skipped when already authenticated, so calling this again after success does
                    // nothing.
                    if (connection != null && !connection.isAuthenticated()) {
                        connection.login();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LOG.e("XmppManager login() error: " + ex.getMessage());

                    if (connectListener != null) {
                        connectListener.onError(2, "");
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Sends directly when the room is joined. Otherwise the message is sent once, from the
     * onJoined callback of an asynchronous join. A failed deferred send is reported with code 5;
     * an exception on the direct path is only logged.
     */
    public void sendMessage(String message) {
        LOG.d("XmppManager sendMessage() message: " + message);
        try {
            MultiUserChatManager multiUserChatManager = MultiUserChatManager.getInstanceFor(connection);
            this.chat = multiUserChatManager.getMultiUserChat(room.getId());

            // The chat fetched just above replaces the chat field, so isJoined and message
            // listeners then use this room.
            if (!chat.isJoined()) {
                // Join first, then send once the room is joined
                joinRoomWithListener(new ConnectListener() {
                    @Override
                    public void onConnect() {

                    }

                    @Override
                    public void onDisconnect() {
                        if (connectListener != null) {
                            connectListener.onDisconnect();
                            connectListener.onError(4, "");
                        }
                    }

                    @Override
                    public void onLoggedIn() {

                    }

                    @Override
                    public void onJoined() {
                        try {
                            // Runs on the join task's background thread, once the room is joined.
                            chat.sendMessage(message);
                            LOG.d(String.format("XmppManager sendMessage success! (%s - %s)", room.getId(), room.getNickname()));
                        } catch (SmackException.NotConnectedException e) {
                            e.printStackTrace();
                            if (connectListener != null) {
                                connectListener.onError(5, "");
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        if (connectListener != null) {
                            connectListener.onError(5, message);
                        }
                    }
                });
            } else {
                chat.sendMessage(message);
                LOG.d(String.format("XmppManager sendMessage success! (%s - %s)", room.getId(), room.getNickname()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LOG.d("XmppManager sendMessage() error: " + ex.getMessage());
        }
    }
}
