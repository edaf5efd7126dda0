/*
 * Handles a newly added remote media stream on the UI thread, queued by
 * PeerEventObserver.onAddStream. When the stream carries a single video track, the track is
 * rendered and the waiting UI is closed.
 */
package org.ralnelor;

import org.webrtc.MediaStream;
import org.webrtc.VideoRenderer;

final class AddStreamTask implements Runnable {
    final PeerEventObserver observer;
    private final MediaStream stream;

    AddStreamTask(PeerEventObserver peerEventObserver, MediaStream stream) {
        this.observer = peerEventObserver;
        this.stream = stream;
    }

    @Override
    public final void run() {
        String tag;
        if (this.stream.audioTracks.size() <= 1) {
            this.stream.videoTracks.size();
        }
        tag = "Weird-looking stream: " + this.stream;
        OldVdoFakeActvty_bak.access$4700();
        // Only a stream with exactly one video track gets a renderer. Zero or several tracks leave
        // the dialogs and button as they are.
        if (this.stream.videoTracks.size() == 1) {
            this.stream.videoTracks.get(0).addRenderer(new VideoRenderer(this.observer.activity.localRendererCallbacks));
            OldVdoFakeActvty_bak.access$5100(this.observer.activity);
            this.observer.activity.waitDialog.dismiss();
            // Visibility 8 is View.GONE, so the button also stops taking up layout space.
            this.observer.activity.matchDialog.getContentView().findViewById(R.id.receive_screen_btn).setVisibility(8);
        }
    }
}
