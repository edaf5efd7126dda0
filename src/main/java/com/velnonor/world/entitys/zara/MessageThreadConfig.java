/*
 * Serializable per-thread settings holding one notification flag, which is off by default.
 */
package com.velnonor.world.entitys.zara;

import java.io.Serializable;

public class MessageThreadConfig implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized forms compatible as long as the field set stays
	 * the same.
	 */
	private static final long serialVersionUID = 1L;
	private boolean notificationEnanbled = false;
	/**
	 * The no-arg constructor leaves notifications disabled; the boolean constructor sets the flag
	 * directly.
	 */
	public MessageThreadConfig(){
		
	}
	public MessageThreadConfig(boolean notificationEnanbled){
		this.notificationEnanbled = notificationEnanbled;
	}
	public boolean isNotificationEnanbled() {
		return notificationEnanbled;
	}
	public void setNotificationEnanbled(boolean notificationEnanbled) {
		this.notificationEnanbled = notificationEnanbled;
	}
	@Override
	public String toString() {
		return "MessageThreadConfig [notificationEnanbled=" + notificationEnanbled + "]";
	}
	
	
}
