/*
 * Handles VIDEO_RTC_ZHUAN_YONG broadcasts for HuoBanHomeActvty by their function_flag. Several
 * flags only dismiss the loading dialog, and match_fake_vdo opens VdoFakeActvty and re-enables the
 * VDOB75 layout. show_today_match_over_dlg parses a coin-check reply and then starts a video call,
 * shows a toast or opens a PaymentDialog. State is read from and written to the owning activity:
 * its gson, token, userId and userInfo.
 */
package com.velnonor.world.actvty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.velnonor.world.R;
import com.velnonor.world.dialog.PaymentDialog;
import com.velnonor.world.entitys.UserBaseInfo;
import com.velnonor.world.entitys.UserCoinInfo;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.SoundManager;
import com.velnonor.world.util.UiUtil;

import org.ralnelor.VdoFakeActvty;

final class HuoBanHomeReceiver extends BroadcastReceiver {
	final HuoBanHomeActvty owner;

	HuoBanHomeReceiver(HuoBanHomeActvty actvty) {
		owner = actvty;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG".equals(intent.getAction())) {
			String functionFlag = intent.getStringExtra("function_flag");
			if ("disconnect_exit_and_go_next".equals(functionFlag)) {
				owner.loadingDialog.dismissLoading();
			} else if ("no_bye_pre_and_go_next".equals(functionFlag)) {
				owner.loadingDialog.dismissLoading();
			} else if ("match_fake_vdo".equals(functionFlag)) {
				String apprtcInitParam = intent.getStringExtra("apprtc_init_param");
				Intent videoIntent = new Intent(owner, VdoFakeActvty.class);
				videoIntent.putExtra("apprtc_init_param", apprtcInitParam);
				videoIntent.putExtra("src_flag", "from_direct_vdo");
				owner.startActivity(videoIntent);
				((LinearLayout) owner.findViewById(R.id.VDOB75)).setEnabled(true);
			} else if ("show_today_match_over_dlg".equals(functionFlag)) {
				owner.loadingDialog.dismissLoading();
				String bodyStr = intent.getStringExtra("body_str");
				// An empty or missing body opens the payment dialog with device id "1" and skips
				// parsing.
				if (AppUtil.isEmpty(bodyStr)) {
					new PaymentDialog(owner, "1").show();
				} else {
					UserCoinInfo info = owner.gson.fromJson(bodyStr, UserCoinInfo.class);
					// If the body parses to null, status falls back to "" and device id to "1",
					// which the PaymentDialog branch below then uses.
					String status = info == null ? "" : info.getStatus();
					String deviceId = info == null ? "1" : info.getDevice_id();
					// is_ok is compared ignoring case, so "OK" also passes; any other value, or a
					// null info, goes to the payment dialog with the reply's status text.
					if (info != null && "ok".equalsIgnoreCase(info.getIs_ok())) {
						if ("vdo_call".equals(owner.token)) {
							SoundManager.getInstance().controlPlayback("start");
							// An empty UserBaseInfo is put in place when none is loaded, so the
							// getters below never run on a null userInfo.
							owner.userInfo = owner.userInfo == null ? new UserBaseInfo() : owner.userInfo;
							Intent videoIntent = new Intent(owner, MakeVdoCall.class);
							videoIntent.putExtra("test_param", "test_param");
							videoIntent.putExtra("head_path", owner.userInfo.getFirstHeadIcon());
							videoIntent.putExtra("huoban_esid", "");
							videoIntent.putExtra("huoban_uid", owner.userId);
							videoIntent.putExtra("huoban_nick_name", owner.userInfo.getNick_name());
							videoIntent.putExtra("huoban_city", "");
							videoIntent.putExtra("guanzhu_time", "");
							owner.startActivity(videoIntent);
						} else {
							UiUtil.showToast(owner, "请求已经发送, 等待对方回复!", true);
						}
					} else {
						new PaymentDialog(owner, deviceId).showWithMessage(status);
					}
				}
			} else if ("show_direct_vdo_btn".equals(functionFlag)) {
				owner.findViewById(R.id.VDOB75);
				owner.loadingDialog.dismissLoading();
			}
		}
	}
}
