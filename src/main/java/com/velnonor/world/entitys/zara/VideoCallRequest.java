/*
 * Read-only request naming a message thread, with a nullable freeQuotaOnly flag.
 */
package com.velnonor.world.entitys.zara;

public class VideoCallRequest {
	private String messageThreadId;
	private Boolean freeQuotaOnly;
	
	public String getMessageThreadId() {
		return messageThreadId;
	}

	/**
	 * Returns a Boolean that may be null. Using it directly in a condition unboxes it and throws
	 * NullPointerException on null.
	 */
	public Boolean isFreeQuotaOnly() {
		return freeQuotaOnly;
	}

	@Override
	public String toString() {
		return "VideoCallStartRequest [messageThreadId=" + messageThreadId + ", freeQuotaOnly=" + freeQuotaOnly + "]";
	}
	
	
}
