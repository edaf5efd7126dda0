/*
 * Drives VdoZaRaActvty from broadcasts. It acts on one fixed action and branches on the
 * function_flag extra. Exit branches unregister the stop receiver and call exitRoom, then may
 * start the next video, the match index or the fake-video activity, and some queue NettyClient
 * requests tagged with the cached room channel. Other branches pass signaling to iceHandler,
 * update peer info and match counts, or open payment and coin dialogs. Because each branch calls
 * equals on a constant, a null or unknown flag does nothing.
 */
package org.ralnelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.netty.NettyClient;

import com.velnonor.world.R;
import com.velnonor.world.dialog.CoinDialog;
import com.velnonor.world.dialog.PaymentDialog;
import com.velnonor.world.entitys.AppRtcRoom;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.entitys.UserCoinInfo;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;

import java.util.Random;

final class VideoCallReceiver extends BroadcastReceiver {
    final VdoZaRaActvty activity;

    VideoCallReceiver(VdoZaRaActvty activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context unused, Intent intent) {
        if ("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG".equals(intent.getAction())) {
            String content = intent.getStringExtra("function_flag");
            // The room parameter is parsed before leaving the room. Gson returns null for a null
            // string, so a missing parameter is treated like initiator 0.
            if ("disconnect_exit_and_go_next".equals(content)) {
                this.activity.unregisterStopReceiver();
                String string = intent.getStringExtra("apprtc_init_param");
                AppRtcRoom rtcRoom = this.activity.gson.fromJson(string, AppRtcRoom.class);

                this.activity.exitRoom(false);
                // A room with initiator 0, or no room at all, sends the leave request before the
                // next video starts.
                if (rtcRoom == null || rtcRoom.getInitiator() == 0) {
                    VdoZaRaActvty.sendLeaveRequest(this.activity);
                }

                VdoZaRaActvty.startRealVideo(this.activity, string);
            } else if ("no_bye_pre_and_go_next".equals(content)) {
                this.activity.unregisterStopReceiver();
                this.activity.exitRoom(false);

                String string = intent.getStringExtra("apprtc_init_param");
                VdoZaRaActvty.startRealVideo(this.activity, string);
            } else if ("disconnect_and_exit_only".equals(content)) {
                this.activity.unregisterStopReceiver();

                this.activity.exitRoom(true);
                String string = intent.getStringExtra("no_exit_cache_chi");
                // The request with code 2010 is skipped only when no_exit_cache_chi is exactly
                // "1"; null or any other value sends it.
                if (!"1".equals(string)) {
                    NettyRequest nettyRequest = new NettyRequest(this.activity.userId, "2010", null, PubConst.sessionCache.get("room_channel_cache_key"));
                    NettyClient.enqueue(this.activity.gson.toJson(nettyRequest));
                }
            } else if ("disconnect_exit_go_inx".equals(content)) {
                this.activity.unregisterStopReceiver();
                this.activity.exitRoom(false);

                NettyRequest nettyRequest = new NettyRequest(this.activity.userId, "2010", null, PubConst.sessionCache.get("room_channel_cache_key"));
                NettyClient.enqueue(this.activity.gson.toJson(nettyRequest));

                Intent index = new Intent(this.activity, VdoMatchIndex.class);
                this.activity.startActivity(index);
            } else if ("initiator_open".equals(content)) {
                this.activity.iceHandler.onNegotiationNeeded();
            } else if ("p2p_msg_switch".equals(content)) {
                this.activity.matchView.getRootView();
                String string = intent.getStringExtra("p2p_message");
                // p2p_message carries the raw signaling JSON that onSignalingMessage parses.
                this.activity.iceHandler.onSignalingMessage(string);
            } else if ("report_vdo_win_state".equals(content)) {
                this.activity.matchView.getRootView();
                String string = intent.getStringExtra("apprtc_init_param");
                // Peer info is shown only when the room parameter is non-empty, and name and city
                // arrive as byte arrays. The 2000 request with "initiator:0" is queued in either
                // case.
                if (!AppUtil.isEmpty(string)) {
                    AppRtcRoom rtcRoom = this.activity.gson.fromJson(string, AppRtcRoom.class);
                    byte[] nameBytes = rtcRoom.getHuoban_nick_name();
                    byte[] areaBytes = rtcRoom.getHuoban_city();
                    rtcRoom.getDuifangEsid();
                    rtcRoom.getBaseMcCount();
                    this.activity.showPeerInfo(nameBytes, areaBytes);
                }

                NettyRequest nettyRequest = new NettyRequest(this.activity.userId, "2000", "initiator:" + 0, PubConst.sessionCache.get("room_channel_cache_key"));
                //发送Json信息
                NettyClient.enqueue(this.activity.gson.toJson(nettyRequest));
            } else if ("discon_exit_no_bye".equals(content)) {
                this.activity.unregisterStopReceiver();
                this.activity.exitRoom(false);
                // This flag carries no room parameter, so startRealVideo receives null.
                VdoZaRaActvty.startRealVideo(this.activity, null);
            } else if ("exit_no_bye_but_report".equals(content)) {
                UiUtil.showToast(this.activity, "对方已结束和您的视频!", false);
                // Resetting the flag to "n" lets a later negotiation make a new offer; the room is
                // not left here.
                PubConst.sessionCache.put("rtc_has_media_stream_data", "n");
            } else if ("invite_direct_video_receive".equals(content)) {
                String hasRemoteStream = PubConst.sessionCache.get("rtc_has_media_stream_data");
                // The activity leaves only when no remote stream has been marked; while the flag
                // is "y", in any case, the invite is ignored.
                if (!"y".equalsIgnoreCase(hasRemoteStream)) {
                    this.activity.unregisterStopReceiver();
                    this.activity.exitRoom(true);
                }
            } else if ("guanzhu_huoban".equals(content)) {
                UiUtil.showToast(this.activity, "已关注对方,在伙伴里面能找到TA", false);
            } else if ("donghua_match_count".equals(content)) {
                String baseCount = intent.getStringExtra("base_count");
                String lastCount = intent.getStringExtra("last_count");
                // Both extras are trimmed, so a missing base_count or last_count throws a
                // NullPointerException that onReceive does not catch.
                VdoZaRaActvty.showMatchCount(this.activity, baseCount.trim(), lastCount.trim());
            } else if ("match_fake_vdo".equals(content)) {
                this.activity.unregisterStopReceiver();
                this.activity.exitRoom(false);
                String string = intent.getStringExtra("apprtc_init_param");
                Intent fakeIntent = new Intent(this.activity, VdoFakeActvty.class);
                fakeIntent.putExtra("apprtc_init_param", string);
                this.activity.startActivity(fakeIntent);
            } else if ("show_today_match_over_dlg".equals(content)) {
                this.activity.matchView.getRootView().findViewById(R.id.pbVideoBar).setVisibility(View.GONE);
                String bodyStr = intent.getStringExtra("body_str");
                // With no body the dialog opens with "2". Otherwise the status and getDevice_id
                // from UserCoinInfo are passed in, falling back to "" and "1" when parsing yields
                // null.
                if (AppUtil.isEmpty(bodyStr)) {
                    new PaymentDialog(this.activity, "2").show();
                } else {
                    UserCoinInfo coinInfo = this.activity.gson.fromJson(bodyStr, UserCoinInfo.class);
                    String status = coinInfo == null ? "" : coinInfo.getStatus();
                    String vip = coinInfo == null ? "1" : coinInfo.getDevice_id();

                    new PaymentDialog(this.activity, vip).showWithMessage(status);
                }

            } else if ("update_friend_profile".equals(content)) {
                try {
                    String userName = intent.getStringExtra("friend_name");
                    // A missing name becomes a fixed placeholder; otherwise every "*" is removed,
                    // so "a*b*" becomes "ab".
                    userName = AppUtil.isEmpty(userName) ? "匿名" : userName.replaceAll("[*]", "");
                    String areaName = intent.getStringExtra("src_country");

                    String localLang = intent.getStringExtra("main_language");
                    // A missing language becomes "unknow", so only an actual "zh" or "CN", trimmed
                    // and compared ignoring case, takes the random-name path.
                    localLang = AppUtil.isEmpty(localLang) ? "unknow" : localLang.trim();

                    // Chinese-language peers get a random place name instead of their country
                    if ("zh".equalsIgnoreCase(localLang) || "CN".equalsIgnoreCase(localLang)) {
                        Random random = new Random();
                        // nextInt(length) returns an index from 0 to length minus 1, so any entry
                        // of cityNames can appear.
                        areaName = VdoZaRaActvty.cityNames[random.nextInt(VdoZaRaActvty.cityNames.length)];
                    }

                    // If src_country is missing and the language check fails, areaName is null and
                    // getBytes throws; the catch prints the error and no peer info is shown.
                    this.activity.showPeerInfo(userName.getBytes("UTF-8"), areaName.getBytes("UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("check_is_month_vip_finish".equals(content)) {
                String monthVip = intent.getStringExtra("month_vip");
                String remainCoin = intent.getStringExtra("remain_coin");

                // Only month_vip equal to exactly "1" opens the menu; otherwise a coin dialog for
                // buy_month_vip is shown.
                if ("1".equals(monthVip)) {
                    this.activity.showMenu();
                } else {
                    new CoinDialog(this.activity, "buy_month_vip").showMessage(this.activity.getResources().getString(R.string.no_coin_of_vip));
                }
            } else if ("buy_month_vip_finish".equals(content)) {
                String result = intent.getStringExtra("pay_result");
                String remainCoin = intent.getStringExtra("remain_coin");

                // Only pay_result "success" opens the menu; any other value, null included, shows
                // the not-enough-coin dialog.
                if ("success".equals(result)) {
                    this.activity.showMenu();
                } else {
                    new CoinDialog(this.activity, "go_add_coin").showMessage(this.activity.getResources().getString(R.string.no_enough_coin));
                }
            }
        }
    }
}
