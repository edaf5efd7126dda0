/*
 * Runs on the UI thread when the peer connection reports a new remote stream. It sends a request
 * with code 2026 through NettyClient and sets the shared "rtc_has_media_stream_data" flag to "y",
 * which is the flag SignalingHandler checks before it offers. It then feeds the video track to the
 * activity's render callbacks, marks the video connected and hides the waiting dialog and overlay.
 */
package org.ralnelor;

import android.view.View;

import com.velnonor.world.R;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.PubConst;

import app.netty.NettyClient;

import org.webrtc.MediaStream;
import org.webrtc.VideoRenderer;

final class AddStreamTask2 implements Runnable {
    /**
     * Peer方事件的观察者
     */
    final PeerObserver observer;
    private final MediaStream stream;

    AddStreamTask2(final PeerObserver peerObs,
                   final MediaStream mediaStream) {
        this.observer = peerObs;
        this.stream = mediaStream;
    }

    @Override
    public final void run() {
        // A stream with no video track or several video tracks is ignored entirely: no request is
        // sent and neither the flag nor the UI changes.
        if (stream.videoTracks.size() == 1) {
            final NettyRequest request_obj =
                    new NettyRequest(observer.activity.channelKey, "2026", null,
                            PubConst.sessionCache.get("room_channel_cache_key"));
            NettyClient.enqueue(observer.activity.gson.toJson(request_obj));
            PubConst.sessionCache.put("rtc_has_media_stream_data", "y");
            stream.videoTracks.get(0).addRenderer(
                    new VideoRenderer(observer.activity.localRenderCallbacks));
            observer.activity.markVideoConnected();
            observer.activity.waitingDialog.hide();
            observer.activity.pageHolder.getRootView().findViewById(
                    R.id.wait_vdo_con_wrap_ll).setVisibility(View.GONE);
        }
    }
}
