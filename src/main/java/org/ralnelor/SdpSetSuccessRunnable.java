/*
 * Runs on the UI thread after each successful set of a description and picks the next signaling
 * step from the call role and the descriptions already present.
 */
package org.ralnelor;

final class SdpSetSuccessRunnable implements Runnable {
    final SdpHandler3 sdpHandler;

    SdpSetSuccessRunnable(SdpHandler3 sdpHandler) {
        this.sdpHandler = sdpHandler;
    }

    @Override
    public final void run() {
        // For the initiator, no remote description yet means the local offer was just set and must
        // be sent; once the remote answer is set, queued candidates are applied.
        if (this.sdpHandler.activity.callController.isInitiator()) {
            if (this.sdpHandler.activity.peerConnection.getRemoteDescription() != null) {
                this.sdpHandler.drainCandidates();
            } else {
                this.sdpHandler.sendLocalDescription();
            }
        } else if (this.sdpHandler.activity.peerConnection.getLocalDescription() == null) {
            this.sdpHandler.activity.logTrace();
            this.sdpHandler.activity.peerConnection.createAnswer(this.sdpHandler, this.sdpHandler.activity.sdpConstraints);
        } else {
            this.sdpHandler.sendLocalDescription();
            this.sdpHandler.drainCandidates();
        }
    }
}
