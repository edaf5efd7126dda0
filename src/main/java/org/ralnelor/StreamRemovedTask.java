/*
 * Runs on the UI thread after a remote stream is removed and disposes its first video track; a
 * stream with no video tracks is left alone.
 */
package org.ralnelor;

import org.webrtc.MediaStream;

final class StreamRemovedTask implements Runnable {
    final PeerObserver4 owner;
    private final MediaStream stream;

    StreamRemovedTask(PeerObserver4 owner, MediaStream stream) {
        this.owner = owner;
        this.stream = stream;
    }

    @Override
    public final void run() {
        if (!this.stream.videoTracks.isEmpty()) {
            this.stream.videoTracks.get(0).dispose();
        }
    }
}
