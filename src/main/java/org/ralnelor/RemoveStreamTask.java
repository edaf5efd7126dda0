/*
 * Runs on the UI thread after the peer removes a stream and disposes only its first video track. A
 * stream without video tracks is skipped.
 */
package org.ralnelor;

import org.webrtc.MediaStream;

final class RemoveStreamTask implements Runnable {
    final PeerEventObserver observer;
    private final MediaStream stream;

    RemoveStreamTask(PeerEventObserver peerEventObserver, MediaStream stream) {
        this.observer = peerEventObserver;
        this.stream = stream;
    }

    @Override
    public final void run() {
        if (!this.stream.videoTracks.isEmpty()) {
            this.stream.videoTracks.get(0).dispose();
        }
    }
}
