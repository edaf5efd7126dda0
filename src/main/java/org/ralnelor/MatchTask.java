/*
 * Runs a random match request off the UI thread. On the UI thread, onPreExecute first enqueues
 * three room requests ("2010", "2024", "2003") through NettyClient. doInBackground then posts a
 * RandomMatchRequest via ZaraUtil and parses the reply into matchResponse. onPostExecute reads
 * that field back on the UI thread, relying on AsyncTask running doInBackground first. The two
 * steps pass only the string "match success" or "match fail" between them.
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

/**
 * Background match request; once it succeeds it hangs up the current call and opens VdoZaRaActvty
 * with the signaling details from the response.
 */
final class MatchTask extends AsyncTask<Object, Object, Object> {
    final VdoRealActvty activity;
    /**
     * Dereferenced only in onPostExecute after a "match success" result, which means its result
     * and signaling info were non-null when parsed.
     */
    private MatchResponse matchResponse;
    private Context context;
    private String status;

    public MatchTask(VdoRealActvty activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.status = null;
    }

    /**
     * Any exception is printed and the result is "match fail"; a failure before parsing leaves
     * matchResponse null.
     */
    private String requestMatch() {
        try {
            RandomMatchRequest randomMatchRequest = new RandomMatchRequest();
            String json = this.activity.gson.toJson(randomMatchRequest);
            String postJson = ZaraUtil.sendJsonRequest(json);
            this.matchResponse = this.activity.gson.fromJson(postJson, MatchResponse.class);
            // The returned value is discarded. The call throws, and so yields "match fail", when
            // the result or signaling info is missing, which lets onPostExecute read them without
            // checks.
            this.matchResponse.getResult().getSignalingInfo().isInitiator();
        } catch (Exception e) {
            e.printStackTrace();
            return "match fail";
        }
        return "match success";
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        return requestMatch();
    }

    @Override
    protected final void onProgressUpdate(Object... objArr) {
    }

    @Override
    protected final void onPreExecute() {
        try {
            // All three requests use the same room id and cached channel key. A failure while
            // building or enqueueing them is only printed, so the match request still runs.
            NettyRequest chatResquest = new NettyRequest(this.activity.roomId, "2010", null, PubConst.sessionCache.get("room_channel_cache_key"));
            NettyClient.enqueue(this.activity.gson.toJson(chatResquest));
            NettyRequest resquest2 = new NettyRequest(this.activity.roomId, "2024", null, PubConst.sessionCache.get("room_channel_cache_key"));
            NettyClient.enqueue(this.activity.gson.toJson(resquest2));
            NettyRequest resquest3 = new NettyRequest(this.activity.roomId, "2003", null, PubConst.sessionCache.get("room_channel_cache_key"));
            NettyClient.enqueue(this.activity.gson.toJson(resquest3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // A failed request keeps the current call and says so.
        if (!"match success".equals(obj)) {
            UiUtil.showToast(this.activity, "失败, 请重试!", true);
            return;
        }
        try {
            this.activity.unregisterHangupReceiver();
            // Ends the current call before the new screen opens; hangUp receives false here, while
            // SignalingHandler2 passes true on a remote bye.
            this.activity.hangUp(false);
            // The new room reuses the current room id, and only the initiator flag comes from the
            // match, with true mapped to 1 and false to 0.
            AppRtcRoom appRtcRoom = new AppRtcRoom(this.activity.roomId, 0, "match_nobody", null, null, null);
            appRtcRoom.setInitiator(this.matchResponse.getResult().getSignalingInfo().isInitiator() ? 1 : 0);
            String initParam = this.activity.gson.toJson(appRtcRoom);
            Intent intent = new Intent(this.activity, VdoZaRaActvty.class);
            // VdoZaRaActvty receives the serialized room under "apprtc_init_param", plus the
            // client and channel ids from the signaling info.
            intent.setAction("android.intent.action.NewAppRtcVIEW");
            intent.putExtra("apprtc_init_param", initParam);
            intent.putExtra("mq_client_id", matchResponse.getResult().getSignalingInfo().getClientId());
            intent.putExtra("mq_channel_id", matchResponse.getResult().getSignalingInfo().getChannelId());
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
