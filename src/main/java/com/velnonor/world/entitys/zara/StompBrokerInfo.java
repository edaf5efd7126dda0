/*
 * Mutable connection settings for a STOMP broker: a URI, a login and a passcode. Each has a
 * built-in default that its setter replaces.
 */
package com.velnonor.world.entitys.zara;

public class StompBrokerInfo {
	/**
	 * setUri replaces this default.
	 */
	private String uri = "tcp://203.0.113.5:61613";
	
	private  String login = "YOUR_STOMP_LOGIN";
	
	private String passcode ="YOUR_STOMP_PASSCODE";

	public String getLogin() {
		return login;
	}

	public String getPasscode() {
		return passcode;
	}

	public String getUri() {
		return uri;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setPasscode(String passcode) {
		this.passcode = passcode;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	@Override
	public String toString() {
		return "StompBrokerInfo [uri=" + uri + ", login=" + login + ", passcode=" + passcode + "]";
	}
	
}
