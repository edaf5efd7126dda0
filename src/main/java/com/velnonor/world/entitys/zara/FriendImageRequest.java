/*
 * Describes a friend's images, pairing an availability flag with file details for the peer image
 * and for the user image.
 */
package com.velnonor.world.entitys.zara;

public class FriendImageRequest {
	/**
	 * Primitive flags default to false, and nothing here ties a flag to whether its FileInfo field
	 * is set.
	 */
	private boolean peerImageAvailable;
	private String friendId;
	private boolean userImageAvailable;
	private FileInfo peerImageFileInfo;
	private FileInfo userImageFileInfo;

	public String getFriendId() {
		return friendId;
	}

	public FileInfo getPeerImageFileInfo() {
		return peerImageFileInfo;
	}

	public FileInfo getUserImageFileInfo() {
		return userImageFileInfo;
	}

	public boolean isPeerImageAvailable() {
		return peerImageAvailable;
	}

	public boolean isUserImageAvailable() {
		return userImageAvailable;
	}

	@Override
	public String toString() {
		return "FriendImageRequest [friendId=" + friendId
				+ ", peerImageAvailable=" + peerImageAvailable
				+ ", peerImageFileInfo=" + peerImageFileInfo
				+ ", userImageAvailable=" + userImageAvailable
				+ ", userImageFileInfo=" + userImageFileInfo + "]";
	}
}
