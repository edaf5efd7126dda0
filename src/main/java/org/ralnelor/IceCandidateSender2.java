/*
 * Runs on the UI thread to turn a locally gathered ICE candidate into a JSON "candidate" message
 * with label, id and candidate fields, then sends it through the activity's sendMessage.
 */
package org.ralnelor;

import org.json.JSONObject;
import org.webrtc.IceCandidate;

final class IceCandidateSender2 implements Runnable {
    final PeerObserver4 owner;
    private final IceCandidate candidate;

    IceCandidateSender2(PeerObserver4 owner, IceCandidate candidate) {
        this.owner = owner;
        this.candidate = candidate;
    }

    @Override
    public final void run() {
        JSONObject json = new JSONObject();
        VdoZaRaActvty.putJson(json, "type", "candidate");
        // label holds the m-line index and id holds the media id; SignalingHandler3 reads both
        // back in the same roles.
        VdoZaRaActvty.putJson(json, "label", this.candidate.sdpMLineIndex);
        VdoZaRaActvty.putJson(json, "id", this.candidate.sdpMid);
        VdoZaRaActvty.putJson(json, "candidate", this.candidate.sdp);
        this.owner.activity.sendMessage(json);
    }
}
