/*
 * Receiver for AzIndex that acts on the function_flag extra of two actions. On AZ_M_ZHUAN_YONG it
 * either opens VdoMatchIndex or starts ZaraLoginTask. On VIDEO_RTC_ZHUAN_YONG it animates the
 * match counter, answers an incoming direct-video invite and pushes unread counts into AzIndex. It
 * reads and writes AzIndex fields directly, mainly matchCount, unreadMsgCount, esid and gson.
 */
package com.velnonor.world.zara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnonor.world.R;
import com.velnonor.world.actvty.ReceiveVdoCall;
import com.velnonor.world.entitys.DirectVdoInfo;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

import org.ralnelor.VdoMatchIndex;

import java.text.DecimalFormat;

import app.netty.NettyClient;

final class AzIndexReceiver extends BroadcastReceiver {
	final AzIndex owner;

	AzIndexReceiver(AzIndex index) {
		owner = index;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String functionFlag = intent.getStringExtra("function_flag");
		if ("com.velnonor.cbt.AZ_M_ZHUAN_YONG".equals(action)) {
			if ("init_zara_finish".equals(functionFlag)) {
				owner.startActivity(new Intent(owner, VdoMatchIndex.class));
				owner.progressDialog.dismissLoading();
			} else if ("exe_login_zara".equals(functionFlag)) {
				new ZaraLoginTask(owner).execute("zara_login");
			}
		} else if ("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"
				.equals(action)) {
			if ("donghua_match_count".equals(functionFlag)) {
				String baseCount = intent.getStringExtra("base_count").trim();
				String lastCount = intent.getStringExtra("last_count").trim();
				// A count that fails to parse is caught here, and the counter is left as it was.
				try {
					if (!AppUtil.isEmpty(baseCount)
							&& !AppUtil.isEmpty(lastCount)) {
						// The ",###" pattern groups thousands, so 1234567 shows as "1,234,567".
						DecimalFormat format = new DecimalFormat(",###");
						TextView view = (TextView) owner
								.findViewById(R.id.VDOA7A);
						long targetCount = Long.parseLong(lastCount);
						// matchCount restarts at base_count, and MatchCountAnimator then counts up
						// to last_count one step every 64 ms; with base 100 and last 105 that
						// takes five steps.
						owner.matchCount = Long.parseLong(baseCount);
						view.setText("配对次数: " + format.format(owner.matchCount));
						view.postDelayed(new MatchCountAnimator(owner, view, targetCount,
								format), 64L);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("invite_direct_video_receive".equals(functionFlag)) {
				String directVdoParam = intent
						.getStringExtra("direct_vdo_param");
				DirectVdoInfo directVdoInfo = owner.gson.fromJson(directVdoParam,
						DirectVdoInfo.class);
				String duifangEsid = directVdoInfo.getDuifangEsid();
				boolean fazeCheckState = owner
						.getSharedPreferences("dysdata", 0).getBoolean(
								"faze_check_state", false);
				// When rtc_has_media_stream_data is "y" in any case, the invite is answered over
				// Netty with code 2017 instead of opening ReceiveVdoCall; mode is 2 if
				// faze_check_state is set, otherwise 4.
				if ("y".equalsIgnoreCase(PubConst.sessionCache
						.get("rtc_has_media_stream_data"))) {
					int mode = 4;
					if (fazeCheckState) {
						mode = 2;
					}
					NettyRequest request = new NettyRequest(
							owner.esid,
							"2017",
							owner.gson.toJson(new DirectVdoInfo(duifangEsid,
									null, null, Integer.valueOf(mode),
									null)),
							PubConst.sessionCache.get("room_channel_cache_key"));
					NettyClient.enqueue(owner.gson.toJson(request));
				} else {
					Intent videoIntent = new Intent(owner,
							ReceiveVdoCall.class);
					videoIntent.putExtra("who_start_me",
							"vdo_tonghua_activity");
					// The invite JSON is passed on exactly as it was received.
					videoIntent.putExtra("direct_vdo_param", directVdoParam);
					owner.startActivity(videoIntent);
				}
			} else if ("receive_unread_msg".equals(functionFlag)) {
				owner.unreadMsgCount = intent.getStringExtra("new_msg_count");
				owner.loadUnReadMsgCount();
			}
		}
	}
}
