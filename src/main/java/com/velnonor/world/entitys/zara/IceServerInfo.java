package com.velnonor.world.entitys.zara;

/**
 * ICE(STUN/TURN)服务器
 */
public class IceServerInfo {
	private String url;
	private String username;
	private String credential;
}
