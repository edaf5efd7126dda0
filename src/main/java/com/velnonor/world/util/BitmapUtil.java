package com.velnonor.world.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具类
 */
public final class BitmapUtil {

	/**
	 * 计算采样率: 使宽*高不超过maxPixels的最小的2的幂
	 * @param options 已读取边界的参数
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int maxPixels) {
		int sampleSize = 1;
		while ((long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > maxPixels) {
			sampleSize *= 2;
		}
		return sampleSize;
	}

	/**
	 * 以JPEG格式保存到path，目录不存在则创建
	 */
	public static void compressToFile(Bitmap bitmap, String path) {
		try {
			new File(path).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(path);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
