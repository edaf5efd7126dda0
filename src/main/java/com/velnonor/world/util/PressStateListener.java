/*
 * Touch handler for the hang-up image button. It swaps the background on press and again on
 * release, and runs the given task 250 ms after release. Because it returns true for every touch
 * event, the view's own click handling never runs.
 */
package com.velnonor.world.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;

final class PressStateListener implements View.OnTouchListener {
	
	private final ImageView view;
	private final Runnable action;

	PressStateListener(ImageView view, Runnable action) {
		this.view = view;
		this.action = action;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下
			view.setBackgroundResource(R.drawable.match_hangup_btn);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {// 抬起
			view.setBackgroundResource(R.drawable.match_hangup_btn_down);
			view.postDelayed(action, 250);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {// 移出范围
		}
		return true;// 不执行原有点击
	}
	
}
