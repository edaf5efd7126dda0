package org.ralnelor;

final class CreateFailureRunnable implements Runnable {

	/** Final instance fields */
	final SdpObserverImpl sdpObserver;
	
	/** Instance Constructor */
	CreateFailureRunnable(SdpObserverImpl observer){
		sdpObserver = observer;
	}
	
	@Override
	public final void run() {
		//Nothing.
	}
}
