/*
 * Observes SDP creation and setting for the owning activity. A created description is passed
 * through processSdp, kept as localDescription and set on the peer connection from the UI thread.
 * Every set result or failure is handed to a UI-thread task. The static helpers send the kept
 * description as a type and sdp JSON message, and add the activity's queued remote ICE candidates.
 */
package org.ralnelor;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

final class SdpHandler implements SdpObserver{
    SessionDescription localDescription;
    final OldVdoFakeActvty owner;

    // Adds the queued remote candidates to the peer connection.
    static void drainCandidates(SdpHandler handler) {
        for (IceCandidate candidate : handler.owner.queuedRemoteCandidates) {
            handler.owner.peerConnection.addIceCandidate(candidate);
        }
        OldVdoFakeActvty.clearQueuedCandidates(handler.owner);
    }

    // Sends the local description to the remote peer.
    static void sendLocalDescription(SdpHandler handler) {
        handler.owner.logStatus("Sending " + handler.localDescription.type);
        JSONObject json = new JSONObject();
        // canonicalForm is the lowercase type name, e.g. offer or answer.
        OldVdoFakeActvty.jsonPut(json, "type", handler.localDescription.type.canonicalForm());
        OldVdoFakeActvty.jsonPut(json, "sdp", handler.localDescription.description);
        OldVdoFakeActvty.sendMessage(handler.owner, json);
    }

    @Override
    public final void onCreateFailure(final String error) {
        this.owner.runOnUiThread(new OnCreateFailureTask(this));
    }
    @Override
    public final void onCreateSuccess(final SessionDescription origSdp) {
        SessionDescription previous = this.localDescription;
        OldVdoFakeActvty.onLocalSdpCreated();
        SessionDescription sdp = this.localDescription = new SessionDescription(origSdp.type,
                OldVdoFakeActvty.processSdp(origSdp.description));
        // The processed copy is both the one set locally and the one sendLocalDescription later
        // sends.
        this.owner.runOnUiThread(new SetLocalDescriptionTask(this, sdp));
    }

    @Override
    public final void onSetFailure(final String error) {
        this.owner.runOnUiThread(new OnSetFailureTask(this));
    }
    @Override
    public final void onSetSuccess() {
        this.owner.runOnUiThread(new OnSetSuccessTask(this));
    }

    private SdpHandler(OldVdoFakeActvty owner){
        this.owner = owner;
    }

    /**
     * The byte argument is ignored.
     */
    SdpHandler(OldVdoFakeActvty owner, byte marker){
        this(owner);
    }

}
