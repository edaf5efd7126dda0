/*
 * Serializable reply carrying the same version, session, function, body and room channel fields as
 * a request, plus a numeric code and a description. It has no constructor, so every field is
 * filled through setters.
 */
package com.velnonor.world.entitys;

import java.io.Serializable;

public class NettyResponse implements Serializable{


	/**
	 * Distinct fixed serial ID; altering it breaks deserialization of instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 10000000002L;
	private String ver="1.0"; //版本号
	/**
	 * Unlike the request, nothing here computes the token; it stays null until setEncrypt is
	 * called.
	 */
	private String encrypt;
	private String sessionid; //用户登录sessionId
	private String function; //响应请求方法名称
	private String body; //响应具体数据

	/**
	 * Primitive int, so an unset code reads as 0 rather than null.
	 */
	private int responseCode;
	private String responseDesc;
	
	private String rtcRoomChannel; //房间channel
	public String getBody() {
		return body;
	}
	public String getEncrypt() {
		return encrypt;
	}
	public String getFunction() {
		return function;
	}
	public int getResponseCode() {
		return responseCode;
	}
	public String getResponseDesc() {
		return responseDesc;
	}
	public String getRtcRoomChannel() {
		return rtcRoomChannel;
	}
	public String getSessionid() {
		return sessionid;
	}
	public String getVer() {
		return ver;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setEncrypt(String encrypt) {
		this.encrypt = encrypt;
	}
	public void setFunction(String function) {
		this.function = function;
	}
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
	public void setResponseDesc(String responseDesc) {
		this.responseDesc = responseDesc;
	}
	public void setRtcRoomChannel(String rtcRoomChannel) {
		this.rtcRoomChannel = rtcRoomChannel;
	}
	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}

	
}
