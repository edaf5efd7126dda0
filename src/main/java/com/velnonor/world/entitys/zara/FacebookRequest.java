/*
 * Ties a match id to file details and to whether a face was detected.
 */
package com.velnonor.world.entitys.zara;

public class FacebookRequest {
	private String matchId;
	private FileInfo fileInfo;
	/**
	 * Boxed Boolean with three states: true, false, or null when never set.
	 */
	private Boolean faceDetected;

	public Boolean getFaceDetected() {
		return faceDetected;
	}

	public FileInfo getFileInfo() {
		return fileInfo;
	}

	public String getMatchId() {
		return matchId;
	}

	@Override
	public String toString() {
		return "FacebookRequest [matchId=" + matchId + ", fileInfo="
				+ fileInfo + ", faceDetected=" + faceDetected + "]";
	}

}
