/*
 * Runs on the UI thread when a remote stream arrives, and acts only on a stream with exactly one
 * video track. It sets the cache flag to "y", renders the track through the activity's
 * remoteCallbacks, shows the remote view, sends the peer profile, closes the loading dialog, hides
 * the progress bar, and schedules RenderDelayTask 1111 ms later.
 */
package org.ralnelor;

import android.view.View;

import com.velnonor.world.R;
import com.velnonor.world.util.PubConst;

import org.webrtc.MediaStream;
import org.webrtc.VideoRenderer;

final class StreamAddedTask implements Runnable {
    final PeerObserver4 owner;
    private final MediaStream stream;

    StreamAddedTask(PeerObserver4 owner, MediaStream stream) {
        this.owner = owner;
        this.stream = stream;
    }

    @Override
    public final void run() {
        if (this.stream.audioTracks.size() <= 1) {
            this.stream.videoTracks.size();
        }
        VdoZaRaActvty.logEvent();

        if (this.stream.videoTracks.size() == 1) {
            PubConst.sessionCache.put("rtc_has_media_stream_data", "y");
            this.stream.videoTracks.get(0).addRenderer(new VideoRenderer(this.owner.activity.remoteCallbacks));
            this.owner.activity.matchView.showRemote();
            this.owner.activity.sendPeerProfile();
            this.owner.activity.loadingDialog.dismiss();

            this.owner.activity.matchView.getRootView().findViewById(R.id.pbVideoBar).setVisibility(View.GONE);

            this.owner.activity.glView.postDelayed(new RenderDelayTask(this), 1111L);
        }
    }
}
