/*
 * Touch handler for the mute button; its images depend on a state fixed when the handler is built.
 * Press shows the plain open or closed image, and release shows the matching down image and runs
 * the task after 250 ms. Every touch is consumed, so the view's own click handling never fires.
 */
package com.velnonor.world.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;

final class ToggleTouchListener implements View.OnTouchListener {
	
	/**
	 * Read only at construction, so showing a new state needs a new listener, such as one set by
	 * calling UiUtil.bindPressButtons again.
	 */
	private final boolean selected;
	private final ImageView view;
	private final Runnable action;

	ToggleTouchListener(boolean selected, ImageView view, Runnable action) {
		this.selected = selected;
		this.view = view;
		this.action = action;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下
			if (selected) {
				view.setBackgroundResource(R.drawable.match_sound_open);
			} else {
				view.setBackgroundResource(R.drawable.match_sound_close);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {// 抬起
			if (selected) {
				view.setBackgroundResource(R.drawable.match_sound_open_down);
			} else {
				view.setBackgroundResource(R.drawable.match_sound_close_down);
			}
			view.postDelayed(action, 250);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {// 移出范围
		}
		return true;// 不执行原有点击
	}
	
}
