/*
 * Applies the preferISAC-rewritten description from SdpObserverImpl as the local description,
 * passing the activity's shared sdpObserver so that the resulting onSetSuccess continues in
 * SetSuccessRunnable.
 */
package org.ralnelor;

import org.webrtc.SessionDescription;

final class SetLocalDescriptionRunnable implements Runnable {

	private final SessionDescription description;
	
	/** Final instance fields */
	final SdpObserverImpl sdpObserver;
	
	/** Instance constructor */
	SetLocalDescriptionRunnable(SdpObserverImpl observer, SessionDescription description){
		this.sdpObserver = observer;
		this.description = description;
	}
	
	@Override
	public final void run() {
		sdpObserver.matchIndex.peerConnection.setLocalDescription(sdpObserver.matchIndex.sdpObserver, description);
	}
}
