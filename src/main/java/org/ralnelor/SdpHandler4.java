/*
 * Observes SDP creation and setting for the activity's peer connection. A created description has
 * its text rewritten by preferIsac, is kept in localDescription, and is set as the local
 * description on the UI thread. The set callbacks post SetSuccessTask2 or SetFailureTask2, and
 * SetSuccessTask2 then calls the static helpers drainCandidates or sendLocalDescription here.
 */
package org.ralnelor;

import java.util.Iterator;

import org.webrtc.IceCandidate;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import org.json.JSONObject;

final class SdpHandler4 implements SdpObserver {
    final VdoZaRaActvty activity;
    /**
     * Set by onCreateSuccess; sendLocalDescription reads it, so it must follow a successful
     * create.
     */
    SessionDescription localDescription;

    private SdpHandler4(VdoZaRaActvty activity) {
        this.activity = activity;
    }

    SdpHandler4(VdoZaRaActvty activity, byte unused) {
        this(activity);
    }

    // Applies the queued remote ICE candidates
    static void drainCandidates(SdpHandler4 handler) {
        try {
            Iterator<IceCandidate> iterator = handler.activity.pendingIceCandidates.iterator();
            while (iterator.hasNext()) {
                IceCandidate iceCandidate = iterator.next();
                handler.activity.peerConnection.addIceCandidate(iceCandidate);
            }
            // The queue is cleared only after every candidate has been added; an exception is
            // printed and leaves the queue in place.
            VdoZaRaActvty.clearPendingIceCandidates(handler.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends the local session description to the peer
    static void sendLocalDescription(SdpHandler4 handler) {
        VdoZaRaActvty.logSignal();
        JSONObject json = new JSONObject();
        // The type goes out in canonical form, such as "offer" or "answer", which
        // SignalingHandler3 turns back into a type with fromCanonicalForm.
        VdoZaRaActvty.putJson(json, "type", handler.localDescription.type.canonicalForm());
        VdoZaRaActvty.putJson(json, "sdp", handler.localDescription.description);
        handler.activity.sendMessage(json);
    }

    @Override
    public final void onCreateFailure(String message) {
        this.activity.runOnUiThread(new CreateFailureTask2(this));
    }

    @Override
    public final void onCreateSuccess(SessionDescription sdp) {
        VdoZaRaActvty.logEvent();
        // The created SDP is copied, with its text passed through preferIsac, before it is stored
        // and applied.
        this.localDescription = new SessionDescription(sdp.type, VdoZaRaActvty.preferIsac(sdp.description));
        this.activity.runOnUiThread(new LocalDescriptionTask(this, this.localDescription));
    }

    @Override
    public final void onSetFailure(String message) {
        this.activity.runOnUiThread(new SetFailureTask2(this));
    }

    @Override
    public final void onSetSuccess() {
        this.activity.runOnUiThread(new SetSuccessTask2(this));
    }
}
