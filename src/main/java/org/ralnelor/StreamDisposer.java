package org.ralnelor;

import org.webrtc.MediaStream;

final class StreamDisposer implements Runnable {
    @Override
    public final void run() {
        // Only the first video track is disposed; a stream without video has none to dispose.
        if (!this.stream.videoTracks.isEmpty()) {
            this.stream.videoTracks.get(0).dispose();
        }
    }

    final VdoSession owner;
    private final MediaStream stream;

    StreamDisposer(VdoSession owner, MediaStream stream) {
        this.owner = owner;
        this.stream = stream;
    }
}
