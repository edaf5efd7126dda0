/*
 * Holds invite settings: a message format, a message code and how many gems are rewarded.
 */
package com.velnonor.world.entitys.zara;

public class InviteFriendsInfo {
	private String inviteMessageFormat;
	private String inviteMessageCode;
	/**
	 * May be null; unboxing it without a check throws NullPointerException.
	 */
	private Integer gemsRewarded;

	public Integer getGemsRewarded() {
		return gemsRewarded;
	}

	public String getInviteMessageCode() {
		return inviteMessageCode;
	}

	public String getInviteMessageFormat() {
		return inviteMessageFormat;
	}

	@Override
	public String toString() {
		return "InviteFriendsInfo [inviteMessageFormat=" + inviteMessageFormat
				+ ", inviteMessageCode=" + inviteMessageCode
				+ ", gemsRewarded=" + gemsRewarded + "]";
	}

}
