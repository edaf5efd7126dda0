/*
 * Chooses the next signaling step on the UI thread after a description has been set.
 */
package org.ralnelor;

final class SetSuccessTask2 implements Runnable {
    final SdpHandler4 owner;

    SetSuccessTask2(SdpHandler4 handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
        // Initiator: once the remote answer is set, the queued candidates are applied; before
        // that, the local offer was just set, so it is sent.
        if (this.owner.activity.rtcClient.isInitiator()) {
            if (this.owner.activity.peerConnection.getRemoteDescription() != null) {
                SdpHandler4.drainCandidates(this.owner);
            } else {
                SdpHandler4.sendLocalDescription(this.owner);
            }
        } else if (this.owner.activity.peerConnection.getLocalDescription() == null) {
            VdoZaRaActvty.logSignal();
            this.owner.activity.peerConnection.createAnswer(this.owner, this.owner.activity.sdpConstraints);
        } else {
            SdpHandler4.sendLocalDescription(this.owner);
            SdpHandler4.drainCandidates(this.owner);
        }
    }
}
