/*
 * Handler for zrtImgBarButton1 that, for a VdoMatchIndex context only, opens a MatchDialog at its
 * entrance on finger up.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;
import org.ralnelor.VdoMatchIndex;

final class ToggleTouchListener implements View.OnTouchListener {
		private final ImageView view;
		final MatchWaitDialog dialog;

		ToggleTouchListener(MatchWaitDialog d, ImageView imageView) {
			dialog = d;
			view = imageView;
		}

		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			// 仅在匹配首页处理触摸
			if (!(dialog.context instanceof VdoMatchIndex)) {
				// Returning false leaves the event unconsumed. In other contexts the button keeps
				// the btn_shai_g background set by MatchWaitDialog's constructor.
				return false;
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundResource(R.drawable.btn_shai_g);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.btn_shai);
				// 弹出框
				if (dialog.context instanceof VdoMatchIndex) {
					MatchDialog matchDialog = new MatchDialog(dialog.context);
					matchDialog.showEntrance();
				}
			}

			return true;
		}
	}
