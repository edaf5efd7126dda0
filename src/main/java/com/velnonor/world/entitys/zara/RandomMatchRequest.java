package com.velnonor.world.entitys.zara;

import com.velnonor.world.util.AppUtil;

/**
 * 随机配对请求(JSON-RPC), 参数为 RandomMatchContext
 */
public class RandomMatchRequest {
	private String jsonrpc = "2.0";
	private String id = AppUtil.randomDigits(19);
	private String method = "randomMatch";
	private RandomMatchContext params = new RandomMatchContext();
}
