/*
 * Read-only acknowledgement naming a message thread and a message sequence number within it.
 */
package com.velnonor.world.entitys.zara;

public class TextMessageAckRequest {
	private String messageThreadId;
	/**
	 * This is a primitive int, whereas other classes hold sequence numbers as long or Long.
	 */
	private int messageSeqNo;
	
	public int getMessageSeqNo() {
		return messageSeqNo;
	}

	public String getMessageThreadId() {
		return messageThreadId;
	}

	@Override
	public String toString() {
		return "TextMessageAckRequest [messageThreadId=" + messageThreadId + ", messageSeqNo=" + messageSeqNo + "]";
	}
}
