/*
 * Replays the blink animation on the start button every 4567 ms by reposting itself on the
 * dialog's root view. The chain stops on the first run that finds the button GONE, which is how
 * startSearching leaves it.
 */
package com.velnonor.world.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.velnonor.world.R;

final class BlinkRunnable implements Runnable {
	private final Button zrtBtnStart;
	final MatchWaitDialog dialog;

	BlinkRunnable(MatchWaitDialog matchDialog, Button btn) {
		dialog = matchDialog;
		zrtBtnStart = btn;
	}

	@Override
	public final void run() {
		if (zrtBtnStart.getVisibility() != View.GONE) {
			Animation animation = AnimationUtils.loadAnimation(dialog.context, R.anim.blink);
			zrtBtnStart.startAnimation(animation);
			dialog.rootView.postDelayed(this, 4567);
		}
	}
}
