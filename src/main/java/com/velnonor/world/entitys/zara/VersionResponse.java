/*
 * Read-only version info: recommended, minimum and latest Version objects, plus an update URL.
 */
package com.velnonor.world.entitys.zara;

public class VersionResponse {
	private Version recVersion;
	private Version minVersion;
	private Version latestVersion;
	/**
	 * All four fields stay null unless set from outside. toString prints each Version through its
	 * own toString.
	 */
	private String updateUrl;
	
	public Version getLatestVersion() {
		return latestVersion;
	}

	public Version getMinVersion() {
		return minVersion;
	}

	public Version getRecVersion() {
		return recVersion;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	@Override
	public String toString() {
		return "VersionResponse [recVersion=" + recVersion + ", minVersion=" + minVersion + ", latestVersion="
				+ latestVersion + ", updateUrl=" + updateUrl + "]";
	}
	
	
}
