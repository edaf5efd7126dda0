package org.ralnelor;

import com.velnonor.world.util.AppUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;

import java.util.Iterator;
import java.util.List;

/**
 * Opens a room from its init parameters: buildMessage reads them into RoomParams and gives the
 * pc_config; send makes the room's CallSession (which announces the role with 2000) and then,
 * on the UI thread, hands the ICE servers to the screen and sends what was queued meanwhile.
 */
final class SignalingTask implements Runnable {
    final RoomConnector connector;
    private RoomParams params;
    private List<PeerConnection.IceServer> iceServers;

    private SignalingTask(RoomConnector connector) {
        this.connector = connector;
    }

    SignalingTask(RoomConnector connector, byte unused) {
        this(connector);
    }

    // Reads the AppRtcRoom JSON into task.params and returns its pc_config (the ICE servers JSON).
    static String buildMessage(SignalingTask task, String initParam) throws JSONException {
        JSONObject room = new JSONObject(initParam);
        JSONObject media = new JSONObject(room.optString("media_constraints", "{\"audio\": true, \"video\": true}"));
        task.params = new RoomParams(AppUtil.getMyEsid(task.connector.activity), room.optInt("initiator") == 1,
                constraintsOf(new JSONObject(room.optString("pc_constraints", "{}"))),
                constraintsOf(media.opt("video")), constraintsOf(media.opt("audio")));
        return room.optString("pc_config", "{\"iceServers\": []}");
    }

    // true gives empty constraints, false or nothing gives null, an object its mandatory and optional pairs.
    private static MediaConstraints constraintsOf(Object json) throws JSONException {
        if (json == null || Boolean.FALSE.equals(json)) {
            return null;
        }
        MediaConstraints constraints = new MediaConstraints();
        if (json instanceof JSONObject) {
            JSONObject mandatory = ((JSONObject) json).optJSONObject("mandatory");
            if (mandatory != null) {
                for (Iterator<String> keys = mandatory.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    constraints.mandatory.add(new MediaConstraints.KeyValuePair(key, mandatory.getString(key)));
                }
            }
            JSONArray optional = ((JSONObject) json).optJSONArray("optional");
            for (int i = 0; optional != null && i < optional.length(); i++) {
                JSONObject pair = optional.getJSONObject(i);
                for (Iterator<String> keys = pair.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    constraints.optional.add(new MediaConstraints.KeyValuePair(key, pair.getString(key)));
                }
            }
        }
        return constraints;
    }

    void send(String pcConfig) {
        synchronized (this.connector.pendingMessages) {
            this.connector.roomConfig = this.params;
        }
        this.connector.connection = new CallSession(this.connector.activity, this.params.esid, this.params.initiator,
                this.connector.events);
        this.iceServers = RoomConnector.parseIceServers(pcConfig);
        this.connector.activity.runOnUiThread(this);
    }

    @Override
    public final void run() {
        this.connector.sink.onIceServers(this.iceServers);
        this.connector.flushPending();
    }
}
