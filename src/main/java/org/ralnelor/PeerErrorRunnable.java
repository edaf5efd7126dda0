/*
 * Posted by PeerObserver2.onError; its empty run makes peer errors a no-op.
 */
package org.ralnelor;

final class PeerErrorRunnable implements Runnable {
	
	/** Final instance fields */
	final PeerObserver2 peerObserver;
	
	PeerErrorRunnable(PeerObserver2 observer){
		this.peerObserver = observer;
	}

	@Override
	public final void run() {
	}
}
