/*
 * Animation listener for a CoinDialog. Only the end callback acts, dismissing the dialog, so the
 * dismiss waits until the animation given this listener has finished.
 */
package com.velnonor.world.dialog;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class DismissAnimationListener
	implements AnimationListener {

	final CoinDialog owner;
	
	DismissAnimationListener(CoinDialog dialog){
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
