/*
 * Receives WebRTC peer connection callbacks for VdoRealActvty. It forwards error, ICE candidate,
 * stream and data channel events to the UI thread as small Runnable objects that hold this
 * observer, through which they reach the activity. Signaling, ICE connection, gathering and
 * renegotiation callbacks do nothing. A removed stream also sets "rtc_has_media_stream_data" to
 * "n" in PubConst.sessionCache, which allows SignalingHandler2.onNegotiationNeeded to create a new
 * offer.
 */
package org.ralnelor;

import com.velnonor.world.util.PubConst;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

final class PeerObserver3 implements PeerConnection.Observer {
    final VdoRealActvty activity;

    private PeerObserver3(VdoRealActvty activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is ignored; it only gives a package-visible constructor that delegates to
     * the private one.
     */
    PeerObserver3(VdoRealActvty activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onSignalingChange(PeerConnection.SignalingState newState) {
    }

    @Override
    public final void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
    }

    @Override
    public final void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
    }

    @Override
    public final void onError() {
        this.activity.runOnUiThread(new PeerErrorRunnable2(this));
    }

    @Override
    public final void onIceCandidate(IceCandidate candidate) {
        this.activity.runOnUiThread(new IceCandidateRunnable(this, candidate));
    }

    @Override
    public final void onAddStream(MediaStream stream) {
        this.activity.runOnUiThread(new AddStreamRunnable2(this, stream));
    }

    @Override
    public final void onRemoveStream(MediaStream stream) {
        PubConst.sessionCache.put("rtc_has_media_stream_data", "n");
        this.activity.runOnUiThread(new RemoveStreamRunnable2(this, stream));
    }

    @Override
    public final void onDataChannel(DataChannel dc) {
        this.activity.runOnUiThread(new DataChannelRunnable2(this));
    }

    @Override
    public final void onRenegotiationNeeded() {
    }
}
