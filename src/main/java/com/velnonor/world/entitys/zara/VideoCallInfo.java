/*
 * Read-only details of a video call: the friend, a message sequence number, signaling info and
 * updated inventory items.
 */
package com.velnonor.world.entitys.zara;

import java.util.Arrays;

public class VideoCallInfo {
	private FriendInfo friendInfo;
	/**
	 * This is a primitive long, so it reads as 0 when unset, while the video call request classes
	 * use a nullable Long.
	 */
	private long messageSeqNo;
	private SignalingInfo signalingInfo;
	private InventoryItem[] updatedItems;

	public FriendInfo getFriendInfo() {
		return friendInfo;
	}

	public long getMessageSeqNo() {
		return messageSeqNo;
	}

	public SignalingInfo getSignalingInfo() {
		return signalingInfo;
	}

	public InventoryItem[] getUpdatedItems() {
		return updatedItems;
	}

	@Override
	public String toString() {
		return "VideoCallInfo [friendInfo=" + friendInfo + ", messageSeqNo=" + messageSeqNo + ", signalingInfo="
				+ signalingInfo + ", updatedItems=" + Arrays.toString(updatedItems) + "]";
	}
}
