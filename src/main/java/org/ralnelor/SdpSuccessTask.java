/*
 * Chooses the next negotiation step on the UI thread after a description was set. The choice
 * depends on whether this side is the initiator and which descriptions the connection already
 * holds.
 */
package org.ralnelor;

import org.json.JSONObject;
import org.webrtc.IceCandidate;

final class SdpSuccessTask implements Runnable {
    final SdpResponseObserver observer;

    SdpSuccessTask(SdpResponseObserver sdpResponseObserver) {
        this.observer = sdpResponseObserver;
    }

    @Override
    public final void run() {
        if (this.observer.activity.signalingClient.isInitiator()) {
            // For the initiator, a remote description means the exchange is done: queued
            // candidates are applied and access$5900 runs. Otherwise only the local offer exists,
            // so it is sent as JSON with type and sdp keys.
            if (this.observer.activity.peerConnection.getRemoteDescription() != null) {
                for (IceCandidate candidate : this.observer.activity.queuedIceCandidates) {
                    this.observer.activity.peerConnection.addIceCandidate(candidate);
                }
                OldVdoFakeActvty_bak.access$5900(this.observer.activity);
            } else {
                this.observer.activity.showToast("Sending " + this.observer.localDescription.type);
                JSONObject json = new JSONObject();
                OldVdoFakeActvty_bak.access$3900(json, "type", this.observer.localDescription.type.canonicalForm());
                OldVdoFakeActvty_bak.access$3900(json, "sdp", this.observer.localDescription.description);
                OldVdoFakeActvty_bak.access$4300(this.observer.activity, json);
            }
        } else if (this.observer.activity.peerConnection.getLocalDescription() != null) {
            this.observer.activity.showToast("Sending " + this.observer.localDescription.type);
            JSONObject json2 = new JSONObject();
            OldVdoFakeActvty_bak.access$3900(json2, "type", this.observer.localDescription.type.canonicalForm());
            OldVdoFakeActvty_bak.access$3900(json2, "sdp", this.observer.localDescription.description);
            OldVdoFakeActvty_bak.access$4300(this.observer.activity, json2);
            for (IceCandidate candidate2 : this.observer.activity.queuedIceCandidates) {
                this.observer.activity.peerConnection.addIceCandidate(candidate2);
            }
            OldVdoFakeActvty_bak.access$5900(this.observer.activity);
        } else {
            // For the answerer with only the remote offer set, an answer is created and reported
            // to this observer, whose onCreateSuccess then sets it locally.
            this.observer.activity.showToast("Creating answer");
            this.observer.activity.peerConnection.createAnswer(this.observer, this.observer.activity.sdpMediaConstraints);
        }
    }
}
