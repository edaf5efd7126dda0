package org.ralnelor;

import org.webrtc.MediaStream;

final class StreamDisposer implements Runnable {
    @Override
    public final void run() {
        // The stream must hold at least one video track.
        this.stream.videoTracks.get(0).dispose();
    }

    final VdoSession owner;
    private final MediaStream stream;

    StreamDisposer(VdoSession owner, MediaStream stream) {
        this.owner = owner;
        this.stream = stream;
    }
}
