package com.velnonor.world.entitys.zara;

/**
 * 登录时的通知
 */
public class LoginNotice {
	private String title;
	private String message;
}
