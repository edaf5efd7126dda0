/*
 * Runs on the UI thread to apply a created session description as the local description; the
 * activity's sdpObserver receives the result callbacks.
 */
package org.ralnelor;

import org.webrtc.SessionDescription;

final class LocalDescriptionTask implements Runnable {
    final SdpHandler4 owner;
    private final SessionDescription description;

    LocalDescriptionTask(SdpHandler4 owner, SessionDescription description) {
        this.owner = owner;
        this.description = description;
    }

    @Override
    public final void run() {
        this.owner.activity.peerConnection.setLocalDescription(this.owner.activity.sdpObserver, this.description);
    }
}
