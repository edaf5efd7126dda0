/*
 * Auto-close timer for a MatchDialog: when the entrance animation ends, it posts a DismissRunnable
 * on the dialog's view to run 5678 ms later, which starts the exit animation and dismissal.
 */
package com.velnonor.world.dialog;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class DelayedDismissAnimationListener
	implements AnimationListener {

	final MatchDialog owner;
	
	/**
	 * 构造函数.
	 * @param dialog
	 */
	DelayedDismissAnimationListener(MatchDialog dialog){
		owner = dialog;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.view.postDelayed(new DismissRunnable(this), 5678);
	}

}
