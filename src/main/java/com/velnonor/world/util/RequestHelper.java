package com.velnonor.world.util;

import android.app.Activity;
import android.content.Context;

public final class RequestHelper {

	public static void startInviteTask(Activity activity) {
		new ApiRequestTask(activity, "invite_direct_vdo").execute("");
	}
	
	static String buildRequestParams(Context contex, String reqMethod, String serverEncrypt) {
		StringBuffer params = new StringBuffer();
		try {
			params.append("req_method=").append(reqMethod).append("&");
			params.append("esid=").append(AppUtil.getMyEsid(contex)).append("&");
			params.append("encrypt=").append(serverEncrypt).append("&");
			params.append("android_id=").append(DeviceInfoCollector.getAndroidId(contex)).append("&");
			params.append("imei=").append(DeviceInfoCollector.getImei(contex)).append("&");
			params.append("imsi=").append(DeviceInfoCollector.getImsi(contex)).append("&");
			params.append("mac_addr=").append(DeviceInfoCollector.getMacAddress(contex)).append("&");
			params.append("mobile_num=").append(DeviceInfoCollector.getPhoneNumber(contex)).append("&");
			params.append("sim_sn=").append(DeviceInfoCollector.getSimSerialNumber(contex));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params.toString();
	}
	
}
