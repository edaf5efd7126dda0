/*
 * Gathers login fields keyed by facebookId and an access token, with country, language, device,
 * time zone, version and invite data and nested location, user settings and client properties.
 * Only getters exist, so every field stays null until filled from outside.
 */
package com.velnonor.world.entitys.zara;

public class FacebookLoginRequest {
	private String accessToken;
	private String country;
	private String language;
	private Location location;
	private String facebookId;
	private String deviceId;
	private String timeZoneId;
	/**
	 * Boxed Integer, so it can be null; unboxing it to int without a check throws
	 * NullPointerException.
	 */
	private Integer versionCode;
	private String inviteId;
	private UserSettings userSettings;
	private ClientProperties clientProperties;

	public String getAccessToken() {
		return accessToken;
	}

	public ClientProperties getClientProperties() {
		return clientProperties;
	}

	public String getCountry() {
		return country;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public String getInviteId() {
		return inviteId;
	}

	public String getLanguage() {
		return language;
	}

	public Location getLocation() {
		return location;
	}

	public String getTimeZoneId() {
		return timeZoneId;
	}

	public UserSettings getUserSettings() {
		return userSettings;
	}

	public Integer getVersionCode() {
		return versionCode;
	}

	@Override
	public String toString() {
		// Nested objects print through their own toString, so location shows as Location's address
		// text, such as Portland, OR, US, rather than as a field list.
		return "FacebookLoginRequest [accessToken=" + accessToken + ", country="
				+ country + ", language=" + language + ", location=" + location
				+ ", facebookId=" + facebookId + ", deviceId=" + deviceId
				+ ", timeZoneId=" + timeZoneId + ", versionCode="
				+ versionCode + ", inviteId=" + inviteId + ", userSettings="
				+ userSettings + ", clientProperties=" + clientProperties + "]";
	}
}
