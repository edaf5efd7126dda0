/*
 * Stand-in for the WebRTC library's audio track (see README); carries no sound.
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {

	AudioTrack(String id) {
		super(id);
	}
}
