/*
 * Stand-in for the WebRTC library's video source (see README): a capturer that is running or stopped.
 */
package org.webrtc;

public class VideoSource {

	final VideoCapturer capturer;
	boolean running = true;

	VideoSource(VideoCapturer capturer) {
		this.capturer = capturer;
	}

	public void stop() {
		running = false;
	}

	public void restart() {
		running = true;
	}

	public void dispose() {
		running = false;
	}
}
