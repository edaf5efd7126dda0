/*
 * Holds what is known about one friend or peer: relationship state, display name, gender,
 * location, popularity, two pairs of picture links and a message thread id. Getters only, so the
 * fields are filled from outside.
 */
package com.velnonor.world.entitys.zara;

public class FriendInfo {

	/**
	 * The state field is a plain String that nothing here limits to these constants, so compare it
	 * with equals.
	 */
	public static final String STATE_NONE = "NONE";// 無關係
	public static final String STATE_REQUESTED_BY_USER = "REQUESTED_BY_USER";// 自己發給對方
	public static final String STATE_REQUESTED_BY_PEER = "REQUESTED_BY_PEER";// 對方發給自己
	public static final String STATE_ACCEPTED = "ACCEPTED";// 成為好友
	public static final String STATE_IGNORED_BY_USER = "IGNORED_BY_USER";// 忽略拒絕

	/**
	 * These are plain strings rather than links, and nothing here writes them into the URL fields.
	 */
	public static final String PICTURE_URL_NOT_AVAILABLE = "NOT_AVAILABLE";// 沒有照片
	public static final String PICTURE_URL_NOT_UPLOADED = "NOT_UPLOADED";// 沒有上傳照片
	private String friendId;
	private String state;
	private String simpleName;
	private String gender;
	private Location location;
	private String popularity;
	/**
	 * smallPictureUrl and largePictureUrl are stored apart from smallProfileImageUrl and
	 * largeProfileImageUrl, so each of the four may be null on its own.
	 */
	private String smallPictureUrl;
	private String largePictureUrl;
	private String smallProfileImageUrl;
	private String largeProfileImageUrl;
	private String messageThreadId;

	public String getFriendId() {
		return friendId;
	}

	public String getGender() {
		return gender;
	}

	public String getLargePictureUrl() {
		return largePictureUrl;
	}

	public String getLargeProfileImageUrl() {
		return largeProfileImageUrl;
	}

	public Location getLocation() {
		return location;
	}

	public String getMessageThreadId() {
		return messageThreadId;
	}

	public String getPopularity() {
		return popularity;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public String getSmallPictureUrl() {
		return smallPictureUrl;
	}

	public String getSmallProfileImageUrl() {
		return smallProfileImageUrl;
	}

	public String getState() {
		return state;
	}

	@Override
	public String toString() {
		return "FriendInfo [friendId=" + friendId + ", state=" + state
				+ ", simpleName=" + simpleName + ", gender=" + gender
				+ ", location=" + location + ", popularity=" + popularity
				+ ", smallPictureUrl=" + smallPictureUrl + ", largePictureUrl="
				+ largePictureUrl + ", smallProfileImageUrl="
				+ smallProfileImageUrl + ", largeProfileImageUrl="
				+ largeProfileImageUrl + ", messageThreadId=" + messageThreadId
				+ "]";
	}
}
