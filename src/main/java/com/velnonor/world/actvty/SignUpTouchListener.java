/*
 * Gives the sign-up button a pressed background on touch and its normal background on release, and
 * starts a new SignUpTask on each release.
 */
package com.velnonor.world.actvty;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velnonor.world.R;

/**
 * 按下注册按钮时切换背景，抬起时启动异步注册任务
 */
final class SignUpTouchListener implements View.OnTouchListener {
	final SignUpActvty actvty;
	private final TextView buttonView;

	SignUpTouchListener(SignUpActvty actvty, TextView view) {
		this.actvty = actvty;
		this.buttonView = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			//改变按钮的背景
			buttonView.setBackgroundResource(R.drawable.register_btn_count);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			buttonView.setBackgroundResource(R.drawable.register_btn);
			SignUpTask signUpTask = new SignUpTask(actvty, actvty);
			//启动任务
			signUpTask.execute("signup");
		}

		// Returning true consumes every touch event, so the view's own click handling never runs.
		// Other actions, such as cancel, leave the background unchanged.
		return true;
	}
}
