/*
 * Read-only view of a single text message: its sequence number, whether the current user sent it,
 * its send date and its content.
 */
package com.velnonor.world.entitys.zara;

import java.util.Date;

public class TextMessageInfo {
	/**
	 * This is a primitive long, so an unset sequence number reads as 0, not null.
	 */
	private long messageSeqNo;
	private boolean sentByMe;
	private Date dateMessageSent;
	private String messageContent;
	public Date getDateMessageSent() {
		return dateMessageSent;
	}
	public String getMessageContent() {
		return messageContent;
	}
	public long getMessageSeqNo() {
		return messageSeqNo;
	}
	public boolean isSentByMe() {
		return sentByMe;
	}
	@Override
	public String toString() {
		return "TextMessageInfo [messageSeqNo=" + messageSeqNo + ", sentByMe=" + sentByMe + ", dateMessageSent="
				+ dateMessageSent + ", messageContent=" + messageContent + "]";
	}
	
	
}
