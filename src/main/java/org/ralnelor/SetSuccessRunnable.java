/*
 * Advances the offer/answer exchange after each successful local or remote description set,
 * choosing the next step from the room role and from which descriptions are already present.
 */
package org.ralnelor;

import org.json.JSONObject;
import org.webrtc.IceCandidate;

final class SetSuccessRunnable implements Runnable {
	
	/** Final instance fields */
	final SdpObserverImpl sdpObserver;
	
	/* Instance constructor */
	SetSuccessRunnable(SdpObserverImpl observer){
		this.sdpObserver = observer;
	}

	@Override
	public final void run() {
		if(sdpObserver.matchIndex.roomConnector.isInitiator()){
			// For the initiator the local offer is set first. A null remote description therefore
			// means the offer was just applied, so it is sent; a non-null one means the answer
			// arrived, so queued remote candidates are added.
			if (sdpObserver.matchIndex.peerConnection.getRemoteDescription() != null) {
				// We've just set the remote description, so drain remote
				// ICE candidates.
				for (IceCandidate candidate : sdpObserver.matchIndex.iceCandidateQueue) {
					sdpObserver.matchIndex.peerConnection.addIceCandidate(candidate);
				}
				sdpObserver.matchIndex.onCandidatesDrained();
			} else {
				final JSONObject json = new JSONObject();
				VdoMatchIndex.jsonPut(json, "type", sdpObserver.localDescription.type.canonicalForm());
				VdoMatchIndex.jsonPut(json, "sdp", sdpObserver.localDescription.description);
				sdpObserver.matchIndex.sendMessage(json);//发送offer的sdp
			}
		} else {
			// For the answerer, a missing local description means the remote offer was just set,
			// so an answer is created. That answer returns through onCreateSuccess and
			// setLocalDescription to the else branch here, which sends it and drains the queue.
			if (sdpObserver.matchIndex.peerConnection.getLocalDescription() == null) {
				// We just set the remote offer, time to create Answer.
				sdpObserver.matchIndex.peerConnection.createAnswer(sdpObserver, sdpObserver.matchIndex.sdpConstraints);
			} else {
				// Local answer is set, send it.
				final JSONObject json = new JSONObject();
				VdoMatchIndex.jsonPut(json, "type", sdpObserver.localDescription.type.canonicalForm());
				VdoMatchIndex.jsonPut(json, "sdp", sdpObserver.localDescription.description);
				sdpObserver.matchIndex.sendMessage(json);

				// 主要为了回答者使用，发起者已经add过了
				for (IceCandidate candidate : sdpObserver.matchIndex.iceCandidateQueue) {
					sdpObserver.matchIndex.peerConnection.addIceCandidate(candidate);
				}
				sdpObserver.matchIndex.onCandidatesDrained();
			}
		}
	}
}
