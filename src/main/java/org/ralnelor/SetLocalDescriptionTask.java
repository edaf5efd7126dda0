/*
 * Sets a given session description as the peer connection's local description, on the UI thread
 * where SdpHandler posts it, and reports the result to the activity's sdpObserver.
 */
package org.ralnelor;

import org.webrtc.SessionDescription;

final class SetLocalDescriptionTask implements Runnable{

    @Override
    public final void run() {
        this.owner.owner.peerConnection.setLocalDescription(this.owner.owner.sdpObserver, this.description);
    }

    final SdpHandler owner;
    private final SessionDescription description;
    SetLocalDescriptionTask(SdpHandler owner, SessionDescription description){
        this.owner = owner;
        this.description = description;
    }
}
