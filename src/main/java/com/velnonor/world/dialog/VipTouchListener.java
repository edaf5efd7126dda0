package com.velnonor.world.dialog;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;

final class VipTouchListener implements View.OnTouchListener {
		private final ImageView zrtImgVip;
		final MatchWaitDialog dialog;

		VipTouchListener(MatchWaitDialog matchDialog, ImageView view) {
			dialog = matchDialog;
			zrtImgVip = view;
		}

		@Override
		public final boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == 0) {
				zrtImgVip.setBackgroundResource(R.drawable.btn_nian_g);
			} else if (event.getAction() == 1) {
				zrtImgVip.setBackgroundResource(R.drawable.btn_nian);

				Intent nian1 = new Intent("");
				nian1.putExtra("function_flag", "check_is_month_vip_finish");
				nian1.putExtra("remain_coin", "9999999");
				nian1.putExtra("month_vip", "1");
				dialog.context.sendBroadcast(nian1, null);

			} else {
				event.getAction();
			}
			return true;
		}
}
