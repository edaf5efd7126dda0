package org.ralnelor;

final class SetFailureRunnable implements Runnable {

	/**Final instance fields */
	final SdpObserverImpl sdpObserver;
	
	/**Instance Constructor */
	SetFailureRunnable(SdpObserverImpl observer){
		sdpObserver = observer;
	}
	
	@Override
	public final void run() {
		//Nothing.
	}
}
