package com.velnonor.world.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import org.webrtc.AudioTrack;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * The app's long-running service.
 */
public class SysAppService extends Service {

	// ---- WebRTC: the one factory and the local camera stream that every video screen shares ----
	// VdoMatchIndex and VdoFakeActvty read videoTrack / mediaStream, VdoRealActvty and VdoZaRaActvty
	// localVideoTrack / localMediaStream: the same track and stream under both names.
	public static PeerConnectionFactory peerConnectionFactory;
	public static VideoCapturer videoCapturer;
	public static VideoSource videoSource;
	public static VideoTrack videoTrack;
	public static AudioTrack audioTrack;
	public static MediaStream mediaStream;
	public static VideoTrack localVideoTrack;
	public static MediaStream localMediaStream;

	/** Creates the factory, the front (else back) camera capturer, its tracks and the local stream, once. */
	public static synchronized void initLocalMedia(Context context) {
		if (peerConnectionFactory != null) {
			return;
		}
		PeerConnectionFactory.initializeAndroidGlobals(context.getApplicationContext(), true, true);
		peerConnectionFactory = new PeerConnectionFactory();
		for (String name : new String[] { "Camera 1, Facing front, Orientation 270", "Camera 0, Facing back, Orientation 90" }) {
			videoCapturer = VideoCapturer.create(name);
			if (videoCapturer != null) {
				break;
			}
		}
		videoSource = peerConnectionFactory.createVideoSource(videoCapturer, new MediaConstraints());
		videoTrack = peerConnectionFactory.createVideoTrack("ARDAMSv0", videoSource);
		audioTrack = peerConnectionFactory.createAudioTrack("ARDAMSa0",
				peerConnectionFactory.createAudioSource(new MediaConstraints()));
		mediaStream = peerConnectionFactory.createLocalMediaStream("ARDAMS");
		mediaStream.addTrack(videoTrack);
		mediaStream.addTrack(audioTrack);
		localVideoTrack = videoTrack;
		localMediaStream = mediaStream;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initLocalMedia(this);
	}
	// ---- end of the WebRTC part ----

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
