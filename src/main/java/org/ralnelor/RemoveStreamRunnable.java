package org.ralnelor;

import org.webrtc.MediaStream;

 // Triggered when a remote peer close event stream (MediaStream.getVideoTracks().get(0).dispose();.)
final class RemoveStreamRunnable implements Runnable {
	
	private final MediaStream stream;
	
	/** Final instance fields */
	final PeerObserver2 peerObserver;
	
	/** Instance constructor */
	RemoveStreamRunnable(PeerObserver2 observer, MediaStream stream){
		this.peerObserver = observer;
		this.stream = stream;
	}

	@Override
	public final void run() {
		if (!stream.videoTracks.isEmpty()) {
			stream.videoTracks.get(0).dispose();
		}
	}
}
