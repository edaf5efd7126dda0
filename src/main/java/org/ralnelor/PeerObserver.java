/*
 * Receives peer-connection events and hands each one that needs work to the activity's UI thread
 * as a task. New streams go to AddStreamTask2, removed streams to RemoveStreamTask2 and local ICE
 * candidates to IceCandidateTask. Data channels and errors go to tasks with empty bodies. ICE,
 * gathering, signaling and renegotiation changes are ignored.
 */
package org.ralnelor;

import com.velnonor.world.util.PubConst;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * Observer of Peer events
 */
final class PeerObserver implements PeerConnection.Observer {
    final VdoFakeActvty activity;

    PeerObserver(final VdoFakeActvty act) {
        this.activity = act;
    }

    @Override
    public final void onAddStream(final MediaStream stream) {
        activity.runOnUiThread(new AddStreamTask2(this, stream));
    }

    @Override
    public final void onDataChannel(final DataChannel dc) {
        activity.runOnUiThread(new DataChannelTask(this));
    }

    @Override
    public final void onError() {
        activity.runOnUiThread(new ErrorTask(this));
    }

    @Override
    public final void onIceCandidate(final IceCandidate candidate) {
        activity.runOnUiThread(new IceCandidateTask(this, candidate));
    }

    @Override
    public final void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
    }

    @Override
    public final void onIceGatheringChange(final PeerConnection.IceGatheringState newState) {
    }

    @Override
    public final void onRemoveStream(final MediaStream stream) {
        /**
         * 一旦流释放,则直接把标识置于n.
         */
        PubConst.sessionCache.put("rtc_has_media_stream_data", "n");
        // The flag is reset on the callback's own thread, before the dispose task is queued. An
        // initiator's next onNegotiationNeeded can therefore create an offer even before the track
        // is disposed.
        activity.runOnUiThread(new RemoveStreamTask2(this, stream));
    }

    @Override
    public final void onRenegotiationNeeded() {
    }

    @Override
    public final void onSignalingChange(final PeerConnection.SignalingState newState) {
    }

}
