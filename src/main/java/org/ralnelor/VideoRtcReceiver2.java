/*
 * Reacts to broadcasts for the video call page, choosing a branch by the "function_flag" extra.
 * Branches that end the call first call unregisterHangupReceiver and then disconnect. They may
 * then notify the server with a coded NettyClient request, or move on to another call through
 * startRealVdo. Other branches forward signaling to the activity's signalingListener, refresh peer
 * details, pass match counts to showMatchCount, or open payment and coin dialogs.
 */
package org.ralnelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnonor.world.R;
import com.velnonor.world.dialog.CoinDialog;
import com.velnonor.world.dialog.PaymentDialog;
import com.velnonor.world.entitys.AppRtcRoom;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.entitys.UserCoinInfo;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;

import app.netty.NettyClient;

/**
 * 视频通话页的广播接收器
 */
final class VideoRtcReceiver2 extends BroadcastReceiver {
    /**
     * 视频面所属类的引用
     */
    final VdoFakeActvty activity;

    /**
     * 构造函数 传入视频面所属类的引用
     *
     * @param vdo_fake_actvty: 传入的视频面所属类的引用
     */
    VideoRtcReceiver2(final VdoFakeActvty vdo_fake_actvty) {
        this.activity = vdo_fake_actvty;
    }

    /**
     * Runs once per broadcast on the main thread. Only the action
     * "com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG" is handled. Within it, the "function_flag" extra picks
     * one branch, and a missing or unknown flag does nothing.
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String rcv_action = intent.getAction();
        if ("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG".equals(rcv_action)) {
            final String func_flag = intent.getStringExtra("function_flag");
            if ("disconnect_exit_and_go_next".equals(func_flag)) {
                this.activity.unregisterHangupReceiver();
                final String apprtc_params = intent.getStringExtra("apprtc_init_param");
                // Gson returns null for a null string, so a missing parameter extra leads to
                // sendDisconnect; any nonzero initiator skips it. The raw string, not the parsed
                // bean, goes to startRealVdo.
                final AppRtcRoom apprtc_param_bean =
                        this.activity.gson.fromJson(apprtc_params, AppRtcRoom.class);
                this.activity.disconnect(false);
                if (apprtc_param_bean == null || apprtc_param_bean.getInitiator() == 0) {
                    VdoFakeActvty.sendDisconnect(this.activity);
                }
                VdoFakeActvty.startRealVdo(this.activity, apprtc_params);
            } else if ("no_bye_pre_and_go_next".equals(func_flag)) {
                this.activity.unregisterHangupReceiver();
                // Hands over to the next call like the branch above, but the parameters aren't
                // parsed and sendDisconnect is never called.
                this.activity.disconnect(false);
                final String apprtc_params = intent.getStringExtra("apprtc_init_param");
                VdoFakeActvty.startRealVdo(this.activity, apprtc_params);
            } else if ("disconnect_and_exit_only".equals(func_flag)) {
                this.activity.unregisterHangupReceiver();
                // disconnect gets true here, unlike the branches that go on to another call.
                // Request 2010 is sent unless "no_exit_cache_chi" is exactly "1", so a missing
                // extra still sends it.
                this.activity.disconnect(true);
                if (!"1".equals(intent.getStringExtra("no_exit_cache_chi"))) {
                    final NettyRequest mot_request =
                            new NettyRequest(this.activity.channelKey, "2010", null,
                                    PubConst.sessionCache.get("room_channel_cache_key"));
                    NettyClient.enqueue(this.activity.gson.toJson(mot_request));
                }
            } else if ("disconnect_exit_go_inx".equals(func_flag)) {
                /***
                 * 断开通话,退回到主页
                 */
                this.activity.unregisterHangupReceiver();
                // Disconnects, enqueues request 2006, then opens VdoMatchIndex as a new activity.
                this.activity.disconnect(false);
                final NettyRequest mot_request =
                        new NettyRequest(this.activity.channelKey, "2006", null,
                                PubConst.sessionCache.get("room_channel_cache_key"));
                NettyClient.enqueue(this.activity.gson.toJson(mot_request));
                final Intent mot_intent = new Intent(this.activity, VdoMatchIndex.class);
                this.activity.startActivity(mot_intent);
            } else if ("initiator_open".equals(func_flag)) {
                this.activity.signalingListener.onNegotiationNeeded();
            } else if ("p2p_msg_switch".equals(func_flag)) {
                this.activity.pageHolder.getRootView();
                final String my_param = intent.getStringExtra("p2p_message");
                // The raw "p2p_message" extra is passed on unchanged, and the listener does the
                // parsing.
                this.activity.signalingListener.onSignalingMessage(my_param);
            } else if ("report_vdo_win_state".equals(func_flag)) {
                this.activity.pageHolder.getRootView();
                final String apprtc_params = intent.getStringExtra("apprtc_init_param");
                // Peer details are refreshed only when parameters are present, but request 2000
                // with "initiator:0" is sent in every case.
                if (!AppUtil.isEmpty(apprtc_params)) {
                    final AppRtcRoom apprtc_param_bean =
                            this.activity.gson.fromJson(apprtc_params, AppRtcRoom.class);
                    this.activity.otherEsid = apprtc_param_bean.getDuifangEsid();
                    this.activity.showPeerInfo(apprtc_param_bean.getHuoban_nick_name(),
                            apprtc_param_bean.getHuoban_city(), apprtc_param_bean.getBaseMcCount());
                }
                final NettyRequest mot_request =
                        new NettyRequest(this.activity.channelKey, "2000", "initiator:0",
                                PubConst.sessionCache.get("room_channel_cache_key"));
                NettyClient.enqueue(this.activity.gson.toJson(mot_request));
            } else if ("discon_exit_no_bye".equals(func_flag)) {
                /**
                 * 此种情况下是不需要通知服务器的
                 */
                this.activity.unregisterHangupReceiver();
                this.activity.disconnect(false);
                // Goes to the next call with null as the room parameters.
                VdoFakeActvty.startRealVdo(this.activity, null);
            } else if ("exit_no_bye_but_report".equals(func_flag)) {
                // Only shows a notice that the other side ended the video and resets the stream
                // flag to "n"; the call isn't disconnected here.
                UiUtil.showToast(this.activity, "对方已结束和您的视频!", false);
                PubConst.sessionCache.put("rtc_has_media_stream_data", "n");
            } else if ("invite_direct_video_receive".equals(func_flag)) {
                // Disconnects only while no media stream is flagged. A missing flag counts as no
                // stream, and a flagged stream makes the invitation do nothing.
                if (!"y".equalsIgnoreCase(PubConst.sessionCache.get("rtc_has_media_stream_data"))) {
                    this.activity.unregisterHangupReceiver();
                    this.activity.disconnect(true);
                }
            } else if ("guanzhu_huoban".equals(func_flag)) {
                // 关注伙伴时不做处理
            } else if ("donghua_match_count".equals(func_flag)) {
                final String base_count = intent.getStringExtra("base_count");
                final String maxcount = intent.getStringExtra("last_count");
                // Both "base_count" and "last_count" must be present, because trim on a missing
                // extra throws a NullPointerException that nothing here catches.
                VdoFakeActvty.showMatchCount(this.activity, base_count.trim(), maxcount.trim());
            } else if ("show_today_match_over_dlg".equals(func_flag)) {
                // Hides the waiting overlay before any dialog opens.
                this.activity.pageHolder.getRootView().findViewById(R.id.wait_vdo_con_wrap_ll).setVisibility(View.GONE);
                final String outm_body_str = intent.getStringExtra("body_str"); //返回中的body
                // With no body, the dialog type is "2". Otherwise the parsed status is shown and
                // device_id is passed as the dialog type, with "" and "1" as fallbacks if parsing
                // yields null.
                if (AppUtil.isEmpty(outm_body_str)) {
                    new PaymentDialog(this.activity, "2").show();
                } else {
                    final UserCoinInfo coinInfo = this.activity.gson.fromJson(outm_body_str, UserCoinInfo.class);
                    final String payStatus = coinInfo == null ? "" : coinInfo.getStatus();
                    final String coinNumType = coinInfo == null ? "1" : coinInfo.getDevice_id();
                    new PaymentDialog(this.activity, coinNumType).showWithMessage(payStatus);
                }
            } else if ("check_is_month_vip_finish".equals(func_flag)) {
                final String monthVip = intent.getStringExtra("month_vip");
                final String remainCoin = intent.getStringExtra("remain_coin");
                // Only the exact value "1" counts as a month VIP. Anything else, including a
                // missing extra, opens the coin dialog with the "buy_month_vip" action.
                if ("1".equals(monthVip)) {
                    this.activity.showTips();
                } else {
                    new CoinDialog(this.activity, "buy_month_vip")
                            .showMessage(this.activity.getResources().getString(2131296268));
                }
            } else if ("buy_month_vip_finish".equals(func_flag)) {
                final String payRes = intent.getStringExtra("pay_result");
                final String remainCoin = intent.getStringExtra("remain_coin");
                // Only "success" shows the tips. Any other or missing result opens the coin dialog
                // with "go_add_coin".
                if ("success".equals(payRes)) {
                    this.activity.showTips();
                } else {
                    new CoinDialog(this.activity, "go_add_coin")
                            .showMessage(this.activity.getResources().getString(2131296269));
                }
            }
        }
    }

}
