/*
 * Read-only request carrying only a match id, which is null unless set from outside.
 */
package com.velnonor.world.entitys.zara;

public class TimeMachineFriendRequest {
	private String matchId;

	public String getMatchId() {
		return matchId;
	}

	@Override
	public String toString() {
		return "TimeMachineFriendRequest [matchId=" + matchId + "]";
	}
	
}
