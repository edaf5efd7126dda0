/*
 * Stand-in for the WebRTC library's video renderer (see README): wraps the callbacks that would draw frames.
 */
package org.webrtc;

public class VideoRenderer {

	/** Receives the frame size and the frames of a track. */
	public interface Callbacks {
		void setSize(int width, int height);

		void renderFrame(I420Frame frame);
	}

	/** A YUV 4:2:0 frame. */
	public static class I420Frame {
		public final int width;
		public final int height;

		public I420Frame(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	final Callbacks callbacks;

	public VideoRenderer(Callbacks callbacks) {
		this.callbacks = callbacks;
	}
}
