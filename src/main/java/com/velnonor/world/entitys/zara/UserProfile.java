/*
 * Profile of a user: login type, username, display name, gender, birth year, country, language,
 * location, image URLs and image state, popularity and profile message. Most fields have a setter,
 * but loginType and username have none, so no method of this class changes them. The profile image
 * URL is written through setUserProfileImageUrl, whose name differs from its getter's.
 */
package com.velnonor.world.entitys.zara;

public class UserProfile {
	private String loginType;
	private String username;
	private String simpleName;
	private String gender;
	/**
	 * This is a primitive int, so an unset birth year reads as 0.
	 */
	private int birthYear;
	private String country;
	private String language;
	/**
	 * toString prints this through Location's own toString, or "null" when unset.
	 */
	private Location location;
	private String thumbnailImageUrl;
	private String profileImageUrl;
	private String profileImageState;
	private String popularity;
	private String profileMessage;

	public int getBirthYear() {
		return birthYear;
	}

	public String getCountry() {
		return country;
	}

	public String getGender() {
		return gender;
	}

	public String getLanguage() {
		return language;
	}

	public Location getLocation() {
		return location;
	}

	public String getLoginType() {
		return loginType;
	}

	public String getPopularity() {
		return popularity;
	}

	public String getProfileImageState() {
		return profileImageState;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public String getProfileMessage() {
		return profileMessage;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public String getThumbnailImageUrl() {
		return thumbnailImageUrl;
	}

	public String getUsername() {
		return username;
	}

	public void setBirthYear(int birthYear) {
		this.birthYear = birthYear;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	public void setProfileImageState(String profileImageState) {
		this.profileImageState = profileImageState;
	}

	public void setProfileMessage(String profileMessage) {
		this.profileMessage = profileMessage;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

	public void setThumbnailImageUrl(String thumbnailImageUrl) {
		this.thumbnailImageUrl = thumbnailImageUrl;
	}

	/**
	 * Sets profileImageUrl, which is read back with getProfileImageUrl.
	 */
	public void setUserProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order.
		return "UserProfile [loginType=" + loginType + ", username=" + username + ", simpleName=" + simpleName
				+ ", gender=" + gender + ", birthYear=" + birthYear + ", country=" + country + ", language=" + language
				+ ", location=" + location + ", thumbnailImageUrl=" + thumbnailImageUrl + ", profileImageUrl="
				+ profileImageUrl + ", profileImageState=" + profileImageState + ", popularity=" + popularity
				+ ", profileMessage=" + profileMessage + "]";
	}
	
}
