/*
 * Applies incoming signaling messages to OldVdoMainActvty's PeerConnection and starts the offer
 * when negotiation is needed. Messages are dispatched on their JSON type field: candidate, answer
 * or offer, and bye. Any other type is silently ignored.
 */
package org.ralnelor;

import com.velnonor.world.util.PubConst;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

final class MainSignalingEventHandler implements SignalingListener {
    final OldVdoMainActvty activity;

    private MainSignalingEventHandler(OldVdoMainActvty a) {
        this.activity = a;
    }

    MainSignalingEventHandler(OldVdoMainActvty a, byte b) {
        this(a);
    }

    @Override
    public final void onSignalingMessage(String msg) {
        try {
            // Malformed JSON, a missing key or a non-string value makes parsing or a cast throw.
            // Both catch blocks only print the trace, so the message is dropped.
            JSONObject json = new JSONObject(msg);
            String type = (String) json.get("type");
            SessionDescription sdp;
            if (type.equals("candidate")) {
                IceCandidate candidate = new IceCandidate((String) json.get("id"), json.getInt("label"), (String) json.get("candidate"));
                // Candidates are buffered in queuedIceCandidates while that list exists. Once it
                // is null they go straight to the connection.
                if (this.activity.queuedIceCandidates != null) {
                    this.activity.queuedIceCandidates.add(candidate);
                } else {
                    this.activity.peerConnection.addIceCandidate(candidate);
                }
            } else if (type.equals("answer") || type.equals("offer")) {
                // The offer or answer SDP text passes through access$3800 before being set as the
                // remote description, and sdpCallback receives the result.
                sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), OldVdoMainActvty.access$3800((String) json.get("sdp")));
                this.activity.peerConnection.setRemoteDescription(this.activity.sdpCallback, sdp);
            } else if (type.equals("bye")) {
                this.activity.showToast("Remote end hung up; dropping PeerConnection");
                this.activity.disconnect();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onNegotiationNeeded() {
        try {
            // Only the initiator creates an offer, and only while rtc_has_media_stream_data is not
            // y; a missing entry also counts as not y. Writing y first stops repeat calls from
            // making more offers until onRemoveStream resets it to n.
            if (!"y".equalsIgnoreCase(PubConst.sessionCache.get("rtc_has_media_stream_data")) && this.activity.signalingClient.isInitiator()) {
                PubConst.sessionCache.put("rtc_has_media_stream_data", "y");
                this.activity.showToast("Creating offer...");
                this.activity.peerConnection.createOffer(this.activity.sdpCallback, this.activity.sdpMediaConstraints);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
