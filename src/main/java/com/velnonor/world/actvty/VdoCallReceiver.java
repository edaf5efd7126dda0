/*
 * Handles video-call broadcasts for the incoming-call screen ReceiveVdoCall, reacting to one
 * action only and switching on its function_flag extra. When the caller gives up, it notifies the
 * server over NettyClient and closes the screen. When a window state is reported, it opens
 * VdoRealActvty and then closes the screen.
 */
package com.velnonor.world.actvty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.netty.NettyClient;

import com.google.gson.Gson;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

import org.ralnelor.VdoRealActvty;

/**
 * 视频通话的广播监听
 */
final class VdoCallReceiver extends BroadcastReceiver {
    final ReceiveVdoCall call;

    VdoCallReceiver(ReceiveVdoCall call) {
        this.call = call;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions and other function_flag values are ignored.
        if ("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG".equals(action)) {
            String nettyDataType = intent.getStringExtra("function_flag");
            if ("discard_direct_video".equals(nettyDataType)) {
                call.loadingDialog.showMessage("对方放弃连接...");
                // The room channel comes from PubConst.sessionCache under the same key that
                // VdoReplyTouchListener uses.
                String channel = PubConst.sessionCache.get("room_channel_cache_key");
                String esid = AppUtil.getMyEsid(call);
                // 对方放弃连接后通知服务器
                NettyRequest nettyRequest = new NettyRequest(esid, "2006", null, channel);
                Gson gson = new Gson();
                NettyClient.enqueue(gson.toJson(nettyRequest));
                call.finish();
            } else if ("report_vdo_win_state".equals(nettyDataType)) {
                Intent newIntent = new Intent(call, VdoRealActvty.class);
                // The init parameter string is copied unchanged from the broadcast into the new
                // activity's intent.
                newIntent.putExtra("apprtc_init_param", intent.getStringExtra("apprtc_init_param"));
                newIntent.putExtra("src_flag", "from_direct_vdo");
                call.startActivity(newIntent);
                call.finish();
            }
        }
    }
}
