package com.velnonor.world.web;

import android.app.Activity;

import com.velnonor.world.util.UiUtil;

/**
 * 显示Toast任务
 */
final class ToastTask implements Runnable {

	private final Activity activity;
	private final String message;
	private final boolean vibrate;

	ToastTask(Activity activity, String message, boolean vibrate) {
		this.activity = activity;
		this.message = message;
		this.vibrate = vibrate;
	}

	@Override
	public final void run() {
		UiUtil.showToast(activity, message, vibrate);
	}
}
