/*
 * Handler for the zrtImgVip button: lifting the finger starts an ApiRequestTask for
 * "check_is_month_vip", with the dialog's context as its Activity.
 */
package com.velnonor.world.dialog;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;
import com.velnonor.world.util.ApiRequestTask;

final class VipTouchListener implements View.OnTouchListener {
		private final ImageView zrtImgVip;
		final MatchWaitDialog dialog;

		VipTouchListener(MatchWaitDialog matchDialog, ImageView view) {
			dialog = matchDialog;
			zrtImgVip = view;
		}

		@Override
		public final boolean onTouch(View view, MotionEvent event) {
			// Action 0 is ACTION_DOWN and 1 is ACTION_UP; every event, including moves and
			// cancels, returns true and is consumed.
			if (event.getAction() == 0) {
				zrtImgVip.setBackgroundResource(R.drawable.btn_nian_g);
			} else if (event.getAction() == 1) {
				zrtImgVip.setBackgroundResource(R.drawable.btn_nian);

				ApiRequestTask apiRequestTask = new ApiRequestTask((Activity) dialog.context, "check_is_month_vip");
				apiRequestTask.execute("");

			} else {
				event.getAction();
			}
			return true;
		}
}
