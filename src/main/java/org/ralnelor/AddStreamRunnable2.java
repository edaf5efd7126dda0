package org.ralnelor;

import android.view.View;

import com.velnonor.world.R;
import com.velnonor.world.util.PubConst;

import org.webrtc.MediaStream;
import org.webrtc.VideoRenderer;

final class AddStreamRunnable2 implements Runnable {
    final PeerObserver3 observer;
    private final MediaStream stream;

    AddStreamRunnable2(PeerObserver3 peerObserver, MediaStream mediaStream) {
        this.observer = peerObserver;
        this.stream = mediaStream;
    }

    @Override
    public final void run() {
        if (this.stream.audioTracks.size() <= 1) {
            this.stream.videoTracks.size();
        }
        VdoRealActvty.logDebug();
        // Only a stream with exactly one video track is rendered; any other stream is left
        // unshown.
        if (this.stream.videoTracks.size() == 1) {
            // Marks media as present, so onNegotiationNeeded creates no further offer.
            PubConst.sessionCache.put("rtc_has_media_stream_data", "y");
            this.stream.videoTracks.get(0).addRenderer(new VideoRenderer(this.observer.activity.remoteCallbacks));
            this.observer.activity.callView.showRemote();
            this.observer.activity.loadingDialog.dismiss();
            this.observer.activity.callView.getRootView().findViewById(R.id.wait_vdo_con_wrap_ll).setVisibility(View.GONE);
            // markCanReport runs about 1.1 s (1111 ms) after the remote view is shown.
            this.observer.activity.glView.postDelayed(new VideoReadyRunnable(this), 1111L);
        }
    }
}
