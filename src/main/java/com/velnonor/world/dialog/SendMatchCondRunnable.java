/*
 * Sends the 2005 request carrying the saved match conditions as JSON; startSearching posts it 567
 * ms after its 2003 request.
 */
package com.velnonor.world.dialog;

import com.velnonor.world.entitys.MatchCondInfo;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.MatchFileStore;
import com.velnonor.world.util.PubConst;

import app.netty.NettyClient;

final class SendMatchCondRunnable implements Runnable {
		private final String zhiTiao;
		final MatchWaitDialog dialog;

		SendMatchCondRunnable(MatchWaitDialog matchDialog) {
			dialog = matchDialog;
			// The only constructor sets zhiTiao to null, so setZhi_tiao always receives null.
			zhiTiao = null;
		}

		@Override
		public final void run() {
			MatchCondInfo matchCondInfo = MatchFileStore.loadMatchCondInfo(dialog.context);
			// If nothing is loaded, Gson writes the null info as the text "null" and the request
			// is still sent.
			if (matchCondInfo != null) {
				matchCondInfo.setZhi_tiao(zhiTiao);
			}
			// 2005
			NettyRequest req2005 = new NettyRequest(AppUtil.getMyEsid(dialog.context), "2005",
					dialog.gson.toJson(matchCondInfo), PubConst.sessionCache.get("room_channel_cache_key"));
			NettyClient.enqueue(dialog.gson.toJson(req2005));
		}
	}
