/*
 * Wraps a single invite id string, which stays null unless filled from outside.
 */
package com.velnonor.world.entitys.zara;

public class CreateInviteIdResponse {
	private String inviteId;

	public String getInviteId() {
		return inviteId;
	}

	@Override
	public String toString() {
		return "CreateInviteIdResponse [inviteId=" + inviteId + "]";
	}

}
