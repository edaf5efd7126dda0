package com.velnonor.world.util;

import android.content.Context;

import com.google.gson.Gson;
import com.velnonor.world.entitys.MatchCondInfo;
import com.velnonor.world.entitys.MyInfoVo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Date;

/**
 * 读写应用数据目录下的 match_*.match 文件
 */
public final class MatchFileStore {

	/**
	 * 读取我的信息 match_my_info.match
	 * @return 文件不存在或异常返回null
	 */
	public static MyInfoVo loadMyInfo(Context context) {
		return load(context, "match_my_info.match", MyInfoVo.class);
	}

	/**
	 * 读取匹配条件 match_cond_info.match
	 * @return 文件不存在或异常返回null
	 */
	public static MatchCondInfo loadMatchCondInfo(Context context) {
		return load(context, "match_cond_info.match", MatchCondInfo.class);
	}

	/**
	 * 截图: 面板(整屏)图片的保存路径, 在当天的截图目录 .../com.second.match/jietu/日期/ 下
	 */
	public static String getOpPannelPath(Context context) {
		return screenshotPath(context, "pannel");
	}

	/** 截图: 对方视频画面的保存路径 */
	public static String getRemoteVdoPath(Context context) {
		return screenshotPath(context, "remote");
	}

	/** 截图: 本地视频画面的保存路径 */
	public static String getLocaleVdoPath(Context context) {
		return screenshotPath(context, "locale");
	}

	/** 截图: 随机名字的照片路径 */
	public static String getRandomPhotoPath(Context context) {
		return AppUtil.getScreenshotDir(context, new Date()) + AppUtil.randomAlphanumeric(16) + ".jpg";
	}

	private static String screenshotPath(Context context, String kind) {
		return AppUtil.getScreenshotDir(context, new Date()) + System.currentTimeMillis() + "_" + kind + ".jpg";
	}

	private static <T> T load(Context context, String name, Class<T> type) {
		try {
			File file = new File(AppUtil.getAppDataDir(context), name);
			if (file.exists()) {
				return new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), "UTF-8"), type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void writeMyInfoToFile(String json, String dir, String name) {
		saveText(json, dir, name);
	}

	public static void writeStringToFile(String json, String dir, String name) {
		saveText(json, dir, name);
	}

	public static void saveText(String text, String dir, String name) {
		try {
			saveBytes(text.getBytes("UTF-8"), dir, name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存字节到 dir/name，目录不存在则创建
	 */
	public static void saveBytes(byte[] data, String dir, String name) {
		if (data == null) {
			return;
		}
		try {
			new File(dir).mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
