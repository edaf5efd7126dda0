/*
 * Broadcasts server_list_init_success on the app's common broadcast action from a worker thread,
 * then logs completion and ends. notifyServerListReady returns true even when sending the
 * broadcast fails, so run makes a single pass.
 */
package com.velnonor.world.b;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public final class ServerListTask implements Runnable {

	/**
	 * 备用服务器地址列表，以 ## 分隔.
	 */
	private final String serverList = "www.server.example:8443/##www.server.example:8443/";
	
	private final String spareServerListKey = "spare_server_list";

	private Activity activity;

	public ServerListTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 通知主界面服务器列表已准备好.
	 */
	private boolean notifyServerListReady() {
		
		// A broadcast failure is swallowed, so the caller cannot tell whether the notification
		// went out.
		try {
			// 通知服务器列表已准备好.
			Intent intent = new Intent("com.velnonor.cbt.SPLASH_START_ZHUAN_YONG");
			intent.putExtra("function_flag", "server_list_init_success");
			activity.sendBroadcast(intent, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		return true;
	}

	@Override
	public void run() {
		while (true) {
			try {
				// notifyServerListReady always returns true, so the loop breaks after its first
				// pass.
				boolean result = notifyServerListReady();
				if (!result) {
					try {
						// 通知服务器不可用.
						Intent intent = new Intent(
								"com.velnonor.cbt.SPLASH_START_ZHUAN_YONG");
						intent.putExtra("function_flag", "server_not_available");
						activity.sendBroadcast(intent, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Thread.sleep(11000);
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
