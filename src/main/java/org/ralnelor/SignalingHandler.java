/*
 * Handles signaling for the peer connection. onNegotiationNeeded lets only the initiator create an
 * offer, and only while no media stream is flagged. onSignalingMessage parses JSON from the other
 * peer into a remote candidate, a remote description or a hang-up. Exceptions in either path are
 * printed and swallowed.
 */
package org.ralnelor;

import com.velnonor.world.util.PubConst;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * 信令处理类.
 */
final class SignalingHandler implements SignalingListener {
    final VdoFakeActvty activity;

    SignalingHandler(final VdoFakeActvty act) {
        this.activity = act;
    }

    @Override
    public final void onNegotiationNeeded() {
        try {
            // A missing flag counts as not "y". Setting "y" before createOffer keeps a second call
            // from offering again until something resets the flag to "n", as onRemoveStream does.
            if (!"y".equalsIgnoreCase(PubConst.sessionCache
                    .get("rtc_has_media_stream_data"))) {
                if (activity.rtcSession.isInitiator()) {
                    PubConst.sessionCache
                            .put("rtc_has_media_stream_data", "y");
                    activity.peerConnection.createOffer(activity.sdpObserver, activity.offerConstraints);
                }
            }
        } catch (final Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public final void onSignalingMessage(final String message) {
        try {
            final JSONObject json = new JSONObject(message);
            final String type = (String) json.get("type");
            // A candidate is queued while queuedCandidates is non-null and added straight to the
            // connection once the list is null.
            if (type.equals("candidate")) {
                final IceCandidate candidate = new IceCandidate(
                        (String) json.get("id"),
                        json.getInt("label"),
                        (String) json.get("candidate"));
                if (activity.queuedCandidates != null) {
                    activity.queuedCandidates.add(candidate);
                } else {
                    activity.peerConnection.addIceCandidate(candidate);
                }
            } else if (type.equals("answer") || type.equals("offer")) {
                // The remote SDP goes through the same preferISAC rewrite as local descriptions,
                // and activity.sdpObserver receives the result.
                final SessionDescription sdp =
                        new SessionDescription(
                                SessionDescription.Type.fromCanonicalForm(type),
                                VdoFakeActvty.preferISAC((String) json.get("sdp")));
                activity.peerConnection.setRemoteDescription(activity.sdpObserver, sdp);
            } else if (type.equals("bye")) {
                // A "bye" message calls disconnect(true); any other type is ignored.
                activity.disconnect(true);
            }
        } catch (final JSONException jsonExp) {
            jsonExp.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
