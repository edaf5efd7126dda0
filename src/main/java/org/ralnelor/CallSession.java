/*
 * Wraps one call session. The constructor builds a CallGuard and, unless the activity is a
 * VdoZaRaActvty, queues a NettyClient request with code 2000 that carries the initiator flag and
 * the cached room channel. release marks the guard closed and blanks any WebView.
 */
package org.ralnelor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;

import app.netty.NettyClient;

import com.google.gson.Gson;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.PubConst;

public final class CallSession {
    private WebView webView;
    private final CallGuard helper;

    @SuppressLint("SetJavaScriptEnabled")
    public CallSession(Activity activity, String localId, boolean isWebSocketClient, SignalingListener listener) {
        this.helper = new CallGuard(activity, listener, localId);

        if (!(activity instanceof VdoZaRaActvty)) {
            // The initiator flag is sent as the text "initiator:1" or "initiator:0", and the room
            // channel is read from the shared session cache.
            NettyRequest nettyRequest = new NettyRequest(localId, "2000", "initiator:" + (isWebSocketClient ? 1 : 0), PubConst.sessionCache.get("room_channel_cache_key"));
            NettyClient.enqueue(new Gson().toJson(nettyRequest));
        }
    }

    public final void release() {
        this.helper.markClosed();

        // The null check lets release run more than once, because after the first run the field is
        // null and this block is skipped.
        if (this.webView != null) {
            this.webView.loadUrl("about:blank");
            this.webView = null;
        }
    }
}
