/*
 * Receives offer and answer results and posts every follow-up to the UI thread. A created
 * description has its SDP passed through preferISAC, is stored as localDescription, and is applied
 * by SetLocalDescTask. A successful set hands control to SetSuccessTask, which decides whether to
 * send localDescription, apply queued remote candidates, or create an answer.
 */
package org.ralnelor;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Observes offer and answer.
 */
final class SdpHandler2 implements SdpObserver {

    /**
     * Only onCreateSuccess assigns this. sendLocalDescription dereferences it, so it must run
     * after a successful create.
     */
    SessionDescription localDescription;

    final VdoFakeActvty activity;

    SdpHandler2(final VdoFakeActvty act) {
        this.activity = act;
    }

    /**
     * 把排队中的远端候选加入连接.
     */
    void addQueuedCandidates() {
        // Adds every queued remote candidate, then passes control to drainRemoteCandidates.
        // queuedCandidates must be non-null here.
        for (final IceCandidate candidate : activity.queuedCandidates) {
            activity.peerConnection.addIceCandidate(candidate);
        }
        activity.drainRemoteCandidates();
    }

    /**
     * 把本地描述发送给对方.
     */
    void sendLocalDescription() {
        final JSONObject json = new JSONObject();
        VdoFakeActvty.jsonPut(json, "type", localDescription.type.canonicalForm());
        VdoFakeActvty.jsonPut(json, "sdp", localDescription.description);
        VdoFakeActvty.sendRtcMessage(activity, json);
    }

    @Override
    public final void onCreateFailure(final String error) {
        activity.runOnUiThread(new CreateFailureTask(this));
    }

    @Override
    public final void onCreateSuccess(final SessionDescription origSdp) {
        this.localDescription =
                new SessionDescription(origSdp.type, VdoFakeActvty.preferISAC(origSdp.description));
        activity.runOnUiThread(new SetLocalDescTask(this, localDescription));
    }

    @Override
    public final void onSetFailure(final String error) {
        activity.runOnUiThread(new SetFailureTask(this));
    }

    @Override
    public final void onSetSuccess() {
        activity.runOnUiThread(new SetSuccessTask(this));
    }
}
