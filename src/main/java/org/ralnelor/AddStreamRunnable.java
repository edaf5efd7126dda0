/*
 * Handles a new remote stream on the UI thread after PeerObserver2 posts it. When the stream has
 * exactly one video track, it sets the session flag rtc_has_media_stream_data to "y", renders that
 * track through the activity's localCallbacks and calls onRemoteStreamAdded.
 */
package org.ralnelor;

import com.velnonor.world.util.PubConst;

import org.webrtc.MediaStream;
import org.webrtc.VideoRenderer;

// Triggered when a remote peer open a new stream.
final class AddStreamRunnable implements Runnable {
	
	private final MediaStream stream;
	
	/** Final instance fields. */
	final PeerObserver2 peerObserver;
	
	AddStreamRunnable(PeerObserver2 observer, MediaStream stream){
		this.peerObserver = observer;
		this.stream = stream;
	}
	
	@Override
	public final void run() {
		if (stream.audioTracks.size() <= 1) {
			stream.videoTracks.size();
		}
		// A stream with zero or several video tracks changes nothing here, so it is not rendered.
		if(stream.videoTracks.size() == 1){
			//Bind VideoRender.
			PubConst.sessionCache.put("rtc_has_media_stream_data", "y");
			stream.videoTracks.get(0).addRenderer(new VideoRenderer(peerObserver.peerIndex.localCallbacks));
			peerObserver.peerIndex.onRemoteStreamAdded();
		}
	}
}
