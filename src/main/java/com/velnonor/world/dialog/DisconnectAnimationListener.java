/*
 * Runs when the slide-out started by MatchSwipeOverlayTouchListener ends. It queues a "2005"
 * request for the current room channel on the Netty client, closes the MatchSwipeDialog and
 * broadcasts a disconnect_and_exit instruction.
 */
package com.velnonor.world.dialog;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import app.netty.NettyClient;
import com.google.gson.Gson;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

final class DisconnectAnimationListener implements Animation.AnimationListener {

    private final View swipeView;
    final MatchSwipeOverlayTouchListener touchListener;

    DisconnectAnimationListener(MatchSwipeOverlayTouchListener matchSwipeOverlayTouchListener, View view) {
        swipeView = view;
        touchListener = matchSwipeOverlayTouchListener;
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
    	String myESID = AppUtil.getMyEsid(touchListener.dialog.context);
        // The channel value is read from PubConst.sessionCache at the moment the animation ends,
        // not when the swipe began; the third request field is null.
        NettyRequest r = new NettyRequest(myESID, "2005", null, PubConst.sessionCache.get("room_channel_cache_key"));
        // The request is only handed to NettyClient.enqueue as a Gson-built JSON string; nothing
        // here waits for a reply.
        NettyClient.enqueue(new Gson().toJson(r));

        // The dialog closes before the broadcast, so receivers act after it is gone.
        touchListener.dialog.close();
        swipeView.destroyDrawingCache();

        Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
        intent.putExtra("function_flag", "disconnect_and_exit");
        // A null permission means receivers need no permission to get this broadcast.
        touchListener.dialog.context.sendBroadcast(intent, null);
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
    }
    @Override
    public final void onAnimationStart(Animation arg0) {
    }
}
