/*
 * Delayed task posted by DelayedDismissAnimationListener; when run, it reaches that listener's
 * MatchDialog through the owner chain and starts its exit animation.
 */
package com.velnonor.world.dialog;

final class DismissRunnable implements Runnable {

	final DelayedDismissAnimationListener owner;
	
	/**
	 * 构造函数.
	 * @param listener
	 */
	DismissRunnable(DelayedDismissAnimationListener listener){
		owner = listener;
	}
	
	/**
	 * @see Runnable#run()
	 */
	@Override
	public void run() {
		owner.owner.playExitAndDismiss();
	}
	
}
