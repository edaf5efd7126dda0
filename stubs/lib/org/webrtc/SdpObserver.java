/*
 * Stand-in for the WebRTC library's SDP observer (outside code the app compiles against; see README).
 */
package org.webrtc;

public interface SdpObserver {

	void onCreateSuccess(SessionDescription sdp);

	void onSetSuccess();

	void onCreateFailure(String error);

	void onSetFailure(String error);
}
