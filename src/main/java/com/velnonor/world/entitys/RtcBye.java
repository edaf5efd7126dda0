/*
 * Single-field message whose type defaults to "bye" until setType changes it.
 */
package com.velnonor.world.entitys;

public class RtcBye {

	private String type="bye";

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	
}
