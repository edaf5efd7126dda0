package com.velnonor.world.service;

import java.io.File;

/**
 * 延时删除文件
 */
final class DeleteFileRunnable implements Runnable {
	private final File file;
	private final long delay;

	DeleteFileRunnable(File file, long delay) {
		this.file = file;
		this.delay = delay;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(delay);
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
