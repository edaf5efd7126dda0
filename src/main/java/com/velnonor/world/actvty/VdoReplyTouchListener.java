/*
 * Answers an incoming video call: on release of the reply button, it shows a waiting message and
 * queues a reply to the server over NettyClient.
 */
package com.velnonor.world.actvty;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.netty.NettyClient;

import com.google.gson.Gson;
import com.velnonor.world.R;
import com.velnonor.world.entitys.DirectVdoInfo;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

/**
 * 接受视频的监听
 */
final class VdoReplyTouchListener implements View.OnTouchListener {
    final ReceiveVdoCall call;
    private final ImageView backgroundView;

    VdoReplyTouchListener(ReceiveVdoCall call, ImageView view) {
        this.call = call;
        this.backgroundView = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            backgroundView.setBackgroundResource(R.drawable.vdo_reply_count);
        } else if (event.getAction() == MotionEvent.ACTION_UP
            ) {
            backgroundView.setBackgroundResource(R.drawable.vdo_reply);

            // Nothing here closes the screen or the loading message.
            call.loadingDialog.showMessage("正在应答...");
            // The other party's esid comes from the call's directVdoInfo, while the request itself
            // carries the current user's esid.
            String duifangEsid = call.directVdoInfo
                    .getDuifangEsid();
            String myEsid = AppUtil.getMyEsid(call);
            DirectVdoInfo info = new DirectVdoInfo(duifangEsid, 100L,
                    null, 3, null);
            // DirectVdoInfo is serialized to JSON and nested as a string inside NettyRequest,
            // which is then serialized again, so the payload is JSON within JSON.
            NettyRequest request = new NettyRequest(myEsid, "2015", new Gson().toJson(info), PubConst.sessionCache.get("room_channel_cache_key"));
            String nettyMessage = new Gson().toJson(request);
            // 发送
            NettyClient.enqueue(nettyMessage);

        }

        return true;
    }
}
