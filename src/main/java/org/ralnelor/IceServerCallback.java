package org.ralnelor;

import java.util.List;

import org.webrtc.PeerConnection;

/**
 * Callback receiving the ICE server list.
 */
public interface IceServerCallback {
    /**
     * Called with the ICE servers to use once the list is available.
     */
    void onIceServers(List<PeerConnection.IceServer> iceServers);
}
