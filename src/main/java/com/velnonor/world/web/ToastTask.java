package com.velnonor.world.web;

import android.app.Activity;

import com.velnonor.world.util.UiUtil;

/**
 * 显示Toast任务
 */
final class ToastTask implements Runnable {

	private final Activity activity;
	private final String message;
	private final boolean longToast;

	ToastTask(Activity activity, String message, boolean longToast) {
		this.activity = activity;
		this.message = message;
		this.longToast = longToast;
	}

	@Override
	public final void run() {
		UiUtil.showToast(activity, message, longToast);
	}
}
