/*
 * Sends a locally gathered ICE candidate to the peer on the UI thread as a JSON message of type
 * "candidate". Its label, id and candidate fields come from the candidate's m-line index, mid and
 * SDP line, which are the same fields SignalingHandler2 parses when a candidate arrives.
 */
package org.ralnelor;

import org.json.JSONObject;
import org.webrtc.IceCandidate;

final class IceCandidateRunnable implements Runnable {
    final PeerObserver3 observer;
    private final IceCandidate candidate;

    IceCandidateRunnable(PeerObserver3 peerObserver, IceCandidate iceCandidate) {
        this.observer = peerObserver;
        this.candidate = iceCandidate;
    }

    @Override
    public final void run() {
        JSONObject json = new JSONObject();
        VdoRealActvty.jsonPut(json, "type", "candidate");
        VdoRealActvty.jsonPut(json, "label", this.candidate.sdpMLineIndex);
        VdoRealActvty.jsonPut(json, "id", this.candidate.sdpMid);
        VdoRealActvty.jsonPut(json, "candidate", this.candidate.sdp);
        this.observer.activity.sendMessage(json);
    }
}
