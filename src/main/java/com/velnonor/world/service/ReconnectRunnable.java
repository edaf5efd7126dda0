package com.velnonor.world.service;

import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

import app.netty.NettyClient;

/**
 * 重连长连接: 关闭正在使用的连接，等它结束后以当前esid重新连接
 */
final class ReconnectRunnable implements Runnable {
	final SysAppService service;

	ReconnectRunnable(SysAppService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			if (!AppUtil.isEmpty(PubConst.sessionCache.get("netty_has_init"))) {
				NettyClient.enqueue("bye");
				for (int i = 0; i < 100 && !AppUtil.isEmpty(PubConst.sessionCache.get("netty_has_init")); i++) {
					Thread.sleep(50);
				}
			}
			service.connectNetty();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
