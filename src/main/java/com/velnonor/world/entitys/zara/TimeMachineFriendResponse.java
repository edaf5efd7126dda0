/*
 * Reply pairing a MessageThreadInfo with an array of updated InventoryItems. Both are read only
 * through getters and stay null unless set from outside.
 */
package com.velnonor.world.entitys.zara;

import java.util.Arrays;

public class TimeMachineFriendResponse {
	private MessageThreadInfo messageThreadInfo;
	private InventoryItem[] updatedItems;
	
	public MessageThreadInfo getMessageThreadInfo() {
		return messageThreadInfo;
	}

	public InventoryItem[] getUpdatedItems() {
		return updatedItems;
	}

	@Override
	public String toString() {
		return "TimeMachineFriendResponse [messageThreadInfo=" + messageThreadInfo + ", updatedItems="
				+ Arrays.toString(updatedItems) + "]";
	}
}
