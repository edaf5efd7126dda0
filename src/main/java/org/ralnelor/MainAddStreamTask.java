/*
 * Does for OldVdoMainActvty what AddStreamTask does for the other activity. On the UI thread it
 * renders a new stream's single video track and then calls access$5000 on the activity.
 */
package org.ralnelor;

import org.webrtc.MediaStream;
import org.webrtc.VideoRenderer;

final class MainAddStreamTask implements Runnable {
    final MainPeerEventObserver observer;
    private final MediaStream stream;

    MainAddStreamTask(MainPeerEventObserver mainPeerEventObserver, MediaStream stream) {
        this.observer = mainPeerEventObserver;
        this.stream = stream;
    }

    @Override
    public final void run() {
        String tag;
        if (this.stream.audioTracks.size() <= 1) {
            this.stream.videoTracks.size();
        }
        tag = "Weird-looking stream: " + this.stream;
        OldVdoMainActvty.access$3900();
        // Only a stream with exactly one video track is rendered, and its frames go to
        // localRendererCallbacks.
        if (this.stream.videoTracks.size() == 1) {
            this.stream.videoTracks.get(0).addRenderer(new VideoRenderer(this.observer.activity.localRendererCallbacks));
            OldVdoMainActvty.access$5000(this.observer.activity);
        }
    }
}
