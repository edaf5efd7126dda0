/*
 * Stand-in for the WebRTC library's audio source (see README); records nothing.
 */
package org.webrtc;

public class AudioSource {

	AudioSource() {
	}
}
