package com.velnonor.world.util;

import com.velnonor.world.entitys.DiTuInfo;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局常量与共享状态. 服务器地址取系统属性 serverUrl, 图片地址取 imgUrl (长连接的 host, port 见 NettyClient).
 */
public final class PubConst {

	/**
	 * 服务器地址，以 / 结尾
	 */
	public static String serverUrl = System.getProperty("serverUrl", "https://localhost:8443/");

	/**
	 * 图片服务器地址，以 / 结尾
	 */
	public static String imgUrl = System.getProperty("imgUrl", "https://localhost:8443/");

	/**
	 * zara 服务的 JSON-RPC 地址
	 */
	public static String zaraUrl = System.getProperty("zaraUrl", "https://localhost:8445/rpc");

	public static String userAgent;

	public static String deviceId = "";

	/**
	 * 会话缓存
	 */
	public static Map<String, String> sessionCache = new ConcurrentHashMap<String, String>();

	/**
	 * 服务器配置参数
	 */
	public static Map<String, String> extras;

	/**
	 * 定位信息
	 */
	public static DiTuInfo mapInfo = new DiTuInfo();

	/**
	 * 当前头像图片路径
	 */
	public static String headImagePath;

	public static String loginName;

	public static int subscriptionId;

	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public static SimpleDateFormat dateSlashFormat = new SimpleDateFormat("yyyy/MM/dd");

	public static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");

	public static String getHost() {
		return "localhost";
	}

	public static String getPort() {
		return "8444";
	}
}
