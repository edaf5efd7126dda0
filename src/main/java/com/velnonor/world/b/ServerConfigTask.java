/*
 * Loads key-value configuration from the server's mp_config.jsp into PubConst.extras. It then
 * always broadcasts load_server_config_ok on the app's common broadcast action, whether or not the
 * load worked. run normally makes a single call; it retries after five seconds only if something
 * in the finally block throws.
 */
package com.velnonor.world.b;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.velnonor.world.DysApplication;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.AppUtil;

import java.util.HashMap;

/**
 * 用于加载服务器配置参数.
 *
 */
public final class ServerConfigTask implements Runnable {

	private Activity activity;

	public ServerConfigTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 读取服务器配置，并存储为Map
	 */
	private boolean loadServerConfig() {
		try {
			String esid = AppUtil.getMyEsid(activity);
			String encrypt = DysApplication.getInstance().generate(esid, -1L);

			String url = PubConst.serverUrl + "mp_config.jsp?esid=" + esid + "&encrypt=" + encrypt;

			String response = HttpUtil.postRequest(url, "");
			// An empty reply leaves PubConst.extras as it was, which may be a map from an earlier
			// load.
			if(!AppUtil.isEmpty(response)) {
				PubConst.extras = new Gson().fromJson(response, new ServerConfigMapType(this).getType());
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Guarantees that readers of PubConst.extras get a non-null map, which is empty when
			// nothing has ever loaded.
			if(PubConst.extras == null) {
				PubConst.extras = new HashMap<String, String>();
			}

			// 通知服务器配置文件已加载.
			Intent intent = new Intent("com.velnonor.cbt.SPLASH_START_ZHUAN_YONG");
			intent.putExtra("function_flag", "load_server_config_ok");
			activity.sendBroadcast(intent, null);
		}

		return true;
	}

	@Override
	public void run() {
		while (true) {
			try {
				loadServerConfig();
				break;
			} catch (Exception e) {
				try {
					Thread.sleep(5000);
				} catch (Exception ex) {
				}
				e.printStackTrace();
			}
		}
		Log.v("task", "finish");
	}

}
