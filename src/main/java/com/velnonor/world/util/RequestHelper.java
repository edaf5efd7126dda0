/*
 * Starts the invite action task and builds the form body that ApiRequestTask posts.
 */
package com.velnonor.world.util;

import android.app.Activity;
import android.content.Context;

public final class RequestHelper {

	public static void startInviteTask(Activity activity) {
		new ApiRequestTask(activity, "invite_direct_vdo").execute("");
	}
	
	/**
	 * Uses the same fields and order as AppUtil.buildCommonParams, but takes the encrypt value
	 * from the caller instead of generating it here. If an exception occurs, the part built so far
	 * is returned.
	 */
	static String buildRequestParams(Context context, String reqMethod, String serverEncrypt) {
		StringBuffer params = new StringBuffer();
		try {
			params.append("req_method=").append(reqMethod).append("&");
			params.append("esid=").append(AppUtil.getMyEsid(context)).append("&");
			params.append("encrypt=").append(serverEncrypt).append("&");
			params.append("android_id=").append(DeviceInfoCollector.getAndroidId(context)).append("&");
			params.append("imei=").append(DeviceInfoCollector.getImei(context)).append("&");
			params.append("imsi=").append(DeviceInfoCollector.getImsi(context)).append("&");
			params.append("mac_addr=").append(DeviceInfoCollector.getMacAddress(context)).append("&");
			params.append("mobile_num=").append(DeviceInfoCollector.getPhoneNumber(context)).append("&");
			params.append("sim_sn=").append(DeviceInfoCollector.getSimSerialNumber(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params.toString();
	}
	
}
