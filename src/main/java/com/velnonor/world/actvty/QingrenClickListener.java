/*
 * Click handler that sends a match request over Netty. It tags the home activity's token, shows
 * the loading message, takes the saved match conditions or the defaults, and enqueues them as a
 * JSON request.
 */
package com.velnonor.world.actvty;

import android.view.View;

import app.netty.NettyClient;

import com.velnonor.world.entitys.MatchCondInfo;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.MatchFileStore;
import com.velnonor.world.util.PubConst;

final class QingrenClickListener implements View.OnClickListener {

	final HuoBanHomeActvty homeActivity;

	QingrenClickListener(final HuoBanHomeActvty homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public final void onClick(final View view) {
		// VideoCallClickListener sends the same request but sets the token to "vdo_call".
		homeActivity.token = "get_qingren";
		homeActivity.loadingDialog.showMessage("正在建立视频连接...");
		MatchCondInfo tmpInfo = MatchFileStore.loadMatchCondInfo(homeActivity);
		if (tmpInfo == null) {
			// Nothing saved until the conditions dialog is used: its defaults, as MatchCondDialog starts with.
			tmpInfo = new MatchCondInfo(homeActivity, 0, 0, 0);
		}
		tmpInfo.setZhi_tiao("need_tiyan_fake");
		// The conditions are serialized to JSON and placed inside a NettyRequest with the user's
		// esid, "2005" and the cached room channel. The whole request is then serialized again
		// before it is enqueued.
		NettyRequest tmpNeiRequest = new NettyRequest(AppUtil.getMyEsid(homeActivity), "2005", homeActivity.gson.toJson(tmpInfo),PubConst.sessionCache.get("room_channel_cache_key"));
		NettyClient.enqueue(homeActivity.gson.toJson(tmpNeiRequest));
	}

}
