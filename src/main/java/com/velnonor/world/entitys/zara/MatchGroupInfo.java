/*
 * Read-only holder for one selectable match group: an id, a default name, a name in a native
 * language with its language code, and a paid flag. The class never assigns its fields, so they
 * stay null or false unless set from outside it.
 */
package com.velnonor.world.entitys.zara;

public class MatchGroupInfo {
	
	private String defaultGroupName;
	
	private String groupId;


	private String nativeGroupName;
	private String nativeLanguageCode;
	
	private boolean paid;

	public String getDefaultGroupName() {
		return defaultGroupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getNativeGroupName() {
		return nativeGroupName;
	}

	public String getNativeLanguageCode() {
		return nativeLanguageCode;
	}

	public boolean isPaid() {
		return paid;
	}

	@Override
	public String toString() {
		return "MatchGroupInfo [groupId=" + groupId + ", paid=" + paid + ", nativeLanguageCode=" + nativeLanguageCode
				+ ", nativeGroupName=" + nativeGroupName + ", defaultGroupName=" + defaultGroupName + "]";
	}
	
	
}
