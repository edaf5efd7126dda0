/*
 * Touch handler for the huoban entrance of a MatchDialog. On release it builds a call token from
 * the user's esid, clears the vdo_inx_is_run flag and opens ZaraWebActivity on the huoban list
 * page. It then plays the dialog's exit animation and ends the current pairing, both by broadcast
 * and by a 2003 request queued to the Netty client.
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
import com.velnonor.world.DysApplication;
import com.velnonor.world.R;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.zara.ZaraWebActivity;

/**
 * @see MatchDialog
 */
final class HuobanTouchListener implements OnTouchListener {
	
	private final ImageView imageView;
	
	final MatchDialog owner;
	
	/**
	 * 构造函数.
	 */
	HuobanTouchListener(MatchDialog dialog, ImageView imageView){
		owner = dialog;
		this.imageView = imageView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			imageView.setBackgroundResource(R.drawable.match_huoban_entrance_active);
			
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			imageView.setBackgroundResource(R.drawable.match_huoban_entrance_normal);
			
			String myEsid = AppUtil.getMyEsid(owner.context);
			// The token comes from the application instance, built from the esid and -1L, and is
			// appended to the page URL as the encrypt parameter.
			String callToken = DysApplication.getInstance().generate(myEsid, -1L);
			
			// 点击触发'伙伴'后， 将关闭展开面板布局，并实现页跳转
			Activity activity = (Activity)owner.context;
			
			PubConst.sessionCache.put("vdo_inx_is_run", "0");
			
			// 跳转到伙伴列表页面
			Intent intent = new Intent(activity, ZaraWebActivity.class);
			
			// Relative page path with two query values. For example, esid abc and token xyz give
			// s/huoban_list.jsp?esid=abc&encrypt=xyz; the values are appended without URL
			// encoding.
			String targetPageUrl = "s/huoban_list.jsp"+
					"?esid="+myEsid+
					"&encrypt="+callToken;
			
			intent.putExtra("link_go_page", targetPageUrl);
			
			activity.startActivity(intent);
			
			// 关闭动画并隐藏自己
			owner.playExitAndDismiss();
			
			{ // 解除配对请求
				Intent vdoIntent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
				vdoIntent.putExtra("function_flag", "disconnect_and_exit_only");
				
				activity.sendBroadcast(vdoIntent, null);
	        	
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
