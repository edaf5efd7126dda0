package com.velnonor.world.web;

import android.app.Activity;

import com.velnonor.world.R;
import com.velnonor.world.dialog.CoinDialog;

/**
 * 显示充值提示框任务
 */
final class CoinPromptTask implements Runnable {

	private final Activity activity;

	CoinPromptTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			CoinDialog dialog = new CoinDialog(activity, "go_add_coin");
			dialog.showMessage(activity.getResources().getString(R.string.insufficient_coin));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
