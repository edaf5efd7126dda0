/*
 * Stand-in for the WebRTC library's peer connection (see README). It answers createOffer/createAnswer
 * with an SDP made from the constraints and its local streams, reports one local host candidate once
 * the local description is set and, once both descriptions are set, "connects": ICE connected and a
 * remote stream with one audio and one video track. Callbacks come on one signalling thread, in order,
 * like the library's. No media, no network.
 */
package org.webrtc;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each instance takes the next session number, which fixes its SDP origin and its single candidate
 * port (session 3 gives port 40003), whereas the library gathers real addresses and ports.
 */
public class PeerConnection {

	public enum SignalingState {
		STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
	}

	public enum IceConnectionState {
		NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
	}

	public enum IceGatheringState {
		NEW, GATHERING, COMPLETE
	}

	public static class IceServer {
		public final String uri;
		public final String username;
		public final String password;

		public IceServer(String uri, String username, String password) {
			this.uri = uri;
			this.username = username;
			this.password = password;
		}

		@Override
		public String toString() {
			return uri + "[" + username + ":" + password + "]";
		}
	}

	public interface Observer {
		void onSignalingChange(SignalingState newState);

		void onIceConnectionChange(IceConnectionState newState);

		void onIceGatheringChange(IceGatheringState newState);

		void onIceCandidate(IceCandidate candidate);

		void onError();

		void onAddStream(MediaStream stream);

		void onRemoveStream(MediaStream stream);

		void onDataChannel(DataChannel dataChannel);

		void onRenegotiationNeeded();
	}

	private static final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "webrtc-signaling");
		thread.setDaemon(true);
		return thread;
	});
	private static int nextSession = 1;

	final List<IceServer> iceServers;
	private final Observer observer;
	private final LinkedList<MediaStream> localStreams = new LinkedList<>();
	private final LinkedList<IceCandidate> remoteCandidates = new LinkedList<>();
	private final int session;
	private SessionDescription localDescription;
	private SessionDescription remoteDescription;
	private MediaStream remoteStream;
	private boolean closed;

	PeerConnection(List<IceServer> iceServers, Observer observer) {
		this.iceServers = iceServers;
		this.observer = observer;
		synchronized (PeerConnection.class) {
			this.session = nextSession++;
		}
	}

	public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
		signalingThread.execute(() -> sdpObserver.onCreateSuccess(
				new SessionDescription(SessionDescription.Type.OFFER, makeSdp(constraints))));
	}

	public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
		signalingThread.execute(() -> {
			if (remoteDescription == null) {
				sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
				return;
			}
			sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, makeSdp(constraints)));
		});
	}

	public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
		signalingThread.execute(() -> {
			if (closed) {
				sdpObserver.onSetFailure("closed");
				return;
			}
			localDescription = sdp;
			sdpObserver.onSetSuccess();
			observer.onIceGatheringChange(IceGatheringState.GATHERING);
			observer.onIceCandidate(new IceCandidate(localStreams.isEmpty() || localStreams.get(0).audioTracks.isEmpty()
					? "video" : "audio", 0, "candidate:1 1 udp 2122260223 127.0.0.1 " + (40000 + session)
					+ " typ host generation 0"));
			observer.onIceGatheringChange(IceGatheringState.COMPLETE);
			connectWhenReady();
		});
	}

	public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
		signalingThread.execute(() -> {
			if (closed) {
				sdpObserver.onSetFailure("closed");
				return;
			}
			remoteDescription = sdp;
			sdpObserver.onSetSuccess();
			connectWhenReady();
		});
	}

	public SessionDescription getLocalDescription() {
		return localDescription;
	}

	public SessionDescription getRemoteDescription() {
		return remoteDescription;
	}

	/**
	 * Candidates are only stored and never read, so the call comes up without them, unlike the
	 * library, which uses them for ICE connectivity checks.
	 */
	public boolean addIceCandidate(IceCandidate candidate) {
		synchronized (remoteCandidates) {
			return remoteCandidates.add(candidate);
		}
	}

	public boolean addStream(MediaStream stream, MediaConstraints constraints) {
		return localStreams.add(stream);
	}

	public void removeStream(MediaStream stream) {
		localStreams.remove(stream);
	}

	public void close() {
		signalingThread.execute(() -> {
			if (closed) {
				return;
			}
			closed = true;
			observer.onIceConnectionChange(IceConnectionState.CLOSED);
			observer.onSignalingChange(SignalingState.CLOSED);
		});
	}

	/**
	 * Only queues a close, whereas the library's dispose also frees the native connection.
	 */
	public void dispose() {
		close();
	}

	/** Runs on the signalling thread: the first time both descriptions stand, the call is up. */
	private void connectWhenReady() {
		// Connects as soon as both descriptions are set, whatever their content, whereas the
		// library waits for ICE checks to succeed.
		if (localDescription == null || remoteDescription == null || remoteStream != null) {
			return;
		}
		observer.onSignalingChange(SignalingState.STABLE);
		observer.onIceConnectionChange(IceConnectionState.CHECKING);
		observer.onIceConnectionChange(IceConnectionState.CONNECTED);
		remoteStream = new MediaStream("ARDAMS");
		remoteStream.addTrack(new AudioTrack("ARDAMSa0"));
		remoteStream.addTrack(new VideoTrack("ARDAMSv0"));
		observer.onAddStream(remoteStream);
	}

	/** An SDP with an audio and a video section, each present when asked for or sent from a local stream. */
	private String makeSdp(MediaConstraints constraints) {
		boolean audio = !localStreams.isEmpty() && !localStreams.get(0).audioTracks.isEmpty();
		boolean video = !localStreams.isEmpty() && !localStreams.get(0).videoTracks.isEmpty();
		if (constraints != null) {
			audio |= "true".equalsIgnoreCase(constraints.get("OfferToReceiveAudio"));
			video |= "true".equalsIgnoreCase(constraints.get("OfferToReceiveVideo"));
		}
		// Carries no ICE credentials or fingerprint lines, which the library's offers and answers
		// include.
		StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(session)
				.append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
		if (audio) {
			sdp.append("m=audio 1 RTP/SAVPF 111 103 0\r\nc=IN IP4 0.0.0.0\r\na=mid:audio\r\n")
					.append("a=rtpmap:111 opus/48000/2\r\na=rtpmap:103 ISAC/16000\r\na=rtpmap:0 PCMU/8000\r\n");
		}
		if (video) {
			sdp.append("m=video 1 RTP/SAVPF 100\r\nc=IN IP4 0.0.0.0\r\na=mid:video\r\na=rtpmap:100 VP8/90000\r\n");
		}
		return sdp.toString();
	}
}
