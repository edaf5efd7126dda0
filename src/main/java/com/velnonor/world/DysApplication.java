package com.velnonor.world;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velnonor.world.util.SoundManager;

import java.security.MessageDigest;

/**
 * 应用入口: 初始化图片加载器与提示音，生成请求校验串.
 */
public class DysApplication extends Application {

	private static DysApplication instance;

	/**
	 * 特殊渠道标记
	 */
	public static boolean isSpecialSource = false;

	/**
	 * 头像等简单图片的显示参数
	 */
	public static DisplayImageOptions simpleImageOptions;

	public static DysApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		simpleImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(simpleImageOptions).build());
		SoundManager.getInstance().init(this);
	}

	/**
	 * 生成请求校验串: esid 与时间(-1 取当前时间)的 MD5.
	 */
	public String generate(String esid, long time) {
		if (time < 0) {
			time = System.currentTimeMillis();
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((esid + ":" + time).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String encrypt(String esid, long time) {
		return generate(esid, time);
	}
}
