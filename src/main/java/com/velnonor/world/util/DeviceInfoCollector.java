package com.velnonor.world.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.velnonor.world.entitys.AppInstallLog;

import java.util.Date;

/**
 * 收集设备信息，无权限或异常时返回""
 */
public final class DeviceInfoCollector {

	public static String getAndroidId(Context context) {
		try {
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			return "";
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImei(Context context) {
		try {
			return telephony(context).getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			return telephony(context).getSubscriberId();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneNumber(Context context) {
		try {
			return telephony(context).getLine1Number();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSimSerialNumber(Context context) {
		try {
			return telephony(context).getSimSerialNumber();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 安装日志: 设备标识、机型、系统与客户端版本、渠道、屏幕、浏览器UA
	 */
	public static AppInstallLog collectInstallLog(Activity activity, WebView webView) {
		AppInstallLog log = new AppInstallLog();
		SharedPreferences dysData = activity.getSharedPreferences("dysdata", 0);
		log.setImei(getImei(activity));
		log.setImsi(getImsi(activity));
		log.setAndroid_id(getAndroidId(activity));
		log.setMac_addr(getMacAddress(activity));
		log.setSim_sn(getSimSerialNumber(activity));
		log.setMobile(getPhoneNumber(activity));
		log.setDevice_id(PubConst.deviceId);
		log.setEsid(dysData.getString("install_esid", ""));
		log.setUid(dysData.getString("install_userid", ""));
		log.setBrand(Build.BRAND + " " + Build.MODEL);
		log.setOs_version(Build.VERSION.RELEASE);
		try {
			log.setClient_version(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		log.setRelease_qd(AppUtil.getChannelCode(activity));
		log.setScreen(UiUtil.getScreenWidth(activity) + "x" + UiUtil.getScreenHeight(activity));
		log.setInstall_time(new Date());
		if (webView != null) {
			log.setUa_str(webView.getSettings().getUserAgentString());
		}
		return log;
	}
}
