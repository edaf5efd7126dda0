/*
 * Dispatches the app's VIDEO_RTC_ZHUAN_YONG broadcasts for VdoRealActvty, choosing a branch by the
 * "function_flag" extra. Teardown branches unregister the hang-up receiver before calling hangUp,
 * then open a new room, return to VdoMatchIndex or start VdoFakeActvty. Other branches forward
 * signaling to signalingListener, update the partner or match-count display, or show payment and
 * coin dialogs. Several branches queue Netty requests tagged with the cached room channel key. The
 * session flag rtc_has_media_stream_data is read or reset to track whether a remote stream is
 * live. A flag matching no branch has no effect.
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

final class RealVdoReceiver extends BroadcastReceiver {
	
	/** Final instance fields */
	final VdoRealActvty realActivity;
	
	/** Instance Constructors */
	RealVdoReceiver(VdoRealActvty activity){
		realActivity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are dropped before any extra is read.
		if (!"com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG".equals(intent.getAction())) {
			return;
		}
		String functionFlag = intent.getStringExtra("function_flag");
		if ("disconnect_exit_and_go_next".equals(functionFlag)) {
			realActivity.unregisterHangupReceiver();
			String apprtcInitParam = intent.getStringExtra("apprtc_init_param");
			AppRtcRoom rmConf = realActivity.gson.fromJson(apprtcInitParam, AppRtcRoom.class);
			realActivity.hangUp(false);
			// A missing or unparsable config counts as the non-initiator case; for example, a null
			// apprtc_init_param makes fromJson return null, so the quit request is still sent
			// before the next room opens.
			if (rmConf == null || rmConf.getInitiator() == 0) {
				// 非创建者关闭，走分享逻辑，上报
				realActivity.sendQuitRequest();
			}
			realActivity.openNewRoom(apprtcInitParam);
		}else if ("no_bye_pre_and_go_next".equals(functionFlag)) {
			realActivity.unregisterHangupReceiver();
			realActivity.hangUp(false);
			String apprtcInitParam = intent.getStringExtra("apprtc_init_param");
			realActivity.openNewRoom(apprtcInitParam);
		}else if ("disconnect_and_exit_only".equals(functionFlag)) {
			realActivity.unregisterHangupReceiver();
			realActivity.hangUp(true);
			String noExitCache = intent.getStringExtra("no_exit_cache_chi");
			// The 2010 request is skipped only when no_exit_cache_chi is exactly "1"; a missing
			// extra still sends it.
			if (!"1".equals(noExitCache)) {
				NettyRequest nettyRequest = new NettyRequest(realActivity.roomId, "2010", null, PubConst.sessionCache.get("room_channel_cache_key"));
				NettyClient.enqueue(realActivity.gson.toJson(nettyRequest));
			}
		}else if ("disconnect_exit_go_inx".equals(functionFlag)) {
			// 返回首页
			realActivity.unregisterHangupReceiver();
			realActivity.hangUp(false);
			NettyRequest nettyRequest = new NettyRequest(realActivity.roomId, "2010", null, PubConst.sessionCache.get("room_channel_cache_key"));
			NettyClient.enqueue(realActivity.gson.toJson(nettyRequest));
			Intent intent2 = new Intent(realActivity, VdoMatchIndex.class);
			realActivity.startActivity(intent2);
		}else if ("initiator_open".equals(functionFlag)) {
			// Re-enters onNegotiationNeeded, which guards against a second offer through the media
			// flag.
			realActivity.signalingListener.onNegotiationNeeded();
		}else if ("p2p_msg_switch".equals(functionFlag)) {
			realActivity.callView.getRootView();
			String switchMsg = intent.getStringExtra("p2p_message");
			realActivity.signalingListener.onSignalingMessage(switchMsg);
		}else if ("report_vdo_win_state".equals(functionFlag)) {
			// 上报状态
			realActivity.callView.getRootView();
			String apprtcInitParam = intent.getStringExtra("apprtc_init_param");
			// Partner details are shown only for a non-empty config, but the 2000 report with
			// "initiator:0" is queued in both cases.
			if (!AppUtil.isEmpty(apprtcInitParam)) {
				AppRtcRoom rmConf = realActivity.gson.fromJson(apprtcInitParam, AppRtcRoom.class);
				realActivity.showPartner(rmConf.getHuoban_nick_name(), rmConf.getHuoban_city(), rmConf.getDuifangEsid(), 
						rmConf.getBaseMcCount(), rmConf.getZhi_tiao());
			}
			NettyRequest nettyRequest = new NettyRequest(realActivity.roomId, "2000", "initiator:0", PubConst.sessionCache.get("room_channel_cache_key"));
			NettyClient.enqueue(realActivity.gson.toJson(nettyRequest));
		}else if ("discon_exit_no_bye".equals(functionFlag)) {
			realActivity.unregisterHangupReceiver();
			realActivity.hangUp(false);
			realActivity.openNewRoom(null);
		}else if ("exit_no_bye_but_report".equals(functionFlag)) {
			UiUtil.showToast(realActivity, "对方已结束和您的视频!", false);
			PubConst.sessionCache.put("rtc_has_media_stream_data", "n");
			// Only a session that came from a direct video tears down here; in any other case the
			// toast and the flag reset are the whole effect.
			if ("from_direct_vdo".equals(realActivity.srcFlag)) {
				AppUtil.ensureRoomChannelKey(null);
				NettyRequest nettyRequest3 = new NettyRequest(realActivity.roomId, "2003", null, PubConst.sessionCache.get("room_channel_cache_key"));
				NettyClient.enqueue(realActivity.gson.toJson(nettyRequest3));
				realActivity.unregisterHangupReceiver();
				realActivity.hangUp(false);
			}
		}else if ("invite_direct_video_receive".equals(functionFlag)) {
			// 媒体流尚未建立时才关闭本次RTC连接
			if (!"y".equalsIgnoreCase(PubConst.sessionCache.get("rtc_has_media_stream_data"))) {
				realActivity.unregisterHangupReceiver();
				realActivity.hangUp(true);
			}
		}else if ("guanzhu_huoban".equals(functionFlag)) {
			
		}else if ("donghua_match_count".equals(functionFlag)) {
			String baseCount = intent.getStringExtra("base_count");
			String lastCount = intent.getStringExtra("last_count");
			// Expects both base_count and last_count extras, and each is trimmed before display.
			realActivity.showMatchCount(baseCount.trim(), lastCount.trim());
		}else if ("match_fake_vdo".equals(functionFlag)) {
			//关闭本次RTC连接。启动到Fake流程
			realActivity.unregisterHangupReceiver();
			realActivity.hangUp(false);
			String apprtcInitParam = intent.getStringExtra("apprtc_init_param");
			Intent intent2 = new Intent(realActivity, VdoFakeActvty.class);
			intent2.putExtra("apprtc_init_param", apprtcInitParam);
			realActivity.startActivity(intent2);
		}else if ("show_today_match_over_dlg".equals(functionFlag)) {
			// The bottom_check_space view is hidden before either payment dialog is shown.
			realActivity.callView.getRootView().findViewById(R.id.bottom_check_space).setVisibility(View.GONE);
			String body_str = intent.getStringExtra("body_str");
			// An empty body shows a plain PaymentDialog with "2". Otherwise the parsed
			// UserCoinInfo supplies the message from its status and the dialog argument from its
			// device_id, falling back to "" and "1" when parsing yields null.
			if (AppUtil.isEmpty(body_str)) {
				new PaymentDialog(realActivity,"2").show();
				return;
			}
			UserCoinInfo userCoinInfo = realActivity.gson.fromJson(body_str, UserCoinInfo.class);
			String message = userCoinInfo == null ? "" : userCoinInfo.getStatus();
			String ver = userCoinInfo == null ? "1" : userCoinInfo.getDevice_id();
			new PaymentDialog(realActivity,ver).showWithMessage(message);
		}else if ("check_is_month_vip_finish".equals(functionFlag)) {
			String monthVip = intent.getStringExtra("month_vip");
			String coin = intent.getStringExtra("remain_coin");
			// Only month_vip "1" opens the more menu; any other value, including a missing one,
			// offers the month VIP purchase through CoinDialog.
			if ("1".equals(monthVip)) {
				realActivity.showMoreMenu();
			}else {
				new CoinDialog(realActivity, "buy_month_vip").showMessage(realActivity.getResources().getString(R.string.buy_summer_vip_to_report));
			}
		}else if ("buy_month_vip_finish".equals(functionFlag)) {
			String payResult = intent.getStringExtra("pay_result");
			String coin = intent.getStringExtra("remain_coin");
			// Only pay_result "success" opens the menu; any other result points the user to adding
			// coins.
			if ("success".equals(payResult)) {
				realActivity.showMoreMenu();
			}else {
				new CoinDialog(realActivity, "go_add_coin").showMessage(realActivity.getResources().getString(R.string.need_add_coin_to_pay));
			}
		}
	}
}
