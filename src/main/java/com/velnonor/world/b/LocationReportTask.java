/*
 * Sends the location held in PubConst.mapInfo, serialized by Gson, to the server's report_location
 * method together with the esid and its encrypt token. A "0" return code triggers a
 * report_location_finish broadcast on the app's common broadcast action from inside
 * reportLocation. run allows at most four attempts, five seconds apart, through the retries
 * counter.
 */
package com.velnonor.world.b;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.velnonor.world.DysApplication;
import com.velnonor.world.entitys.RepJsonData;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.AppUtil;

/**
 * 上报位置信息.
 */
public final class LocationReportTask implements Runnable {

	private int retries = 0;

	private Activity activity;

	public LocationReportTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 上报本地定位信息.
	 */
	private boolean reportLocation() {
		boolean success = false;
		try {
			String url = PubConst.serverUrl + "s/ajax.jsp";

			StringBuffer postParams = new StringBuffer();

			String esid = AppUtil.getMyEsid(activity);

			postParams.append("req_method=report_location").append("&");
			postParams.append("esid=").append(esid).append("&");
			postParams.append("encrypt=").append(DysApplication.getInstance().generate(esid, -1L)).append("&");
			// Gson writes a null mapInfo as the text "null", so the request is still sent when no
			// location is held.
			postParams.append("locationInfoJson=").append(new Gson().toJson(PubConst.mapInfo));

			String response = HttpUtil.postRequest(url, postParams.toString());

			RepJsonData repJsonData = new Gson().fromJson(response,
					RepJsonData.class);

			if (repJsonData != null
					&& "0".equalsIgnoreCase(repJsonData.getReturn_code())) {
                Intent intent = new Intent("com.velnonor.cbt.SPLASH_START_ZHUAN_YONG");
                intent.putExtra("function_flag", "report_location_finish");
                activity.sendBroadcast(intent, null);

				success = true;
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
				// The checks for 0 through 3 pass, and the fifth check (4 > 3) stops the loop. A
				// sleep still follows the fourth failure before that check runs.
				if (retries++ > 3) {
					break;
				}
				boolean result = reportLocation();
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
