package org.ralnelor;

final class SetSuccessTask implements Runnable {
    final SdpHandler2 handler;

    SetSuccessTask(final SdpHandler2 handler2) {
        this.handler = handler2;
    }

    @Override
    public final void run() {
        // Picks the next offer/answer step from the role and which descriptions exist. For the
        // initiator, after its own offer there is no remote description yet, so the offer is sent;
        // after the answer arrives, queued candidates are added.
        if (handler.activity.rtcSession.isInitiator()) {
            if (handler.activity.peerConnection.getRemoteDescription() != null) {
                // The remote answer is set, so add the queued candidates.
                handler.addQueuedCandidates();
            } else {
                // We've just set our local description so time to send it.
                handler.sendLocalDescription();
            }
        } else if (handler.activity.peerConnection.getLocalDescription() == null) {
            // The remote offer is set, so create the answer.
            handler.activity.peerConnection.createAnswer(handler,
                    handler.activity.offerConstraints);
        } else {
            //如果本地的localDescription有值,说明设置的是本地的answer
            handler.sendLocalDescription();
            // Queued candidates are added only after both descriptions are in place and the answer
            // has been sent.
            handler.addQueuedCandidates();
        }
    }
}
