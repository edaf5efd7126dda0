/*
 * Static helpers shared across the app: random numbers and strings, channel metadata, storage
 * paths, age from a birthday, a loose emptiness check and the common request parameters. The
 * current user's esid is loaded through MatchFileStore. getMyEsid supplies both the esid field and
 * the input for the generated encrypt value in buildCommonParams. Most methods catch their own
 * exceptions, print them and return a default such as "", null, 1 or 1991.
 */
package com.velnonor.world.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.velnonor.world.DysApplication;
import com.velnonor.world.entitys.MyInfoVo;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * App工具类
 */
public final class AppUtil {

	public static int getCpuCount() {
		int cpuCount = 1;
		try {
			// Counts the entries under the sysfs cpu directory that CpuFileFilter accepts. If
			// listFiles returns null, the resulting exception keeps the default of 1.
			cpuCount = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter()).length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cpuCount;
	}

	/**
	 * 产生一组随机数
	 * @param min
	 * @param max
	 * @return 如果异常，默认返回1991
	 */
	public static int randomInt(int min, int max) {
		int i = 1991;
		try {
			// Example: min 1 and max 6 give nextInt(6) in 0..5, then % 6 leaves 0..5, and + 1
			// gives 1..6. nextInt throws when max is not positive, which leaves 1991.
			i = new Random().nextInt(max) % (max - min + 1) + min;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	
	/**
	 * 产生给定长度的字母+数字随机字符串
	 * 去除了容易混淆的字母：小写的l、o和大写的I、O
	 * @param length
	 * @return
	 */
	public static String randomAlphanumeric(int length) {
		String code = "0123456789abcdefghijkmnpqrstuvwxyzABCDEFGHIJKLMNPQRSTUVWXYZ";
		int lastIndex = code.length() - 1;
		StringBuffer result = new StringBuffer("");
		Random random = new Random();
		for (int i = 1; i <= length; i++) {
			// nextInt(lastIndex + 1) can pick any index of code, from 0 to the last. A length of
			// zero or less yields "".
			result.append(code.charAt(random.nextInt(lastIndex + 1)));
		}
		return result.toString();
	}

	/**
	 * 返回渠道号码
	 * @param context
	 * @return
	 */
	public static String getChannelCode(Context context) {
		String code = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If the manifest has no meta-data, metaData is null and the exception keeps ""; a
			// missing key makes getString return null.
			code = applicationInfo.metaData.getString("match_fenfa_qd");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * SD卡存储已挂载的,返回SD卡的路径... 未挂载的,返回手机储存的路径...
	 * @param date 如 new Date()
	 * @return .../com.second.match/jietu/日期/
	 */
	public static String getScreenshotDir(Context context, Date date) {
		String dir = "";
		try {
			// External storage is used only while it is mounted; otherwise the app's private files
			// directory is used.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				dir = Environment.getExternalStorageDirectory().getCanonicalPath();
			} else {
				dir = context.getFilesDir().getAbsolutePath();
			}
			// If an exception is thrown before this line, the returned value is "" or the bare
			// root without the dated suffix.
			dir = dir + "/com.second.match/jietu/" + PubConst.dateSlashFormat.format(date) + "/";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dir;
	}

	/**
	 * 房间频道key为空时生成新的，并缓存起来
	 * @param key
	 * @return
	 */
	public static String ensureRoomChannelKey(String key) {
		// isEmpty also treats the text "null" as empty, so such a key is replaced by a fresh
		// random UUID.
		if (isEmpty(key)) {
			key = UUID.randomUUID().toString();
		}
		// The key is cached even when the caller supplied it, replacing any earlier cached value.
		PubConst.sessionCache.put("room_channel_cache_key", key);
		return key;
	}

	/**
	 * 构造一些通用的参数
	 * @param reqMethod
	 * @param context
	 * @return
	 */
	public static String buildCommonParams(String reqMethod, Context context) {
		StringBuffer params = new StringBuffer();
		try {
			String esid = getMyEsid(context);
			String clientChallenge = DysApplication.getInstance().generate(esid, -1L);

			// Values are appended in a fixed order without URL encoding. If an exception occurs
			// partway, the partly built string is returned.
			params.append("req_method=").append(reqMethod).append("&");
			params.append("esid=").append(esid).append("&");
			params.append("encrypt=").append(clientChallenge).append("&");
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

	/**
	 * 返回岁数
	 * @param birthday
	 * @return
	 */
	public static String getYearsSince(Date birthday) {
		String years = "0";
		if (birthday != null) {
			Calendar birthCalendar = Calendar.getInstance();
			birthCalendar.setTime(birthday);
			int birthYear = birthCalendar.get(Calendar.YEAR);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			// 今年生日未到时少算一岁
			birthCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
			// Example: born in June of year Y and checked in March of year Y+30 gives 30, minus 1
			// because this year's birthday is still ahead, so 29.
			years = String.valueOf(calendar.get(Calendar.YEAR) - birthYear - (calendar.before(birthCalendar) ? 1 : 0));
		}
		return years;
	}

	/**
	 * 生成随机数字的方式
	 */
	public static final String[] DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };

	/**
	 * 产生随机纯数字
	 * @param length
	 * @return 如果异常返回空串
	 */
	public static String randomDigits(int length) { 
		StringBuffer result = new StringBuffer();
		try {
			Random random = new Random();
			for (int i = 1; i <= length; i++){
				// nextInt(DIGITS.length) picks an index from 0 to 9, so each character is a
				// decimal digit.
				int index = random.nextInt(DIGITS.length);
				result.append(DIGITS[index]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toString();
	}
	
	/**
	 * 获取本应用的数据目录
	 * @return
	 */
	public static String getAppDataDir(Context context) {
		String dir = "";
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				dir = Environment.getExternalStorageDirectory().getCanonicalPath();
			} else {
				dir = context.getFilesDir().getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The suffix is added even when the lookup failed, which gives a path that starts at the
		// root directory.
		return dir + "/com.second.match/";
	}

	/**
	 * 手机号码格式
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(14[^4,\\D])|(18[0-9]))\\d{8}$");

	/**
	 * 判空
	 * @param string
	 * @return
	 */
	public static boolean isEmpty(String string) {
		// The text "null" in any letter case counts as empty, which catches values built by
		// String.valueOf(null).
		return string == null || "".equals(string) || "null".equalsIgnoreCase(string);
	}

	/**
	 * 获取我的esid
	 * @param context
	 * @return 异常返回""
	 */
	public static String getMyEsid(Context context) {
		String myEsid = "";
		try {
			// If loadMyInfo returns null, the resulting exception leaves the empty default.
			MyInfoVo myInfo = MatchFileStore.loadMyInfo(context);
			myEsid = myInfo.getMy_esid();
			if (isEmpty(myEsid)) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myEsid;
	}

	/**
	 * 获取myself的信息
	 * @param context
	 * @return 异常或空则返回null
	 */
	public static MyInfoVo getMyInfo(Context context) {
		MyInfoVo info = null;
		try {
			info = MatchFileStore.loadMyInfo(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

}
