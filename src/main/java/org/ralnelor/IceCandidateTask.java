/*
 * Sends a locally gathered ICE candidate to the other peer as JSON of type "candidate", using
 * VdoFakeActvty.sendRtcMessage.
 */
package org.ralnelor;

import org.json.JSONObject;
import org.webrtc.IceCandidate;

final class IceCandidateTask implements Runnable {
    /**
     * Peer方事件的观察者
     */
    final PeerObserver observer;
    private final IceCandidate candidate;

    IceCandidateTask(final PeerObserver peerObs,
                     final IceCandidate iceCandidate) {
        this.observer = peerObs;
        this.candidate = iceCandidate;
    }

    @Override
    public final void run() {
        final JSONObject json = new JSONObject();
        // SignalingHandler.onSignalingMessage reads the keys "label", "id" and "candidate" back to
        // rebuild an IceCandidate, so these keys and those reads must change together.
        VdoFakeActvty.jsonPut(json, "type", "candidate");
        VdoFakeActvty.jsonPut(json, "label", candidate.sdpMLineIndex);
        VdoFakeActvty.jsonPut(json, "id", candidate.sdpMid);
        VdoFakeActvty.jsonPut(json, "candidate", candidate.sdp);
        VdoFakeActvty.sendRtcMessage(observer.activity, json);
    }
}
