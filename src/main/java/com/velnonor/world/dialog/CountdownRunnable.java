/*
 * One tick of the start-button countdown, first posted by MatchWaitDialog.startCountdown and then
 * reposted every 1111 ms. It holds the root view's lock, shared with startCountdown and
 * onStartClick, while it advances dialog.countdown.
 */
package com.velnonor.world.dialog;

import android.view.View;
import android.widget.Button;

import com.velnonor.world.R;
import org.ralnelor.VdoMatchIndex;

final class CountdownRunnable implements Runnable {
	private final Button zrtBtnStart;
	final MatchWaitDialog dialog;

	CountdownRunnable(MatchWaitDialog matchDialog, Button btn) {
		dialog = matchDialog;
		zrtBtnStart = btn;
	}

	@Override
	public final void run() {
		synchronized (dialog.rootView) {
			dialog.countdown = dialog.countdown + 1;
			// Starting from 0, ticks 1 to 5 show 5 down to 1. Tick 6 makes the button visible,
			// tags it "1", turns it red and ends the chain; a reset to -1 adds one more tick.
			if (dialog.countdown >= 6) {
				if (dialog.context instanceof VdoMatchIndex) {
					zrtBtnStart.setText("");
				} else if ("from_direct_vdo".equals(dialog.sourcePage)) {
					zrtBtnStart.setText("");
				} else {
					zrtBtnStart.setText("");
				}

				zrtBtnStart.setVisibility(View.VISIBLE);
				zrtBtnStart.setTag("1");
				zrtBtnStart.setBackgroundResource(R.drawable.icon_xbr_red);
			} else {
				zrtBtnStart.setText((6 - dialog.countdown) + "");
				// 重复上面
				dialog.rootView.postDelayed(this, 1111);
			}
		}
	}
}
