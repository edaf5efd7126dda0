/*
 * Collects sign-up fields keyed by kakaoId and an access token: birth year, gender, email,
 * country, language, device and time zone data, version code, invite id, and nested location, user
 * settings and client properties. Getters only, so values come from outside.
 */
package com.velnonor.world.entitys.zara;

public class KakaoSignUpRequest {
	private String kakaoId;
	private String accessToken;
	/**
	 * Primitive int, so an unset birth year reads 0 while the boxed versionCode reads null; check
	 * for 0 before treating it as a year.
	 */
	private int birthYear;
	private String gender;
	private String email;
	/**
	 * This top-level country is separate from location's country, so the two values can differ.
	 */
	private String country;
	private String language;
	private Location location;
	private String deviceId;
	private String timeZoneId;
	private Integer versionCode;
	private String inviteId;
	private UserSettings userSettings;
	private ClientProperties clientProperties;

	public String getAccessToken() {
		return accessToken;
	}

	public int getBirthYear() {
		return birthYear;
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

	public String getEmail() {
		return email;
	}

	public String getGender() {
		return gender;
	}

	public String getInviteId() {
		return inviteId;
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
		return "KakaoSignUpRequest [accessToken=" + accessToken + ", kakaoId="
				+ kakaoId + ", gender=" + gender + ", birthYear=" + birthYear
				+ ", email=" + email + ", country=" + country + ", language="
				+ language + ", location=" + location + ", deviceId="
				+ deviceId + ", timeZoneId=" + timeZoneId + ", versionCode="
				+ versionCode + ", inviteId=" + inviteId + ", userSettings="
				+ userSettings + ", clientProperties=" + clientProperties + "]";
	}
}
