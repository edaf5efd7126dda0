/*
 * Carries a count of invited friends and a message code, read only through getters.
 */
package com.velnonor.world.entitys.zara;

public class CreateInviteIdRequest {
	/**
	 * Primitive int, so it reads 0 when never set rather than null.
	 */
	private int numFriendsInvited;
	private String inviteMessageCode;
	
	public String getInviteMessageCode() {
		return inviteMessageCode;
	}
	public int getNumFriendsInvited() {
		return numFriendsInvited;
	}

	@Override
	public String toString() {
		return "CreateInviteIdRequest [numFriendsInvited=" + numFriendsInvited
				+ ", inviteMessageCode=" + inviteMessageCode + "]";
	}
	
}
