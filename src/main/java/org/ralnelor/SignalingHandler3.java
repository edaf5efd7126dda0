/*
 * Handles signaling for VdoZaRaActvty. onNegotiationNeeded may create an offer, and
 * onSignalingMessage parses incoming JSON and applies it to the peer connection. The cache flag
 * "rtc_has_media_stream_data" stops the initiator from offering while it holds "y". Descriptions
 * pass through preferIsac and the shared sdpObserver, whose callbacks drive the rest of the
 * exchange.
 */
package org.ralnelor;

import com.velnonor.world.util.PubConst;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

final class SignalingHandler3 implements SignalingListener {
    final VdoZaRaActvty activity;

    private SignalingHandler3(VdoZaRaActvty activity) {
        this.activity = activity;
    }

    SignalingHandler3(VdoZaRaActvty activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onNegotiationNeeded() {
        try {
            String hasRemoteStream = PubConst.sessionCache.get("rtc_has_media_stream_data");
            // An offer is made only when the flag is not "y" in any case (null counts as unset)
            // and this side is the initiator. Setting "y" first blocks another offer until a
            // stream removal resets it.
            if (!"y".equalsIgnoreCase(hasRemoteStream) && this.activity.rtcClient.isInitiator()) {
                PubConst.sessionCache.put("rtc_has_media_stream_data", "y");
                VdoZaRaActvty.logSignal();
                this.activity.peerConnection.createOffer(this.activity.sdpObserver, this.activity.sdpConstraints);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSignalingMessage(String msg) {
        String type;
        try {
            JSONObject json = new JSONObject(msg);
            // A missing type makes json.get throw a JSONException, which is caught and printed, so
            // the message is dropped.
            type = (String) json.get("type");
            if (type.equals("candidate")) {
                // The candidate takes its mid from id, its line index from label and its SDP line
                // from candidate, matching the fields IceCandidateSender2 writes.
                IceCandidate candidate = new IceCandidate((String) json.get("id"), json.getInt("label"), (String) json.get("candidate"));
                // Candidates are queued until the remote description is set
                if (this.activity.pendingIceCandidates != null) {
                    this.activity.pendingIceCandidates.add(candidate);
                } else {
                    this.activity.peerConnection.addIceCandidate(candidate);
                }
            } else if (type.equals("answer") || type.equals("offer")) {
                SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), VdoZaRaActvty.preferIsac((String) json.get("sdp")));
                this.activity.peerConnection.setRemoteDescription(this.activity.sdpObserver, sdp);
            } else if (type.equals("bye")) {
                VdoZaRaActvty.logSignal();
                this.activity.exitRoom(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
