/*
 * Snapshot of one message thread. It holds the friend, the last message with its sequence number
 * and send date, how far each side has read, closed and text-only flags, and the thread's config.
 * Only getters exist, so fields hold Java defaults unless set from outside the class.
 */
package com.velnonor.world.entitys.zara;

import java.util.Date;

public class MessageThreadInfo {
	private String messageThreadId;
	private FriendInfo friendInfo;
	private String lastMessage;
	/**
	 * Sequence numbers here are boxed Longs, so any of them may be null when absent. Unboxing a
	 * null one into a long throws NullPointerException.
	 */
	private Long lastMessageSeqNo;
	private Date dateLastMessageSent;
	/**
	 * The user's and the peer's read positions are kept as two separate sequence numbers.
	 */
	private Long messageSeqNoUserRead;
	private Long messageSeqNoPeerRead;
	private boolean closed;
	private boolean textOnly;
	/**
	 * May be null; toString then prints "null" for it instead of calling its toString.
	 */
	private MessageThreadConfig messageThreadConfig;
	
	public Date getDateLastMessageSent() {
		return dateLastMessageSent;
	}

	public FriendInfo getFriendInfo() {
		return friendInfo;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public Long getLastMessageSeqNo() {
		return lastMessageSeqNo;
	}

	public Long getMessageSeqNoPeerRead() {
		return messageSeqNoPeerRead;
	}

	public Long getMessageSeqNoUserRead() {
		return messageSeqNoUserRead;
	}

	public MessageThreadConfig getMessageThreadConfig() {
		return messageThreadConfig;
	}

	public String getMessageThreadId() {
		return messageThreadId;
	}

	public boolean isClosed() {
		return closed;
	}

	public boolean isTextOnly() {
		return textOnly;
	}

	@Override
	public String toString() {
		return "MessageThreadInfo [messageThreadId=" + messageThreadId + ", friendInfo=" + friendInfo + ", lastMessage="
				+ lastMessage + ", lastMessageSeqNo=" + lastMessageSeqNo + ", dateLastMessageSent="
				+ dateLastMessageSent + ", messageSeqNoUserRead=" + messageSeqNoUserRead + ", messageSeqNoPeerRead="
				+ messageSeqNoPeerRead + ", closed=" + closed + ", textOnly=" + textOnly + ", messageThreadConfig="
				+ messageThreadConfig + "]";
	}
	
	
}
