package com.velnonor.world.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片旋转与保存
 */
public final class BitmapRotator {

	/**
	 * 顺时针旋转90度
	 */
	public static Bitmap rotate(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static void saveBitmap(Bitmap bitmap, String path) {
		BitmapUtil.compressToFile(bitmap, path);
	}

	public static void saveToFile(Bitmap bitmap, String path) {
		BitmapUtil.compressToFile(bitmap, path);
	}
}
