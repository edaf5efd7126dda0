/*
 * Serializes, with Gson, a NettyRequest and queues it on NettyClient. The request holds the value
 * of AppUtil.getMyEsid, the string 2005 and the session cache entry room_channel_cache_key. The
 * activity's wait dialog is then shown.
 */
package org.ralnelor;

import com.google.gson.Gson;
import app.netty.NettyClient;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

final class MainRoomRequestTask implements Runnable {
    final MainSwipeTouchListener touchListener;

    MainRoomRequestTask(MainSwipeTouchListener a) {
        this.touchListener = a;
    }

    @Override
    public final void run() {
        NettyClient.enqueue(new Gson().toJson(new NettyRequest(AppUtil.getMyEsid(this.touchListener.activity), "2005", null, PubConst.sessionCache.get("room_channel_cache_key"))));
        this.touchListener.activity.waitDialog.show();
    }
}
