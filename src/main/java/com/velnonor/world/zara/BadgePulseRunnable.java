/*
 * Repeating pulse for the unread badge: while the layout is visible it plays ms_new_msg_anim and
 * reposts itself every 4567 ms. The chain stops at the first run that finds the badge hidden, for
 * example after a "-1" count.
 */
package com.velnonor.world.zara;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.velnonor.world.R;

final class BadgePulseRunnable implements Runnable {
	final AzIndex owner;
	private final LinearLayout layout;

	BadgePulseRunnable(AzIndex index, LinearLayout linearLayout) {
		owner = index;
		layout = linearLayout;
	}

	@Override
	public final void run() {
		if (layout.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils
					.loadAnimation(owner, R.anim.ms_new_msg_anim);
			layout.startAnimation(animation);
			layout.postDelayed(this, 4567L);
		}
	}
}
