/*
 * Client context for a random match request: a face count at request time, faces from previous
 * chats and a metered-network flag.
 */
package com.velnonor.world.entitys.zara;

import java.util.Arrays;

public class RandomMatchContext {
	/**
	 * Fields start non-null (0, an empty array, false), so the getters return those values unless
	 * the fields are overwritten from outside.
	 */
	private Integer facesOnRequest = 0;
	private String[] facesDuringPrevChats = new String[0];
	private Boolean onMeteredNetwork = false;
	
	public String[] getFacesDuringPrevChats() {
		return facesDuringPrevChats;
	}

	public Integer getFacesOnRequest() {
		return facesOnRequest;
	}

	public Boolean isOnMeteredNetwork() {
		return onMeteredNetwork;
	}

	@Override
	public String toString() {
		return "RandomMatchContext [facesOnRequest=" + facesOnRequest + ", facesDuringPrevChats="
				+ Arrays.toString(facesDuringPrevChats) + ", onMeteredNetwork=" + onMeteredNetwork + "]";
	}
}
