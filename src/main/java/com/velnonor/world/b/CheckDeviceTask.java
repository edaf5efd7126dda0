/*
 * Posts a check_device request to the server's ajax endpoint and, when the reply's return code is
 * "0", broadcasts the reported check_result on the app's common broadcast action. run calls
 * checkDevice repeatedly and pauses five seconds after each failure. It stops on the first success
 * or after four attempts. checkDevice swallows every exception and reports only success or
 * failure.
 */
package com.velnonor.world.b;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.velnonor.world.entitys.RepJsonData;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.AppUtil;

public final class CheckDeviceTask implements Runnable {

	private int retries = 0;

	private Activity activity;

	public CheckDeviceTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 检查设备，并通知主线程.
	 */
	private boolean checkDevice() {
		boolean success = false;
		try {
			String url = PubConst.serverUrl + "s/ajax.jsp";

			String postParams = AppUtil.buildCommonParams("check_device",activity);

			String response = HttpUtil.postRequest(url, postParams);

			RepJsonData repJsonData = new Gson().fromJson(response,
					RepJsonData.class);

			if (repJsonData != null
					&& "0".equalsIgnoreCase(repJsonData.getReturn_code())) {
				success = true;

				//广播检查结果
				Intent intent = new Intent("com.velnonor.cbt.SPLASH_START_ZHUAN_YONG");
				intent.putExtra("function_flag", "check_device_finish");
				intent.putExtra("check_result", String.valueOf(repJsonData.getData_map().get("check_result")));
				activity.sendBroadcast(intent, null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}

	@Override
	public void run() {
		while (true) {
			try {
				// retries is compared before it grows: the values 0 to 3 each let an attempt run,
				// so the fifth check (4 > 3) ends the loop. The counter is never reset, so the
				// limit covers the whole life of the instance.
				if (retries++ > 3) {
					break;
				}
				boolean result = checkDevice();
				if (!result) {
					Thread.sleep(5000);
				} else {
					break;
				}
			} catch (Exception e) {
				try {
					Thread.sleep(5000);
				} catch (Exception ex) {
				}
				e.printStackTrace();
				continue;
			}
		}
		Log.v("task", "finish");
	}

}
