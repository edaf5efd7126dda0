/*
 * Shows matchIndex's matchSwipeDialog when run; the match screen is given at construction.
 */
package org.ralnelor;

final class SwipeTipRunnable implements Runnable {
	
	/** Final instance fields */
	final	VdoMatchIndex  matchIndex;
	
	SwipeTipRunnable(VdoMatchIndex activity){
		matchIndex = activity;
	}
	
	@Override
	public final void run() {
		matchIndex.matchSwipeDialog.show();
	}
}
