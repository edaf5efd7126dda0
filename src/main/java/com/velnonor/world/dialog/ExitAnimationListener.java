/*
 * Animation listener set by MatchDialog.playExitAndDismiss: when the exit animation ends it
 * dismisses the dialog, so the panel is removed only after the exit animation has played.
 */
package com.velnonor.world.dialog;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class ExitAnimationListener
	implements AnimationListener {

	final MatchDialog owner;
	
	ExitAnimationListener(MatchDialog dialog){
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
		owner.dismiss();
	}
	
}
