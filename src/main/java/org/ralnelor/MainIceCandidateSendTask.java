/*
 * Builds the JSON signaling message for a locally gathered ICE candidate on the UI thread and
 * passes it, with OldVdoMainActvty, to access$4400.
 */
package org.ralnelor;

import org.json.JSONObject;
import org.webrtc.IceCandidate;

final class MainIceCandidateSendTask implements Runnable {
    final MainPeerEventObserver observer;
    private final IceCandidate candidate;

    MainIceCandidateSendTask(MainPeerEventObserver mainPeerEventObserver, IceCandidate candidate) {
        this.observer = mainPeerEventObserver;
        this.candidate = candidate;
    }

    @Override
    public final void run() {
        JSONObject json = new JSONObject();
        OldVdoMainActvty.access$4000(json, "type", "candidate");
        // label, id and candidate are the same keys MainSignalingEventHandler reads from incoming
        // candidate messages.
        OldVdoMainActvty.access$4000(json, "label", this.candidate.sdpMLineIndex);
        OldVdoMainActvty.access$4000(json, "id", this.candidate.sdpMid);
        OldVdoMainActvty.access$4000(json, "candidate", this.candidate.sdp);
        OldVdoMainActvty.access$4400(this.observer.activity, json);
    }
}
