/*
 * Read-only request to cancel a video call. It names the message thread and a boxed message
 * sequence number that may be null.
 */
package com.velnonor.world.entitys.zara;

public class VideoCallCancelRequest {
	private String messageThreadId;
	private Long messageSeqNo;
	
	public Long getMessageSeqNo() {
		return messageSeqNo;
	}

	public String getMessageThreadId() {
		return messageThreadId;
	}

	@Override
	public String toString() {
		return "VideoCallCancelRequest [messageThreadId=" + messageThreadId + ", messageSeqNo=" + messageSeqNo + "]";
	}
	
}
