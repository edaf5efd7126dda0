/*
 * Receives PeerConnection callbacks for OldVdoMainActvty and reposts candidate, error, stream and
 * data channel events as tasks through runOnUiThread. Those tasks then touch views and the
 * connection from the UI thread. Signaling state, ICE connection, ICE gathering and renegotiation
 * callbacks are ignored.
 */
package org.ralnelor;

import com.velnonor.world.util.PubConst;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

final class MainPeerEventObserver implements PeerConnection.Observer {
    final OldVdoMainActvty activity;

    private MainPeerEventObserver(OldVdoMainActvty a) {
        this.activity = a;
    }

    /**
     * The byte argument is not used; this constructor only delegates to the private one.
     */
    MainPeerEventObserver(OldVdoMainActvty a, byte b) {
        this(a);
    }

    @Override
    public final void onSignalingChange(PeerConnection.SignalingState newState) {
    }

    @Override
    public final void onIceConnectionChange(PeerConnection.IceConnectionState connectionState) {
    }

    @Override
    public final void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
    }

    @Override
    public final void onIceCandidate(IceCandidate candidate) {
        this.activity.runOnUiThread(new MainIceCandidateSendTask(this, candidate));
    }

    @Override
    public final void onError() {
        this.activity.runOnUiThread(new MainPeerErrorTask(this));
    }

    @Override
    public final void onAddStream(MediaStream stream) {
        this.activity.runOnUiThread(new MainAddStreamTask(this, stream));
    }

    @Override
    public final void onRemoveStream(MediaStream stream) {
        // Resetting rtc_has_media_stream_data to n happens right away, before the UI task runs.
        // Both signaling handlers skip creating an offer while the value is y, so the reset lets a
        // later onNegotiationNeeded create a new offer.
        PubConst.sessionCache.put("rtc_has_media_stream_data", "n");
        this.activity.runOnUiThread(new MainRemoveStreamTask(this, stream));
    }

    @Override
    public final void onDataChannel(DataChannel dc) {
        this.activity.runOnUiThread(new MainDataChannelOpenedTask(this));
    }

    @Override
    public final void onRenegotiationNeeded() {
    }
}
