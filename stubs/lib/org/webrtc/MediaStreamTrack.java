/*
 * Stand-in for the WebRTC library's media track (see README): an id and whether it was disposed.
 */
package org.webrtc;

public class MediaStreamTrack {

	private final String id;
	boolean disposed;

	MediaStreamTrack(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}

	public void dispose() {
		disposed = true;
	}
}
