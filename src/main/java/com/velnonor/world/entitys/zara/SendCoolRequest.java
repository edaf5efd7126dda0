/*
 * Read-only request that carries only the id of a match.
 */
package com.velnonor.world.entitys.zara;

public class SendCoolRequest {
	private String matchId;

	public String getMatchId() {
		return matchId;
	}

	@Override
	public String toString() {
		return "SendCoolRequest [matchId=" + matchId + "]";
	}
	
	
}
