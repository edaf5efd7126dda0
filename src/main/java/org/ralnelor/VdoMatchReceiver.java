/*
 * Handles the same VIDEO_RTC_ZHUAN_YONG broadcasts as RealVdoReceiver, but for the VdoMatchIndex
 * matching screen. Teardown branches unregister the hang-up receiver and call hangUp; several then
 * continue through startRealView, with or without a room config. Signaling branches feed
 * PeerSignalingHandler, and the remaining branches show payment or coin dialogs or finish the
 * activity. Unlike RealVdoReceiver, it enqueues no Netty requests directly and leaves
 * donghua_match_count to VdoRealActvty.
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
import com.velnonor.world.entitys.UserCoinInfo;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

final class VdoMatchReceiver extends BroadcastReceiver {

	/** Final instance fields */
	final VdoMatchIndex matchIndex;
	
	/** Instance Constructors */
	VdoMatchReceiver(VdoMatchIndex activity){
		matchIndex = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!"com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG".equals(intent.getAction())) {
			return;
		}
		String functionFlag = intent.getStringExtra("function_flag");
		if ("disconnect_exit_and_go_next".equals(functionFlag)) {
			String apprtcInitParam = intent.getStringExtra("apprtc_init_param");
			AppRtcRoom rmConf = matchIndex.gson.fromJson(apprtcInitParam, AppRtcRoom.class);

			matchIndex.unregisterHangupReceiver();
			// Initiator 1 is possible only with a parsed config; a null extra or config takes the
			// non-initiator path, which adds sendCloseRequest after the same hangUp(false).
			if (rmConf != null && rmConf.getInitiator() == 1) {
				// 创建者关闭
				matchIndex.hangUp(false);
			}else{
				// 非创建者关闭，走分享逻辑，上报
				matchIndex.hangUp(false);
				matchIndex.sendCloseRequest();
			}
			matchIndex.startRealView(apprtcInitParam);
		}else if ("no_bye_pre_and_go_next".equals(functionFlag)) {
			matchIndex.unregisterHangupReceiver();
			matchIndex.hangUp(false);
			String apprtcInitParam = intent.getStringExtra("apprtc_init_param");
			matchIndex.startRealView(apprtcInitParam);
		}else if ("disconnect_and_exit_only".equals(functionFlag)) {
			matchIndex.unregisterHangupReceiver();
			matchIndex.hangUp(true);
		}else if ("initiator_open".equals(functionFlag)) {
			// Re-enters onNegotiationNeeded, which itself blocks a second offer through the media
			// flag.
			matchIndex.signalingListener.onNegotiationNeeded();
		}else if ("p2p_msg_switch".equals(functionFlag)) {
			String switchMsg = intent.getStringExtra("p2p_message");
			matchIndex.signalingListener.onSignalingMessage(switchMsg);
		}else if ("report_vdo_win_state".equals(functionFlag)) {
			// 上报状态 
			matchIndex.unregisterHangupReceiver();
			matchIndex.hangUp(false);
			String apprtcInitParam = intent.getStringExtra("apprtc_init_param");
			matchIndex.startRealView(apprtcInitParam);
		}else if ("discon_exit_no_bye".equals(functionFlag)) {
			matchIndex.unregisterHangupReceiver();
			matchIndex.hangUp(false);
			matchIndex.startRealView(null);
		}else if ("invite_direct_video_receive".equals(functionFlag)) {
			// 媒体流尚未建立时才关闭本次RTC连接
			if (!"y".equalsIgnoreCase(PubConst.sessionCache.get("rtc_has_media_stream_data"))) {
				matchIndex.unregisterHangupReceiver();
				matchIndex.hangUp(true);
			}
		}else if ("donghua_match_count".equals(functionFlag)) {
			//不用管，由VdoRealActvty处理。
		}else if ("match_fake_vdo".equals(functionFlag)) {
			//关闭本次RTC连接。启动到Fake流程
			matchIndex.unregisterHangupReceiver();
			matchIndex.hangUp(false);
			String apprtcInitParam = intent.getStringExtra("apprtc_init_param");
			Intent intent2 = new Intent(matchIndex, VdoFakeActvty.class);
			intent2.putExtra("apprtc_init_param", apprtcInitParam);
			matchIndex.startActivity(intent2);
		}else if ("show_today_match_over_dlg".equals(functionFlag)) {
			// Uses matchWaitDialog's root view here, where RealVdoReceiver uses callView.
			matchIndex.matchWaitDialog.getRootView().findViewById(R.id.bottom_check_space).setVisibility(View.GONE);
			String body_str = intent.getStringExtra("body_str");
			if (AppUtil.isEmpty(body_str)) {
				new PaymentDialog(matchIndex,"2").show();
				return;
			}
			UserCoinInfo userCoinInfo = matchIndex.gson.fromJson(body_str, UserCoinInfo.class);
			String message = userCoinInfo == null ? "" : userCoinInfo.getStatus();
			String ver = userCoinInfo == null ? "1" : userCoinInfo.getDevice_id();
			new PaymentDialog(matchIndex,ver).showWithMessage(message);
		}else if ("finish_vdo_match_index_self".equals(functionFlag)) {
			// Closes the call and then finishes this activity.
			matchIndex.hangUp(true);
			matchIndex.finish();
		}else if ("check_is_month_vip_finish".equals(functionFlag)) {
			String monthVip = intent.getStringExtra("month_vip");
			String coin = intent.getStringExtra("remain_coin");
			// Where RealVdoReceiver opens the more menu, this screen opens showCondDialog for
			// month VIP users.
			if ("1".equals(monthVip)) {
				matchIndex.showCondDialog();
			}else {
				new CoinDialog(matchIndex, "buy_month_vip").showMessage(matchIndex.getResources().getString(R.string.buy_summer_vip_to_report));
			}
		}else if ("buy_month_vip_finish".equals(functionFlag)) {
			String payResult = intent.getStringExtra("pay_result");
			String coin = intent.getStringExtra("remain_coin");
			// Only pay_result "success" opens showCondDialog; any other result offers adding
			// coins.
			if ("success".equals(payResult)) {
				matchIndex.showCondDialog();
			}else {
				new CoinDialog(matchIndex, "go_add_coin").showMessage(matchIndex.getResources().getString(R.string.need_add_coin_to_pay));
			}
		}
	}
}
