/*
 * Stand-in for the WebRTC library's GL renderer set (see README): keeps the view and the named
 * rectangles (in percent of the view) handed out; draws nothing.
 */
package org.webrtc;

import android.graphics.Rect;
import android.opengl.GLSurfaceView;

public class VideoRendererGui {

	private static GLSurfaceView view;

	/** One rectangle of the view; takes the size of the frames it is given. */
	static final class Area implements VideoRenderer.Callbacks {
		final String name;
		final Rect percent;
		int width;
		int height;

		Area(String name, Rect percent) {
			this.name = name;
			this.percent = percent;
		}

		@Override
		public void setSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		public void renderFrame(VideoRenderer.I420Frame frame) {
			setSize(frame.width, frame.height);
		}
	}

	public static void setView(GLSurfaceView surface) {
		view = surface;
	}

	public static VideoRenderer.Callbacks create(int x, int y, int width, int height, String name) {
		return new Area(name, new Rect(x, y, x + width, y + height));
	}
}
