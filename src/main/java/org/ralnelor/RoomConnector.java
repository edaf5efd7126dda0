/*
 * Keeps the signaling state of one video room. enqueue appends peer messages to pendingMessages
 * under that list's lock and starts a ConnectTask. drainPendingMessages sends the whole queue as
 * JSON requests once roomConfig is set, then empties it. sendSignal writes a SUBSCRIBE frame plus
 * an initial message, and parseIceServers turns an ICE server JSON reply into WebRTC server
 * entries.
 */
package org.ralnelor;

import android.app.Activity;

import com.google.gson.Gson;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;

import java.util.LinkedList;

import app.netty.NettyClient;

/**
 * Queues signaling messages of a video room and forwards them over the room channel.
 */
public final class RoomConnector {
    /**
     * Current call session; release() releases it and nulls the field, so a repeated release does
     * nothing.
     */
    CallSession connection;
    /**
     * Room parameters; while null, drainPendingMessages leaves the queue untouched and the role
     * and constraint getters below throw NullPointerException.
     */
    RoomParams roomConfig;
    /**
     * Outgoing messages in arrival order; enqueue and drainPendingMessages both lock on this list,
     * so they can run on different threads.
     */
    LinkedList<String> pendingMessages = new LinkedList();
    final Activity activity;
    final SignalingListener events;
    final IceServerCallback sink;

    public RoomConnector(Activity activity, SignalingListener events, IceServerCallback sink){
        this.activity = activity;
        this.events = events;
        this.sink = sink;
    }

    // Subscribes to the destination when both ids are present, then sends the message.
    static void sendSignal(RoomConnector connector, String initParam, String senderId, String destination) {
        try {
            if (!AppUtil.isEmpty(senderId) && !AppUtil.isEmpty(destination)) {
                // The shared counter is raised before use, so consecutive subscriptions carry ids
                // one apart, e.g. 4 then 5.
                PubConst.subscriptionId++;
                StringBuffer buffer = new StringBuffer();
                buffer.append("SUBSCRIBE\n");
                // The selector keeps out messages whose sender-id header equals senderId.
                buffer.append("selector:sender-id <> '").append(senderId).append("'\n");
                buffer.append("receipt:").append(AppUtil.randomDigits(3)).append("\n");
                buffer.append("destination:").append(destination).append("\n");
                buffer.append("id:").append(PubConst.subscriptionId).append("\n");
                app.chat.netty.NettyClient.enqueue(buffer.append("\n\0").toString());
            }
            // Any exception from subscribing or sending is printed and not rethrown, so the caller
            // sees no failure.
            SignalingTask task = new SignalingTask(connector, (byte) 0);
            task.send(SignalingTask.buildMessage(task, initParam));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one IceServer per iceServers entry from its urls string, an empty username, and its
     * credential or an empty string. A JSON error ends parsing and returns what was built so far:
     * e.g. if the second of three entries lacks urls, the list holds only the first.
     */
    static LinkedList<PeerConnection.IceServer> parseIceServers(String response) {
        LinkedList ret = new LinkedList<>();
        JSONObject json ;
        JSONArray servers;

        try {
            json = new JSONObject(response);
            servers = json.getJSONArray("iceServers");
            for(int i = 0; i < servers.length(); ++i) {
                JSONObject server = servers.getJSONObject(i);
                String url = server.getString("urls");

                String credential = server.has("credential")?server.getString("credential"):"";
                PeerConnection.IceServer stun =new PeerConnection.IceServer(url, "", credential);
                ret.add(stun);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    void flushPending() {
        (new ConnectTask(this)).execute(new Void[0]);
    }

    // Sends every queued message over the room channel once the room parameters are known.
    static void drainPendingMessages(RoomConnector connector) {
        // Sending under the queue lock keeps enqueue from adding a message during the loop that
        // clear() would then remove unsent.
        synchronized (connector.pendingMessages) {
            if (connector.roomConfig != null) {
                try {
                    for (String message : connector.pendingMessages) {
                        if (!AppUtil.isEmpty(message)) {
                            // Each message is sent as a request tagged 2002 with the room's esid
                            // and the cached room channel key.
                            NettyClient.enqueue(new Gson()
                                    .toJson(new NettyRequest(connector.roomConfig.esid, "2002", message,
                                    PubConst.sessionCache.get("room_channel_cache_key"))));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connector.pendingMessages.clear();
            }
        }
    }

    public final void release() {
        if(this.connection != null) {
            this.connection.release();
            this.connection = null;
        }

    }

    /**
     * Takes this object's monitor and, inside it, the queue lock for the add; a flush is started
     * even while roomConfig is null.
     */
    public final synchronized void enqueue(String peerMsg) {
        synchronized(this.pendingMessages) {
            this.pendingMessages.add(peerMsg);
        }

        this.flushPending();
    }

    public final void subscribe(String initParam, String senderId, String destination){
        new Thread(new SignalMessageSendTask(this, initParam, senderId, destination)).start();
    }


    public final boolean isInitiator() {
        return this.roomConfig.initiator;
    }

    public final MediaConstraints getAudioConstraints() {
        return this.roomConfig.audioConstraints;
    }

    public final MediaConstraints getVideoConstraints() {
        return this.roomConfig.videoConstraints;
    }

    public final MediaConstraints getPcConstraints() {
        return this.roomConfig.pcConstraints;
    }
}
