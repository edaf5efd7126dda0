/*
 * Applies a created session description as the peer connection's local description on the UI
 * thread, and success or failure is reported to activity.signalingObserver.
 */
package org.ralnelor;

import org.webrtc.SessionDescription;

final class SetLocalDescriptionRunnable2 implements Runnable {
    final SdpHandler3 sdpHandler;
    private final SessionDescription description;

    SetLocalDescriptionRunnable2(SdpHandler3 sdpHandler, SessionDescription sessionDescription) {
        this.sdpHandler = sdpHandler;
        this.description = sessionDescription;
    }

    @Override
    public final void run() {
        this.sdpHandler.activity.peerConnection.setLocalDescription(this.sdpHandler.activity.signalingObserver, this.description);
    }
}
