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
        // Only the first video track is disposed; a stream without video has none to dispose.
        if (!this.stream.videoTracks.isEmpty()) {
            this.stream.videoTracks.get(0).dispose();
        }
    }
}
