/*
 * Touch handler for the confirm button of a CoinDialog. On release it restores the normal
 * background, picks an action from the owner's action string, and then plays the dialog's dismiss
 * animation whichever branch ran.
 */
package com.velnonor.world.dialog;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.velnonor.world.R;
import com.velnonor.world.util.ApiRequestTask;
import com.velnonor.world.util.RequestHelper;
import com.velnonor.world.util.UiUtil;

/**
 * @see CoinDialog
 */
final class PayButtonTouchListener implements OnTouchListener {
	
	private final Button button;
	
	final CoinDialog owner;
	
	/**
	 * 构造函数.
	 */
	PayButtonTouchListener(CoinDialog dialog, Button buttonView){
		owner = dialog;
		button = buttonView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			button.setBackgroundResource(R.drawable.dialogview_yes_active);
			
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			button.setBackgroundResource(R.drawable.dialogview_yes_normal);
			Activity activity = (Activity)owner.context;
			
			// 行为，进一步回调交互.
			if("buy_month_vip".equals(owner.action)){
				
				// 直接提交处理
				ApiRequestTask apiRequestTask = new ApiRequestTask(activity, "pay_month_vip");
				apiRequestTask.execute("");
				
			} else if("invite_direct_vdo".equals(owner.action)){
				
				// 分享邀请给朋友
				RequestHelper.startInviteTask(activity);
				
			} else if("go_add_coin".equals(owner.action)){
				// 暂缺
				UiUtil.showToast(activity, "跳转到支付界面 去充值!", false);
				
			} else {
				// 暂缺
				UiUtil.shareApp(activity);
				UiUtil.showToast(activity, "等待集成支付渠道! 暂时弹出分享!", false);
				
			}
			
			// 执行消失动画并消失自己
			owner.dismissWithAnimation();
			
		}
		
		// 不再让事件有后续使用处理了，返回true
		return true;
	}
	
}
