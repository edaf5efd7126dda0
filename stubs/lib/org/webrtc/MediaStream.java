/*
 * Stand-in for the WebRTC library's media stream (see README): a label and its audio and video tracks.
 */
package org.webrtc;

import java.util.LinkedList;

public class MediaStream {

	public final LinkedList<AudioTrack> audioTracks = new LinkedList<>();
	public final LinkedList<VideoTrack> videoTracks = new LinkedList<>();
	private final String label;

	MediaStream(String label) {
		this.label = label;
	}

	public String label() {
		return label;
	}

	public boolean addTrack(AudioTrack track) {
		return audioTracks.add(track);
	}

	public boolean addTrack(VideoTrack track) {
		return videoTracks.add(track);
	}

	@Override
	public String toString() {
		return "[" + label + ":A=" + audioTracks.size() + ":V=" + videoTracks.size() + "]";
	}
}
