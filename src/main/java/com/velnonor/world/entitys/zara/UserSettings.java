/*
 * Read-only user settings with one flag. Screenshots are enabled by default unless the flag is
 * overwritten from outside.
 */
package com.velnonor.world.entitys.zara;

public class UserSettings {
	private boolean screenshotEnabled = true;

	public boolean isScreenshotEnabled() {
		return screenshotEnabled;
	}

	@Override
	public String toString() {
		return "UserSettings [screenshotEnabled=" + screenshotEnabled + "]";
	}
}
