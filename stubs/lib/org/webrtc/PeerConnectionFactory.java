/*
 * Stand-in for the WebRTC library's factory (see README): makes sources, tracks, streams and peer
 * connections of this stand-in; no media, no network.
 */
package org.webrtc;

import android.content.Context;

import java.util.List;

/**
 * initializeAndroidGlobals always returns true and sets nothing up, and the factory methods ignore
 * the constraints passed to them.
 */
public class PeerConnectionFactory {

	private boolean disposed;

	public PeerConnectionFactory() {
	}

	public static boolean initializeAndroidGlobals(Context context, boolean initializeAudio, boolean initializeVideo) {
		return true;
	}

	public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, MediaConstraints constraints,
			PeerConnection.Observer observer) {
		return new PeerConnection(iceServers, observer);
	}

	public MediaStream createLocalMediaStream(String label) {
		return new MediaStream(label);
	}

	public VideoSource createVideoSource(VideoCapturer capturer, MediaConstraints constraints) {
		return new VideoSource(capturer);
	}

	public VideoTrack createVideoTrack(String id, VideoSource source) {
		return new VideoTrack(id);
	}

	public AudioSource createAudioSource(MediaConstraints constraints) {
		return new AudioSource();
	}

	public AudioTrack createAudioTrack(String id, AudioSource source) {
		return new AudioTrack(id);
	}

	public void dispose() {
		disposed = true;
	}
}
