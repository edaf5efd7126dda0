/*
 * Read-only request reporting how many friends were invited and which invite message code was
 * used. The count defaults to 0 and the code to null.
 */
package com.velnonor.world.entitys.zara;

public class NotifyInvitesRequest {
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
		return "NotifyInvitesRequest [numFriendsInvited=" + numFriendsInvited + ", inviteMessageCode="
				+ inviteMessageCode + "]";
	}
	
	
}
