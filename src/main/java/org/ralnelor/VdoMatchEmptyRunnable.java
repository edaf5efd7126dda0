package org.ralnelor;

final class VdoMatchEmptyRunnable implements Runnable {
	
	/** Final instance fields */
	final	VdoMatchIndex  matchIndex;
	
	VdoMatchEmptyRunnable(VdoMatchIndex activity){
		matchIndex = activity;
	}
	
	@Override
	public final void run() {
		matchIndex.matchSwipeDialog.show();
	}
}
