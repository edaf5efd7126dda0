/*
 * Gives press feedback and submits the ghost image. Touch down swaps in ghost_move; release
 * restores ghost_normal, saves the dialog's condInfo as JSON and starts the exit animation. A
 * cancelled gesture leaves ghost_move in place.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.MatchFileStore;

/**
 * 提交按钮的触摸事件
 */
final class SubmitTouchListener implements View.OnTouchListener {
	
	private final ImageView imageView;
	final MatchCondDialog dialog;
	
	SubmitTouchListener(MatchCondDialog delegate, ImageView view) {
		dialog = delegate;
		imageView = view;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			imageView.setBackgroundResource(R.drawable.ghost_move);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			imageView.setBackgroundResource(R.drawable.ghost_normal);
			MatchFileStore.writeStringToFile(new Gson().toJson(dialog.condInfo), AppUtil.getAppDataDir(dialog.context), "match_cond_info.match");
			dialog.dismissWithAnimation();
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
		}
		
		// Returning true on ACTION_DOWN claims the gesture, which is what lets the later ACTION_UP
		// reach this listener.
		return true;
	}
}
