/*
 * Runnable that keeps a HuoBanHomeActvty reference and does nothing when run.
 */
package com.velnonor.world.actvty;

final class NoOpRunnable implements Runnable {

	final HuoBanHomeActvty homeActivity;

	NoOpRunnable(HuoBanHomeActvty homeActivity) {
		this.homeActivity = homeActivity;
	}
	
	// nothing to do
	@Override
	public final void run() {

	}

}
