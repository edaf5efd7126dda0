/*
 * Stand-in for the WebRTC library's video track (see README): keeps its renderers; carries no frames.
 */
package org.webrtc;

import java.util.LinkedList;

public class VideoTrack extends MediaStreamTrack {

	final LinkedList<VideoRenderer> renderers = new LinkedList<>();

	VideoTrack(String id) {
		super(id);
	}

	public void addRenderer(VideoRenderer renderer) {
		renderers.add(renderer);
	}

	public void removeRenderer(VideoRenderer renderer) {
		renderers.remove(renderer);
	}

	@Override
	public void dispose() {
		renderers.clear();
		super.dispose();
	}
}
