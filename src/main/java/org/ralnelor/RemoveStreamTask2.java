/*
 * Runs on the UI thread after a remote stream is removed and disposes that stream's first video
 * track.
 */
package org.ralnelor;

import org.webrtc.MediaStream;

final class RemoveStreamTask2 implements Runnable {
    /**
     * Peer方事件的观察者
     */
    final PeerObserver observer;
    private final MediaStream stream;

    RemoveStreamTask2(final PeerObserver peerObs,
                      final MediaStream mediaStream) {
        this.observer = peerObs;
        this.stream = mediaStream;
    }

    @Override
    public final void run() {
        // The emptiness check keeps get(0) from throwing on a stream with no video; any further
        // tracks are left alone.
        if (!stream.videoTracks.isEmpty()) {
            stream.videoTracks.get(0).dispose();
        }
    }
}
