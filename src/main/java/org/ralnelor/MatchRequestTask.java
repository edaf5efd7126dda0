/*
 * Runs one random-match round trip for VdoMatchIndex as an AsyncTask. onPreExecute runs on the UI
 * thread and queues three Netty requests (codes 2010, 2024 and 2003), each tagged with the cached
 * room channel key. doInBackground posts a RandomMatchRequest as JSON and keeps the parsed
 * MatchResponse in a field. onPostExecute reads that field, hangs up the current call and launches
 * VdoZaRaActvty with the room settings and the signaling client and channel ids. The two phases
 * are linked only by the result string "match success"; any other value ends in a retry toast.
 */
package org.ralnelor;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.netty.NettyClient;

import com.velnonor.world.entitys.AppRtcRoom;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.entitys.zara.MatchResponse;
import com.velnonor.world.entitys.zara.RandomMatchRequest;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;
import com.velnonor.world.util.ZaraUtil;

final class MatchRequestTask extends AsyncTask{

	/** Final instance fields */
	final VdoMatchIndex matchIndex;
	
	/** instance fields */
	private MatchResponse matchResponse;

	public MatchRequestTask(VdoMatchIndex activity, Context context) {
		matchIndex = activity;
		this.context = context;
		matchTag = null;
	}

	/**
	 * 请求服务器，返回信令服务器信息
	 */
	private String requestMatch(){
		try {
			RandomMatchRequest reqObj = new RandomMatchRequest();
			
			String result =ZaraUtil.sendJsonRequest(matchIndex.gson.toJson(reqObj));
			matchResponse = matchIndex.gson.fromJson(result, MatchResponse.class);
			// This reads the nested signaling info only so that a reply missing it throws a
			// NullPointerException here. The catch below then reports "match fail" instead of
			// onPostExecute failing later on the same path.
			matchResponse.getResult().getSignalingInfo().isInitiator();
		} catch (Exception e) {
			e.printStackTrace();
			return "match fail";
		}
		return "match success";
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return requestMatch();
	}

	private String matchTag;
	private Context context;

	@Override
	protected final void onPostExecute(Object result) {
		if (!"match success".equals(result)) {
			UiUtil.showToast(matchIndex, "失败, 请重试!", true);
			return;
		}
		try {
			// The hang-up receiver is unregistered before hangUp(false), so the teardown does not
			// reach this activity's receiver; any exception in this block is only printed.
			matchIndex.unregisterHangupReceiver();
			matchIndex.hangUp(false);
			AppRtcRoom rmConf= new AppRtcRoom(matchIndex.myEsid, 0,"match_nobody", null, null, null);
			// The server flag maps to 1 or 0; for example, isInitiator() returning true gives
			// setInitiator(1), which the broadcast receivers later read to decide who reports the
			// close.
			rmConf.setInitiator(matchResponse.getResult().getSignalingInfo().isInitiator() ? 1 : 0);
			String apprtcInitParams = matchIndex.gson.toJson(rmConf);
			Intent intent = new Intent(matchIndex, VdoZaRaActvty.class);
			intent.setAction("android.intent.action.NewAppRtcVIEW");
			intent.putExtra("apprtc_init_param", apprtcInitParams);
			intent.putExtra("mq_client_id", matchResponse.getResult().getSignalingInfo().getClientId());
			intent.putExtra("mq_channel_id", matchResponse.getResult().getSignalingInfo().getChannelId());
			matchIndex.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		try {
			NettyRequest nettyRequest = new NettyRequest(matchIndex.myEsid, "2010", null, PubConst.sessionCache.get("room_channel_cache_key"));
			NettyClient.enqueue(matchIndex.gson.toJson(nettyRequest));
			NettyRequest nettyRequest1 = new NettyRequest(matchIndex.myEsid, "2024", null, PubConst.sessionCache.get("room_channel_cache_key"));
			NettyClient.enqueue(matchIndex.gson.toJson(nettyRequest1));
			NettyRequest nettyRequest2 = new NettyRequest(matchIndex.myEsid, "2003", null, PubConst.sessionCache.get("room_channel_cache_key"));
			NettyClient.enqueue(matchIndex.gson.toJson(nettyRequest2));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
	}
}
