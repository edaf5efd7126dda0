package com.velnonor.world.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * 过滤 /sys/devices/system/cpu/ 下的 cpu0, cpu1 ...
 */
public final class CpuFileFilter implements FileFilter {

	@Override
	public boolean accept(File pathname) {
		return Pattern.matches("cpu[0-9]+", pathname.getName());
	}
}
