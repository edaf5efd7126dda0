/*
 * Turns a locally gathered ICE candidate into a JSON signaling message on the UI thread and passes
 * it, with the activity, to access$4300.
 */
package org.ralnelor;

import org.json.JSONObject;
import org.webrtc.IceCandidate;

final class IceCandidateSendTask implements Runnable {
    final PeerEventObserver observer;
    private final IceCandidate candidate;

    IceCandidateSendTask(PeerEventObserver peerEventObserver, IceCandidate candidate) {
        this.observer = peerEventObserver;
        this.candidate = candidate;
    }

    @Override
    public final void run() {
        JSONObject json = new JSONObject();
        // These keys are the ones SignalingEventHandler reads back: label holds the m-line index,
        // id the mid and candidate the SDP line.
        OldVdoFakeActvty_bak.access$3900(json, "type", "candidate");
        OldVdoFakeActvty_bak.access$3900(json, "label", this.candidate.sdpMLineIndex);
        OldVdoFakeActvty_bak.access$3900(json, "id", this.candidate.sdpMid);
        OldVdoFakeActvty_bak.access$3900(json, "candidate", this.candidate.sdp);
        OldVdoFakeActvty_bak.access$4300(this.observer.activity, json);
    }
}
