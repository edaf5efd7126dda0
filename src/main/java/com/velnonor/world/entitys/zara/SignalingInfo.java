/*
 * Read-only signaling details: channel id, client id and whether this side is the initiator.
 * MatchResponse.RepParam and VideoCallInfo both use it.
 */
package com.velnonor.world.entitys.zara;

public class SignalingInfo {
	private String channelId;
	
	private String clientId;
	
	private boolean initiator;

	public String getChannelId() {
		return channelId;
	}

	public String getClientId() {
		return clientId;
	}

	public boolean isInitiator() {
		return initiator;
	}

	@Override
	public String toString() {
		return "SignalingInfo [channelId=" + channelId + ", clientId=" + clientId + ", initiator=" + initiator + "]";
	}
	
	
}
