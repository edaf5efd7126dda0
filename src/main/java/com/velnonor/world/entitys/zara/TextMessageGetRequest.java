/*
 * Read-only paging request for messages in a thread: a starting sequence number, a direction and a
 * maximum count.
 */
package com.velnonor.world.entitys.zara;

public class TextMessageGetRequest {
	/**
	 * DIRECTION_FORWARD and DIRECTION_BACKWARD are the named values for direction. The field
	 * itself is a plain String, and nothing in this class checks it against them.
	 */
	public static final String DIRECTION_FORWARD = "forward";

	public static final String DIRECTION_BACKWARD = "backward";
	
	private String messageThreadId;
	
	/**
	 * The starting point here and maxMessages are boxed, so either may be null.
	 */
	private Long prevMessageSeqNo;
	
	private String direction;
	
	private Integer maxMessages;

	public String getDirection() {
		return direction;
	}

	public Integer getMaxMessages() {
		return maxMessages;
	}

	public String getMessageThreadId() {
		return messageThreadId;
	}

	public Long getPrevMessageSeqNo() {
		return prevMessageSeqNo;
	}

	@Override
	public String toString() {
		return "TextMessageGetRequest [messageThreadId=" + messageThreadId + ", prevMessageSeqNo=" + prevMessageSeqNo
				+ ", direction=" + direction + ", maxMessages=" + maxMessages + "]";
	}
	
	
}
