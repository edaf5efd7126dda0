/*
 * Gathers login fields keyed by kakaoId and an access token, with device, time zone, version and
 * language data and nested location, user settings and client properties. There is no country
 * field, so the only country is the one inside Location.
 */
package com.velnonor.world.entitys.zara;

public class KakaoLoginRequest {
	private String kakaoId;
	private String accessToken;
	/**
	 * A Location built with its defaults reports TW from getCountry until setCountry changes it.
	 */
	private Location location;
	private String deviceId;
	private String timeZoneId;
	/**
	 * Boxed Integer, so it can be null; unboxing it without a check throws NullPointerException.
	 */
	private Integer versionCode;
	private UserSettings userSettings;
	private String language;
	private ClientProperties clientProperties;

	public String getAccessToken() {
		return accessToken;
	}

	public ClientProperties getClientProperties() {
		return clientProperties;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getKakaoId() {
		return kakaoId;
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
		return "KakaoLoginRequest [accessToken=" + accessToken + ", kakaoId="
				+ kakaoId + ", location=" + location + ", deviceId="
				+ deviceId + ", timeZoneId=" + timeZoneId + ", versionCode="
				+ versionCode + ", userSettings=" + userSettings
				+ ", clientProperties=" + clientProperties + "]";
	}

}
