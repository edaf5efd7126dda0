/*
 * Serializable message carrying a version, a session id, a function name, a body and a room
 * channel. The encrypt token is computed once, at construction, from the session id. Later setters
 * change fields independently, so setSessionid does not recompute the token.
 */
package com.velnonor.world.entitys;

import com.velnonor.world.DysApplication;

import java.io.Serializable;

public class NettyRequest implements Serializable{

	/**
	 * Fixed serial ID; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 10000000001L;
	
	private String ver="1.0"; //版本号
	private String encrypt;
	private String sessionid; //用户登录sessionId
	private String function; //请求方法名称
	private String body;
	private String rtcRoomChannel;
	
	public NettyRequest(String sessionid,String function,String body,String rtcRoomChannel){
		// The token comes from the application singleton's generate call with the session id and
		// -1L, so construction needs that singleton to be available.
		this.encrypt = DysApplication.getInstance().generate(sessionid, -1L);
		this.sessionid=sessionid;
		this.function=function;
		this.body=body;
		this.rtcRoomChannel=rtcRoomChannel;
	}
	
	
	public String getBody() {
		return body;
	}
	public String getEncrypt() {
		return encrypt;
	}
	public String getFunction() {
		return function;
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
