/*
 * Handles broadcasts on the VIDEO_RTC_ZHUAN_YONG action for a DirectVideo screen, switching on the
 * function_flag extra. A successful direct-video payment opens MakeVdoCall with the peer details
 * held by the DirectVideo, and an unsuccessful one shows the coin dialog. A request failure shows
 * a toast, and show_direct_vdo_btn makes the large_loading view visible. Unknown flags and other
 * actions are ignored.
 */
package com.velnonor.world.actvty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.SoundManager;
import com.velnonor.world.util.UiUtil;

final class DirectVideoReceiver2 extends BroadcastReceiver {
	final DirectVideo owner;

	DirectVideoReceiver2(DirectVideo video) {
		owner = video;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG".equals(intent.getAction())) {
			String functionFlag = intent.getStringExtra("function_flag");
			if ("load_remain_coin_success".equals(functionFlag)) {
				String remainCoin = intent.getStringExtra("remain_coin");
				if (!AppUtil.isEmpty(remainCoin)) {
					Integer.parseInt(remainCoin.trim());
					return;
				}
				return;
			} else if ("pay_direct_vdo_finish".equals(functionFlag)) {
				String payResult = intent.getStringExtra("pay_result");
				String remainCoin = intent.getStringExtra("remain_coin");
				if (!AppUtil.isEmpty(remainCoin)) {
					Integer.parseInt(remainCoin.trim());
				}
				// Only the exact string "success" starts the call; a null or any other pay_result
				// falls through to the coin message below.
				if ("success".equals(payResult)) {
					SoundManager.getInstance().controlPlayback("start");
					// Every extra is copied from a field of the owning DirectVideo, so those
					// fields must already be filled when this broadcast arrives.
					Intent videoIntent = new Intent(owner, MakeVdoCall.class);
					videoIntent.putExtra("test_param", "test_param");
					videoIntent.putExtra("head_path", owner.headPath);
					videoIntent.putExtra("huoban_esid", owner.esid);
					videoIntent.putExtra("huoban_nick_name", owner.nickName);
					videoIntent.putExtra("huoban_city", owner.city);
					videoIntent.putExtra("guanzhu_time", owner.guanzhuTime);
					owner.startActivity(videoIntent);
					return;
				}
				// The message shown is the pay_coin_for_direct_video_coin_not_enough_msg string
				// resource.
				owner.coinDialog
						.showMessage(owner
								.getResources()
								.getString(R.string.pay_coin_for_direct_video_coin_not_enough_msg));
				return;
			} else if ("net_request_fail".equals(functionFlag)) {
				UiUtil.showToast(owner, "可能由于网络原因,请求失败,请重试!", true);
				return;
			} else if ("show_direct_vdo_btn".equals(functionFlag)) {
				owner.findViewById(R.id.large_loading).setVisibility(View.VISIBLE);
				return;
			} else
				return;
		}
	}
}
