/*
 * Obtains an esid and a user id from the server's generateUID method once and persists them. Both
 * go into the "dysdata" preferences, and a MyInfoVo record is written as JSON to
 * match_my_info.match in the app data directory. An install_esid that is already stored skips the
 * request entirely. run calls genUid every five seconds, with no attempt limit, until it succeeds,
 * then broadcasts gen_uid_finish on the app's common broadcast action.
 */
package com.velnonor.world.b;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.velnonor.world.DysApplication;
import com.velnonor.world.entitys.MyInfoVo;
import com.velnonor.world.entitys.RepJsonData;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.MatchFileStore;

public final class GenUidTask implements Runnable {

	private Activity activity;

	public GenUidTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 生成用户ID，已生成过则直接返回成功.
	 */
	private boolean genUid() {
		boolean success = false;
		try {

			SharedPreferences dysData = activity
					.getSharedPreferences("dysdata", 0);
			// An install_esid that is already present counts as success without any network call,
			// so running the task again after a first success only repeats the broadcast.
			if (!AppUtil.isEmpty(dysData.getString("install_esid", ""))) {
				success = true;
			} else {
				Gson gson = new Gson();
				String esid = AppUtil.getMyEsid(activity);
				String encrypt = DysApplication.getInstance()
						.generate(esid, -1L);

				String url = PubConst.serverUrl + "s/ajax.jsp?req_method=generateUID" + "&encrypt=" + encrypt;

				String response = HttpUtil.postRequest(url, "");

				RepJsonData repJsonData = gson.fromJson(response,
						RepJsonData.class);

				if (repJsonData != null
						&& "0".equalsIgnoreCase(repJsonData.getReturn_code())) {
					// The stored value is checked again after the request. If it has been set by
					// then, nothing is overwritten and the call still succeeds.
					if (AppUtil
							.isEmpty(dysData.getString("install_esid", ""))) {
						SharedPreferences.Editor editor = dysData.edit();
						// String.valueOf turns a missing key into the text "null". A user_id such
						// as " 42 " is trimmed and parsed to 42.
						String retEsid = String.valueOf(repJsonData.getData_map().get("esid"));
						String userId = String.valueOf(repJsonData.getData_map().get("user_id"));
						editor.putString("install_esid", retEsid);
						editor.putString("install_userid", userId);

						// 将用户信息写入文件
						MyInfoVo myInfo = new MyInfoVo(
								Integer.valueOf(Integer.parseInt(userId.trim())),
								null,
								null,
								null,
								null,
								null,
								1,
								retEsid,
								null,
								null,
								0,
								1);
						// The file gets the same esid and user id that were just put into
						// preferences.
						String myInfoJson = gson
								.toJson(myInfo);
						String appDataPath = AppUtil.getAppDataDir(activity);
						MatchFileStore.writeMyInfoToFile(myInfoJson, appDataPath, "match_my_info.match");
						// The ids are committed only once the info file is built, so a user id that
						// is no plain integer stores nothing and the next run asks again.
						editor.commit();

					}
					success = true;
				}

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
				boolean result = genUid();
				if (!result) {
					Thread.sleep(5000);
				} else {
					try {
						// 通知用户ID已生成.
						Intent intent = new Intent(
								"com.velnonor.cbt.SPLASH_START_ZHUAN_YONG");
						intent.putExtra("function_flag", "gen_uid_finish");
						// A failing broadcast is only logged; the loop still ends because the ids
						// are already saved.
						activity.sendBroadcast(intent, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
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
