/*
 * Animation callback used by MatchCondDialog.dismissWithAnimation. It ignores start and repeat,
 * and dismisses the dialog only when the exit animation ends, so the animation plays to completion
 * first.
 */
package com.velnonor.world.dialog;

import android.view.animation.Animation;

/**
 * 卸载动画监听器
 */
final class DismissAnimListener implements Animation.AnimationListener {
	final MatchCondDialog dialog;
	
	DismissAnimListener(MatchCondDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		// ignore
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
		// ignore
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		dialog.dismiss();
	}
}
