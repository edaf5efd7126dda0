/*
 * Stand-in for the WebRTC library's data channel (see README); the app only receives the type.
 */
package org.webrtc;

public class DataChannel {

	DataChannel() {
	}
}
