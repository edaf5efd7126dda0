/*
 * Interprets JSON signaling messages relayed by the broadcast receivers and uses them to drive
 * VdoMatchIndex's peer connection. onNegotiationNeeded starts the offer on the initiator side, and
 * SdpObserverImpl carries the exchange on from there. onSignalingMessage dispatches on the "type"
 * field: a candidate is queued or applied, offer or answer SDP goes through preferISAC and is set
 * as the remote description, and "bye" hangs up and opens the real view. Any failure is printed
 * and swallowed.
 */
package org.ralnelor;

import com.velnonor.world.util.PubConst;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

final class PeerSignalingHandler implements SignalingListener {

	/** Final instance fields */
	final VdoMatchIndex matchIndex;
	
	/** Instance Constructor */
	PeerSignalingHandler(VdoMatchIndex activity){
		matchIndex = activity;
	}
	
	@Override
	public final void onNegotiationNeeded() {
		try {
			// Only the initiator creates the offer, once per media negotiation.
			if (!"y".equalsIgnoreCase(PubConst.sessionCache.get("rtc_has_media_stream_data")) && matchIndex.roomConnector.isInitiator()) {
				// The flag is set before createOffer so that a repeated initiator_open broadcast
				// does not start a second offer; AddStreamRunnable also sets it, and
				// onRemoveStream resets it to "n".
				PubConst.sessionCache.put("rtc_has_media_stream_data", "y");
				matchIndex.peerConnection.createOffer(matchIndex.sdpObserver, matchIndex.sdpConstraints);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onSignalingMessage(String message) {
		try {
			final JSONObject json = new JSONObject(message);
			// A missing or non-string "type" throws here and is caught below, so the message is
			// dropped.
			final String payloadType = (String) json.get("type");
			if (payloadType.equals("candidate")) {
				final IceCandidate candidate = new IceCandidate(
						(String) json.get("id"), json.getInt("label"),
						(String) json.get("candidate"));

				// While iceCandidateQueue is non-null, candidates are held until
				// SetSuccessRunnable drains them once the descriptions are in place; when it is
				// null, they go straight to the connection.
				if (matchIndex.iceCandidateQueue != null) {
					matchIndex.iceCandidateQueue.add(candidate);
				} else {
					matchIndex.peerConnection.addIceCandidate(candidate);
				}
			} else if (payloadType.equals("offer") || payloadType.equals("answer")) {
				final SessionDescription sdp = new SessionDescription(
						SessionDescription.Type.fromCanonicalForm(payloadType),
						VdoMatchIndex.preferISAC((String) json.get("sdp")));
				matchIndex.peerConnection.setRemoteDescription(
						matchIndex.sdpObserver,
						sdp);
			} else if (payloadType.equals("bye")) {
				matchIndex.hangUp(true);
				matchIndex.startRealView("");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
