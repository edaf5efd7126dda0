/*
 * Applies a created local description on the UI thread.
 */
package org.ralnelor;

import org.webrtc.SessionDescription;

final class SetLocalDescTask implements Runnable {
    private final SessionDescription description;
    final SdpHandler2 handler;

    SetLocalDescTask(final SdpHandler2 sdpHandler2,
                     final SessionDescription sessionDesc) {
        this.handler = sdpHandler2;
        this.description = sessionDesc;
    }

    @Override
    public final void run() {
        // The success or failure callbacks go to activity.sdpObserver rather than to the stored
        // handler.
        handler.activity.peerConnection.setLocalDescription(
                handler.activity.sdpObserver, description);
    }
}
