/*
 * Posted to the UI thread when a data channel opens; its run has no body, so channels are ignored.
 */
package org.ralnelor;

final class DataChannelRunnable implements Runnable {
	/* Final instance fields */
	final PeerObserver2 peerObserver;
	
	/* Instance constructor */
	DataChannelRunnable(PeerObserver2 observer){
		this.peerObserver = observer;
	}

	@Override
	public final void run() {
	}
}
