/*
 * Handles signaling channel messages and the negotiation trigger for VdoRealActvty. Candidate
 * messages become an IceCandidate that is either queued on the activity or added to the peer
 * connection at once. Offer and answer messages become the remote description after the preferISAC
 * rewrite, and a bye hangs up the call. onNegotiationNeeded creates one offer per media-stream
 * session, guarded by a PubConst.sessionCache flag that PeerObserver3 resets when a stream is
 * removed.
 */
package org.ralnelor;

import com.velnonor.world.util.PubConst;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

final class SignalingHandler2 implements SignalingListener {
    final VdoRealActvty activity;

    private SignalingHandler2(VdoRealActvty activity) {
        this.activity = activity;
    }

    SignalingHandler2(VdoRealActvty activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onSignalingMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String type = (String) json.get("type");
            if (type.equals("candidate")) {
                IceCandidate candidate = new IceCandidate((String) json.get("id"), json.getInt("label"), (String) json.get("candidate"));
                // A non-null queue means candidates are held for SdpHandler3.drainCandidates;
                // otherwise they go straight to the peer connection.
                if (this.activity.iceCandidateQueue != null) {
                    this.activity.iceCandidateQueue.add(candidate);
                } else {
                    this.activity.peerConnection.addIceCandidate(candidate);
                }
            } else if (type.equals("answer") || type.equals("offer")) {
                SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), VdoRealActvty.preferISAC((String) json.get("sdp")));
                this.activity.peerConnection.setRemoteDescription(this.activity.signalingObserver, sdp);
            } else if (type.equals("bye")) {
                this.activity.logTrace();
                this.activity.hangUp(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNegotiationNeeded() {
        try {
            if (!"y".equalsIgnoreCase(PubConst.sessionCache.get("rtc_has_media_stream_data")) && this.activity.callController.isInitiator()) {
                PubConst.sessionCache.put("rtc_has_media_stream_data", "y");
                this.activity.logTrace();
                this.activity.peerConnection.createOffer(this.activity.signalingObserver, this.activity.sdpConstraints);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
