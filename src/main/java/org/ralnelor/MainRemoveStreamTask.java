/*
 * Runs on the UI thread after the peer removes a stream and disposes only its first video track. A
 * stream without video tracks is skipped.
 */
package org.ralnelor;

import org.webrtc.MediaStream;

final class MainRemoveStreamTask implements Runnable {
    final MainPeerEventObserver observer;
    private final MediaStream stream;

    MainRemoveStreamTask(MainPeerEventObserver mainPeerEventObserver, MediaStream stream) {
        this.observer = mainPeerEventObserver;
        this.stream = stream;
    }

    @Override
    public final void run() {
        if (!this.stream.videoTracks.isEmpty()) {
            this.stream.videoTracks.get(0).dispose();
        }
    }
}
