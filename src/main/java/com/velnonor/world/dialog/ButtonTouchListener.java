/*
 * Touch handler for a CoinDialog button. On press it swaps the button to its active background; on
 * release it restores the normal background and asks the owner dialog to play its dismiss
 * animation.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;

import com.velnonor.world.R;

/**
 * @see CoinDialog
 */
final class ButtonTouchListener implements OnTouchListener {
	
	private final Button button;
	
	final CoinDialog owner;
	
	/**
	 * 构造函数.
	 */
	ButtonTouchListener(CoinDialog dialog, Button buttonView){
		owner = dialog;
		button = buttonView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Other actions, such as MOVE or CANCEL, change nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			button.setBackgroundResource(R.drawable.dialogview_no_active);
			
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			button.setBackgroundResource(R.drawable.dialogview_no_normal);
			
			
			// 执行消失动画并消失自己
			owner.dismissWithAnimation();
			
		}
		
		// 不再让事件有后续使用处理了，返回true
		return true;
	}
	
}
