/*
 * Touch handler for the left layout, attached only when the dialog's context is a VdoMatchIndex.
 * Lifting the finger opens MyHomeActvty, closes the dialog and broadcasts the
 * disconnect_and_exit_only flag. It then queues a 2003 request on the room channel and finishes
 * the current activity.
 */
package com.velnonor.world.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.netty.NettyClient;
import com.velnonor.world.R;
import com.velnonor.world.actvty.MyHomeActvty;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

/** 返回首页 */
final class HomeReturnTouchListener implements View.OnTouchListener {
		private final LinearLayout zrtLayoutLeft;
		final MatchWaitDialog dialog;

		HomeReturnTouchListener(MatchWaitDialog matchDialog, LinearLayout layout) {
			dialog = matchDialog;
			zrtLayoutLeft = layout;
		}

		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			// Every event returns true, so this listener consumes the whole gesture and the
			// layout's own click handling never runs.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				zrtLayoutLeft.setBackgroundResource(R.color.bt_background_signup);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				zrtLayoutLeft.setBackgroundResource(R.color.bt_background_trans_up);
				// The cast requires the dialog to have been built with an Activity context.
				Activity activity = (Activity) dialog.context;
				// Sets "vdo_inx_is_run" to "0" before leaving; HuobanListTouchListener does the
				// same.
				PubConst.sessionCache.put("vdo_inx_is_run", "0");
				activity.startActivity(new Intent(activity, MyHomeActvty.class));

				dialog.closeDialog();
				Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
				intent.putExtra("function_flag", "disconnect_and_exit_only");
				activity.sendBroadcast(intent, null);

				NettyRequest req2003 = new NettyRequest(AppUtil.getMyEsid(dialog.context), "2003",
						null, PubConst.sessionCache.get("room_channel_cache_key"));
				NettyClient.enqueue(dialog.gson.toJson(req2003));
				activity.finish();
			}
			return true;
		}
	}
