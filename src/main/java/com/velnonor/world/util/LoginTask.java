package com.velnonor.world.util;

import android.app.Activity;
import android.content.Intent;

import org.ralnelor.VdoMatchIndex;

/**
 * 开始随机聊天: 进入随机配对页面
 */
public final class LoginTask implements Runnable {

	private final Activity activity;

	public LoginTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, VdoMatchIndex.class));
	}
}
