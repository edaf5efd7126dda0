/*
 * Touch handler for the right layout, attached only for a VdoMatchIndex context. On finger up it
 * opens ZaraWebActivity at the huoban_list page, passing the user's esid and the value
 * DysApplication.generate returns for it. It then tears down the match as HomeReturnTouchListener
 * does: it closes the dialog, broadcasts disconnect_and_exit_only, queues a 2003 request and
 * finishes the activity.
 */
package com.velnonor.world.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.netty.NettyClient;
import com.velnonor.world.DysApplication;
import com.velnonor.world.R;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.zara.ZaraWebActivity;

final class HuobanListTouchListener implements View.OnTouchListener {
		private final LinearLayout zrtLayoutRight;
		final MatchWaitDialog dialog;

		HuobanListTouchListener(MatchWaitDialog matchDialog, LinearLayout layout) {
			dialog = matchDialog;
			zrtLayoutRight = layout;
		}

		@Override
		public final boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				zrtLayoutRight.setBackgroundResource(R.color.bt_background_signup);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				zrtLayoutRight.setBackgroundResource(R.color.bt_background_trans_up);
				String esid = AppUtil.getMyEsid(dialog.context);
				// The second argument is passed as -1L; the result becomes the encrypt query
				// parameter.
				String encode_str = DysApplication.getInstance().generate(esid, -1L);
				Activity activity = (Activity) dialog.context;
				PubConst.sessionCache.put("vdo_inx_is_run", "0");
				Intent intent = new Intent(activity, ZaraWebActivity.class);
				// A relative page path that ZaraWebActivity receives in the "link_go_page" extra.
				intent.putExtra("link_go_page", "s/huoban_list.jsp?esid=" + esid + "&encrypt=" + encode_str);
				activity.startActivity(intent);

				dialog.closeDialog();
				Intent vdoIntent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
				vdoIntent.putExtra("function_flag", "disconnect_and_exit_only");
				activity.sendBroadcast(vdoIntent, null);

				// Reads the same "room_channel_cache_key" entry that MatchWaitDialog uses for its
				// 2003 and 2010 requests.
				NettyRequest req2003 = new NettyRequest(AppUtil.getMyEsid(dialog.context), "2003",
						null, PubConst.sessionCache.get("room_channel_cache_key"));
				NettyClient.enqueue(dialog.gson.toJson(req2003));

				activity.finish();
			}
			return true;
		}
	}
