/*
 * Carries only a match id, which stays null unless filled from outside.
 */
package com.velnonor.world.entitys.zara;

public class InMatchFriendRequest {
	private String matchId;

	public String getMatchId() {
		return matchId;
	}

	@Override
	public String toString() {
		return "InMatchFriendRequest [matchId=" + matchId + "]";
	}
	
}
