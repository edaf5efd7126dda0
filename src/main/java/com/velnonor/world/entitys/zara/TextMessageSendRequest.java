/*
 * Read-only request to send text into a thread. It carries the thread id, a per-message uid and
 * the content.
 */
package com.velnonor.world.entitys.zara;

public class TextMessageSendRequest {
	private String messageThreadId;
	/**
	 * A String id supplied with the request, distinct from the numeric sequence numbers used by
	 * the other classes.
	 */
	private String messageUid;
	private String messageContent;
	
	public String getMessageContent() {
		return messageContent;
	}

	public String getMessageThreadId() {
		return messageThreadId;
	}

	public String getMessageUid() {
		return messageUid;
	}

	@Override
	public String toString() {
		return "TextMessageSendRequest [messageThreadId=" + messageThreadId + ", messageUid=" + messageUid
				+ ", messageContent=" + messageContent + "]";
	}
	
	
}
