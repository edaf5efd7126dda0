/*
 * Stand-in for the WebRTC library's camera capturer (see README): names a device, opens no camera.
 */
package org.webrtc;

public class VideoCapturer {

	private final String deviceName;

	private VideoCapturer(String deviceName) {
		this.deviceName = deviceName;
	}

	/** A capturer for a device named like "Camera 1, Facing front, Orientation 270". */
	public static VideoCapturer create(String deviceName) {
		return new VideoCapturer(deviceName);
	}

	public String getDeviceName() {
		return deviceName;
	}
}
