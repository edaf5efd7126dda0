/*
 * Acts as the SDP observer that drives the offer/answer exchange for VdoRealActvty. A created
 * description is rewritten by preferISAC, kept in localDescription and applied on the UI thread by
 * SetLocalDescriptionRunnable2. Each successful set runs SdpSetSuccessRunnable, which calls back
 * into sendLocalDescription and drainCandidates. Failures to create or set a description are
 * posted as UI-thread tasks.
 */
package org.ralnelor;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

final class SdpHandler3 implements SdpObserver {
    final VdoRealActvty activity;
    /**
     * Holds the last created description after the preferISAC rewrite, and sendLocalDescription
     * reads it, so sending needs onCreateSuccess to have run first.
     */
    SessionDescription localDescription;

    private SdpHandler3(VdoRealActvty activity) {
        this.activity = activity;
    }

    SdpHandler3(VdoRealActvty activity, byte ignored) {
        this(activity);
    }

    /** Applies the queued remote ICE candidates. */
    void drainCandidates() {
        // Candidates that SignalingHandler2 queued are added in arrival order, and then the
        // activity clears the queue.
        for (IceCandidate candidate : this.activity.iceCandidateQueue) {
            this.activity.peerConnection.addIceCandidate(candidate);
        }
        this.activity.clearIceCandidateQueue();
    }

    /** Sends the local session description to the peer. */
    void sendLocalDescription() {
        this.activity.logTrace();
        JSONObject json = new JSONObject();
        // The message carries type "offer" or "answer" from the canonical form plus the SDP text,
        // which is the format SignalingHandler2 parses back.
        VdoRealActvty.jsonPut(json, "type", this.localDescription.type.canonicalForm());
        VdoRealActvty.jsonPut(json, "sdp", this.localDescription.description);
        this.activity.sendMessage(json);
    }

    @Override
    public final void onCreateSuccess(SessionDescription sdp) {
        VdoRealActvty.logDebug();
        this.localDescription = new SessionDescription(sdp.type, VdoRealActvty.preferISAC(sdp.description));
        this.activity.runOnUiThread(new SetLocalDescriptionRunnable2(this, this.localDescription));
    }

    @Override
    public final void onSetSuccess() {
        this.activity.runOnUiThread(new SdpSetSuccessRunnable(this));
    }

    @Override
    public final void onCreateFailure(String error) {
        this.activity.runOnUiThread(new SdpCreateFailureRunnable(this));
    }

    @Override
    public final void onSetFailure(String error) {
        this.activity.runOnUiThread(new SdpSetFailureRunnable(this));
    }
}
