package com.velnonor.world.util;

/**
 * zara 服务: JSON-RPC 请求与 STOMP 退订
 */
public final class ZaraUtil {

	/**
	 * 发送JSON-RPC请求到zara服务
	 * @return 响应的JSON, 失败返回""
	 */
	public static String sendJsonRequest(String json) {
		return HttpUtil.postRequest(PubConst.zaraUrl, json);
	}

	/**
	 * 退订当前的频道
	 */
	public static void sendUnsubscribe() {
		app.chat.netty.NettyClient.enqueue("UNSUBSCRIBE\nid:" + PubConst.subscriptionId + "\n\n\0");
	}
}
