/*
 * Takes the same end-of-animation steps as DisconnectAnimationListener, but for a gesture caught
 * by MatchSwipeTouchListener on the dialog's root view. It queues the JSON request, closes the
 * dialog, drops the view's drawing cache and broadcasts disconnect_and_exit.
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

final class ExitAnimationListener2 implements Animation.AnimationListener {

    private final View swipeView;
    final MatchSwipeTouchListener touchListener;

    ExitAnimationListener2(MatchSwipeTouchListener matchSwipeTouchListener, View view) {
        swipeView = view;
        touchListener = matchSwipeTouchListener;
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
    	String myESID = AppUtil.getMyEsid(touchListener.dialog.context);
        // The channel is looked up in the shared session cache when the slide-out ends; the third
        // request field is null.
        NettyRequest r = new NettyRequest(myESID, "2005", null, PubConst.sessionCache.get("room_channel_cache_key"));
        NettyClient.enqueue(new Gson().toJson(r));

        // Closing comes before the broadcast, so receivers see the dialog already gone.
        touchListener.dialog.close();
        swipeView.destroyDrawingCache();

        Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
        intent.putExtra("function_flag", "disconnect_and_exit");
        // The null permission argument means receivers need no permission.
        touchListener.dialog.context.sendBroadcast(intent, null);
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public final void onAnimationStart(Animation arg0) {
    }
}
