package org.ralnelor;

import org.webrtc.MediaConstraints;

/**
 * The parameters of a joined room, read from its init parameters (the AppRtcRoom JSON).
 */
final class RoomParams {
    // Session id that the room's messages are sent under (this user's esid).
    final String esid;
    final boolean initiator;
    final MediaConstraints pcConstraints;
    // null when the room has no video, respectively no audio.
    final MediaConstraints videoConstraints;
    final MediaConstraints audioConstraints;

    RoomParams(String esid, boolean initiator, MediaConstraints pcConstraints,
               MediaConstraints videoConstraints, MediaConstraints audioConstraints) {
        this.esid = esid;
        this.initiator = initiator;
        this.pcConstraints = pcConstraints;
        this.videoConstraints = videoConstraints;
        this.audioConstraints = audioConstraints;
    }
}
