package org.ralnelor;

import org.webrtc.MediaStream;

final class RemoveStreamRunnable2 implements Runnable {
    final PeerObserver3 observer;
    private final MediaStream stream;

    RemoveStreamRunnable2(PeerObserver3 peerObserver, MediaStream mediaStream) {
        this.observer = peerObserver;
        this.stream = mediaStream;
    }

    @Override
    public final void run() {
        // Requires at least one video track; only the first track is disposed.
        this.stream.videoTracks.get(0).dispose();
    }
}
