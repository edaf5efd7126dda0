/*
 * Handles broadcast commands for the video activity, dispatching on the function_flag extra of one
 * action. Teardown commands unregister the receiver and close the connection, then either start
 * the next room or, for disconnect_and_exit_only, send a 2010 request. The other commands pass
 * negotiation and peer messages to the activity's signaling listener or send a 2000 request. Other
 * actions and unknown flags are ignored.
 */
package org.ralnelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.velnonor.world.entitys.AppRtcRoom;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

import app.netty.client.NettyClient;

final class VideoRtcReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String extra;

        if("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG".equals(intent.getAction())) {
            extra = intent.getStringExtra("function_flag");
            NettyRequest nettyRequest;

            Gson gson;
            if("disconnect_exit_and_go_next".equals(extra)) {
                // startNextRoom receives the raw init string, not the parsed room; a null or empty
                // string yields a null room.
                extra = intent.getStringExtra("apprtc_init_param");
                gson = new Gson();
                AppRtcRoom room = gson.fromJson(extra, AppRtcRoom.class);
                // Unregistering first stops further commands during teardown. The initiator closes
                // with false, while others and missing parameters (room null) close with true.
                this.activity.unregisterCommandReceiver();
                if(room != null && room.getInitiator() == 1) {
                    OldVdoFakeActvty_bak.closeConnection(this.activity, false);
                } else {
                    OldVdoFakeActvty_bak.closeConnection(this.activity, true);
                }

                OldVdoFakeActvty_bak.startNextRoom(this.activity, extra);
            } else if("no_bye_pre_and_go_next".equals(extra)) {
                this.activity.unregisterCommandReceiver();
                OldVdoFakeActvty_bak.closeConnection(this.activity, false);
                extra = intent.getStringExtra("apprtc_init_param");
                OldVdoFakeActvty_bak.startNextRoom(this.activity, extra);
            } else if("disconnect_and_exit_only".equals(extra)) {
                this.activity.unregisterCommandReceiver();
                OldVdoFakeActvty_bak.closeConnection(this.activity, false);
                // Ends without a next room and reports the exit with a 2010 request carrying the
                // user's esid and the cached room channel key.
                nettyRequest = new NettyRequest(AppUtil.getMyEsid(this.activity), "2010", (String)null, (String)PubConst.sessionCache.get("room_channel_cache_key"));
                gson = new Gson();
                NettyClient.enqueue(gson.toJson(nettyRequest));
            } else if ("initiator_open".equals(extra)) {
                // Only forwards to the listener; the receiver stays registered.
                this.activity.signalingEvents.onNegotiationNeeded();
            } else if("p2p_msg_switch".equals(extra)) {
                // getStringExtra returns null when p2p_message is absent, and that null is
                // forwarded as is.
                extra = intent.getStringExtra("p2p_message");
                this.activity.signalingEvents.onSignalingMessage(extra);
            } else if("report_vdo_win_state".equals(extra)) {
                nettyRequest = new NettyRequest(AppUtil.getMyEsid(this.activity), "2000", "initiator:0", (String)PubConst.sessionCache.get("room_channel_cache_key"));
                gson = new Gson();
                NettyClient.enqueue(gson.toJson(nettyRequest));
            } else if("discon_exit_no_bye".equals(extra)) {
                this.activity.unregisterCommandReceiver();
                OldVdoFakeActvty_bak.closeConnection(this.activity, false);
                // Same teardown as no_bye_pre_and_go_next, but the next room starts with a null
                // parameter.
                OldVdoFakeActvty_bak.startNextRoom(this.activity,  (String)null);
            }
        }

    }

    final OldVdoFakeActvty_bak activity;

    VideoRtcReceiver(OldVdoFakeActvty_bak activity) {
        this.activity = activity;
    }
}
