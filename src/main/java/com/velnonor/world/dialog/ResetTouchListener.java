/*
 * Start-button handler: lifting the finger turns the button red and begins a new search through
 * MatchWaitDialog.startSearching.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;

final class ResetTouchListener implements View.OnTouchListener {
		private final Button zrtBtnStart;
		final MatchWaitDialog dialog;

		ResetTouchListener(MatchWaitDialog matchDialog, Button btn) {
			dialog = matchDialog;
			zrtBtnStart = btn;
		}

		@Override
		public final boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Press feedback inverts the tag's colour: a button tagged "1" goes grey, and any
				// other goes red.
				if ("1".equals(String.valueOf(zrtBtnStart.getTag()))) {
					zrtBtnStart.setBackgroundResource(R.drawable.icon_xbr_grey);
				} else {
					zrtBtnStart.setBackgroundResource(R.drawable.icon_xbr_red);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				zrtBtnStart.setBackgroundResource(R.drawable.icon_xbr_red);
				// Runs before startSearching, whose requests read "room_channel_cache_key" from
				// sessionCache.
				AppUtil.ensureRoomChannelKey(null);

				dialog.startSearching();
			}

			return true;
		}
	}
