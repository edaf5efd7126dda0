/*
 * Read-only request for starting a video call. It names the thread and a nullable message sequence
 * number.
 */
package com.velnonor.world.entitys.zara;

public class VideoCallStartRequest {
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
		return "VideoCallStartRequest [messageThreadId=" + messageThreadId + ", messageSeqNo=" + messageSeqNo + "]";
	}
	
}
