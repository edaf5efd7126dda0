/*
 * Touch handler for the home entrance of a MatchDialog. On release it clears the vdo_inx_is_run
 * session flag, opens MyHomeActvty and starts the dialog's exit animation. It then ends the
 * current pairing: it broadcasts disconnect_and_exit_only to the video receiver and queues a 2003
 * request to the Netty client with the cached room channel.
 */
package com.velnonor.world.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import app.netty.NettyClient;

import com.google.gson.Gson;
import com.velnonor.world.R;
import com.velnonor.world.actvty.MyHomeActvty;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;

/**
 * @see MatchDialog
 */
final class HomeTouchListener implements OnTouchListener {
	
	private final ImageView imageView;
	
	final MatchDialog owner;
	
	/**
	 * 构造函数.
	 */
	HomeTouchListener(MatchDialog dialog, ImageView imageView){
		owner = dialog;
		this.imageView = imageView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			imageView.setBackgroundResource(R.drawable.match_home_entrance_active);
			
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			imageView.setBackgroundResource(R.drawable.match_home_entrance_normal);
			
			// 点击触发'主页'后， 将关闭展开面板布局，并实现页跳转
			Activity activity = (Activity)owner.context;
			
			PubConst.sessionCache.put("vdo_inx_is_run", "0");
			
			activity.startActivity(new Intent(activity, 
					MyHomeActvty.class));
			
			// 关闭动画并隐藏自己
			owner.playExitAndDismiss();
			
			{ // 解除配对请求
				Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
				intent.putExtra("function_flag", "disconnect_and_exit_only");
				
				activity.sendBroadcast(intent, null);
	        	
				// The request carries this user's esid, code "2003", a null third argument and the
				// channel stored under room_channel_cache_key; Gson turns it into JSON before it
				// is queued.
				NettyRequest request = new NettyRequest(AppUtil.getMyEsid(owner.context), 
						"2003", null, 
						PubConst.sessionCache.get("room_channel_cache_key"));
				NettyClient.enqueue(new Gson().toJson(request));
			}
			
			
		}
		
		// 不再让事件有后续使用处理了，返回true
		return true;
	}
	
}
