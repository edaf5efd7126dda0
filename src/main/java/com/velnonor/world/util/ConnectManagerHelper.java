package com.velnonor.world.util;

import android.app.Activity;

/**
 * 网络不可用时的处理
 */
public final class ConnectManagerHelper {

	/**
	 * 提示网络不可用: 重试或退出
	 */
	public static void handleNoNetwork(Activity activity) {
		UiUtil.showRetryDialog(activity, "网络不可用，请检查网络设置");
	}
}
