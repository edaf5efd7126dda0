package com.velnonor.world.zara;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.velnonor.world.entitys.zara.LoginResponse;
import com.velnonor.world.entitys.zara.StompBrokerInfo;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.UiUtil;
import com.velnonor.world.util.ZaraUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import app.chat.netty.NettyClient;

/**
 * 登录zara服务，连接其STOMP消息服务器; 连接成功(CONNECTED)后由 ClientInboundHandler 通知 init_zara_finish.
 */
final class ZaraLoginTask extends AsyncTask {
	final AzIndex index;

	/**
	 * 最近一次登录的结果(消息服务器、ICE服务器)
	 */
	static LoginResponse.RepParam loginResult;

	ZaraLoginTask(AzIndex index) {
		this.index = index;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			Map<String, Object> loginParams = new HashMap<String, Object>();
			loginParams.put("esid", AppUtil.getMyEsid(index));
			Map<String, Object> request = new HashMap<String, Object>();
			request.put("jsonrpc", "2.0");
			request.put("id", AppUtil.randomDigits(19));
			request.put("method", "login");
			request.put("params", loginParams);
			LoginResponse response = new Gson().fromJson(ZaraUtil.sendJsonRequest(new Gson().toJson(request)), LoginResponse.class);
			loginResult = response.getResult();
			StompBrokerInfo broker = loginResult.getStompBrokerInfo();
			URI uri = new URI(broker.getUri());
			NettyClient.host = uri.getHost();
			NettyClient.port = uri.getPort();
			// 已连接时沿用原连接(两个连接会分抢同一个发送队列)
			if (NettyClient.channel == null || !NettyClient.channel.isActive()) {
				new NettyClient().start(index.getApplicationContext());
			}
			NettyClient.enqueue("CONNECT\naccept-version:1.2\nhost:" + uri.getHost() + "\nlogin:" + broker.getLogin()
					+ "\npasscode:" + broker.getPasscode() + "\n\n\0");
			return Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Boolean.FALSE;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (!Boolean.TRUE.equals(result)) {
			index.progressDialog.dismissLoading();
			UiUtil.showToast(index, "登录失败, 请重试!", true);
		}
	}
}
