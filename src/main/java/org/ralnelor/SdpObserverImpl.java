/*
 * Receives SDP create and set results for VdoMatchIndex's peer connection and posts each one to
 * the UI thread. A created description is rewritten with preferISAC and stored in localDescription
 * before SetLocalDescriptionRunnable applies it. SetSuccessRunnable later reads that same object
 * to send it. Failures go to Runnables whose run bodies are empty.
 */
package org.ralnelor;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

final class SdpObserverImpl implements SdpObserver {

	SessionDescription localDescription;// either offer or answer SDP

	/** Final instance fields */
	final VdoMatchIndex matchIndex;

	SdpObserverImpl(VdoMatchIndex activity) {
		matchIndex = activity;
	}
	
	@Override
	public final void onCreateFailure(String arg0) {
		matchIndex.runOnUiThread(new CreateFailureRunnable(this));
	}

	@Override
	public final void onCreateSuccess(SessionDescription origSdp) {
		final String sdpDescription = VdoMatchIndex.preferISAC(origSdp.description);
		localDescription = new SessionDescription(origSdp.type, sdpDescription);
		matchIndex.runOnUiThread(new SetLocalDescriptionRunnable(this, localDescription));
	}

	@Override
	public final void onSetFailure(String arg0) {
		matchIndex.runOnUiThread(new SetFailureRunnable(this));
	}

	@Override
	public final void onSetSuccess() {
		// 设置本地/远程Description信息，描述对象.
		matchIndex.runOnUiThread(new SetSuccessRunnable(this));
	}
	
}
