/*
 * Receives peer connection callbacks and uses runOnUiThread to move the ones it handles onto the
 * activity's UI thread as small runnables. Candidates go to IceCandidateSender2, and added or
 * removed streams go to StreamAddedTask or StreamRemovedTask. Signaling-state, ICE-state and
 * renegotiation callbacks are ignored.
 */
package org.ralnelor;

import com.velnonor.world.util.PubConst;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

final class PeerObserver4 implements PeerConnection.Observer {
    final VdoZaRaActvty activity;

    private PeerObserver4(VdoZaRaActvty activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter only selects this package-visible constructor and is not stored.
     */
    PeerObserver4(VdoZaRaActvty activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onSignalingChange(PeerConnection.SignalingState signal) {
    }

    @Override
    public final void onIceConnectionChange(PeerConnection.IceConnectionState state) {
    }

    @Override
    public final void onIceGatheringChange(PeerConnection.IceGatheringState gathering) {
    }

    @Override
    public final void onIceCandidate(IceCandidate candidate) {
        this.activity.runOnUiThread(new IceCandidateSender2(this, candidate));
    }

    @Override
    public final void onAddStream(MediaStream stream) {
        this.activity.runOnUiThread(new StreamAddedTask(this, stream));
    }

    @Override
    public final void onRemoveStream(MediaStream stream) {
        // The cache flag is reset before the UI task runs, so a later onNegotiationNeeded in
        // SignalingHandler3 can create a new offer.
        PubConst.sessionCache.put("rtc_has_media_stream_data", "n");
        this.activity.runOnUiThread(new StreamRemovedTask(this, stream));
    }

    @Override
    public final void onDataChannel(DataChannel unused) {
        this.activity.runOnUiThread(new NoOpTask2(this));
    }

    @Override
    public final void onRenegotiationNeeded() {
    }

    @Override
    public final void onError() {
        this.activity.runOnUiThread(new ErrorNotifyTask(this));
    }
}
