/*
 * Receives PeerConnection callbacks and forwards the ones it acts on to VdoMatchIndex's UI thread,
 * wrapped in small Runnables that carry this observer back to the activity. Stream added, data
 * channel, ICE candidate, stream removed and error each get a Runnable. Changes in ICE connection,
 * ICE gathering, renegotiation and signaling state are ignored.
 */
package org.ralnelor;

import com.velnonor.world.util.PubConst;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

final class PeerObserver2 implements PeerConnection.Observer {

	/** Final instance fields */
	final VdoMatchIndex peerIndex;
	
	/** Instance Constructor */
	PeerObserver2(VdoMatchIndex activity){
		peerIndex = activity;
	}
	
	@Override
	public final void onAddStream(MediaStream mediaStream){
		peerIndex.runOnUiThread(new AddStreamRunnable(this, mediaStream));
	}
	
	
	@Override
	public final void onDataChannel(DataChannel dc) {
		peerIndex.runOnUiThread(new DataChannelRunnable(this));
	}
	
	@Override
	public final void onIceCandidate(IceCandidate candidate) {
		peerIndex.runOnUiThread(new SendCandidateRunnable(this, candidate));
	}

	@Override
	public final void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
	}
	
	@Override
	public final void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
	}
	
	@Override
	public final void onRemoveStream(MediaStream mediaStream) {
		// The flag is reset to "n" before the Runnable is posted, which lets a later
		// onNegotiationNeeded on the initiator create an offer again.
		PubConst.sessionCache.put("rtc_has_media_stream_data", "n");
		peerIndex.runOnUiThread(new RemoveStreamRunnable(this, mediaStream));
	}

	@Override
	public final void onRenegotiationNeeded() {
	}

//	Called any time the SignalingState changes.
	@Override
	public final void onSignalingChange(PeerConnection.SignalingState newState) {
	}
	
	@Override
	public final void onError() {
		peerIndex.runOnUiThread(new PeerErrorRunnable(this));
	}
}
