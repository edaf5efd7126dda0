/*
 * Sets a created description as the connection's local description on the UI thread. The result
 * goes to the activity's sdpCallback, not to the observer that queued this task.
 */
package org.ralnelor;

import org.webrtc.SessionDescription;

final class SetLocalDescriptionTask2 implements Runnable {
    final SdpResponseObserver observer;
    private final SessionDescription description;

    SetLocalDescriptionTask2(SdpResponseObserver sdpResponseObserver, SessionDescription sessionDescription) {
        this.observer = sdpResponseObserver;
        this.description = sessionDescription;
    }

    @Override
    public final void run() {
        this.observer.activity.peerConnection.setLocalDescription(this.observer.activity.sdpCallback, this.description);
    }
}
