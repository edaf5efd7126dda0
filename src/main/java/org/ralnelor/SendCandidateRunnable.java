/*
 * Serializes a locally gathered ICE candidate into the JSON shape that PeerSignalingHandler
 * parses: type "candidate", label as the m-line index, id as the mid and candidate as the SDP
 * line. It then sends the JSON through VdoMatchIndex.sendMessage on the UI thread.
 */
package org.ralnelor;

import org.json.JSONObject;
import org.webrtc.IceCandidate;

final class SendCandidateRunnable implements Runnable {

	private final IceCandidate candidate;
	
	/** Final instance fields */
	final PeerObserver2 peerObserver;
	
	/** Instance Constructor */
	SendCandidateRunnable(PeerObserver2 observer, IceCandidate candidate){
		this.peerObserver = observer;
		this.candidate = candidate;
	}
	
	@Override
	public final void run() {
		JSONObject json = new JSONObject();
		//Setting params.
		VdoMatchIndex.jsonPut(json, "type", "candidate");
		VdoMatchIndex.jsonPut(json, "label", candidate.sdpMLineIndex);
		VdoMatchIndex.jsonPut(json, "id", candidate.sdpMid);
		VdoMatchIndex.jsonPut(json, "candidate", candidate.sdp);
		//Send to signalingServer.
		peerObserver.peerIndex.sendMessage(json);
	}
}
