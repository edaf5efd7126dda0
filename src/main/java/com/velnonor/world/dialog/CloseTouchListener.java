/*
 * Touch handler for the close image of a MatchDialog. Press shows the active close image; release
 * restores the normal one and starts the dialog's exit animation, which dismisses the dialog when
 * it ends.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import com.velnonor.world.R;

/**
 * @see MatchDialog
 */
final class CloseTouchListener implements OnTouchListener {
	
	private final ImageView imageView;
	
	final MatchDialog owner;
	
	/**
	 * 构造函数.
	 */
	CloseTouchListener(MatchDialog dialog, ImageView imageView){
		owner = dialog;
		this.imageView = imageView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Other actions, such as MOVE or CANCEL, leave the image as it is.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			imageView.setBackgroundResource(R.drawable.match_close_active);
			
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			imageView.setBackgroundResource(R.drawable.match_close_normal);
			
			// 关闭动画并隐藏自己
			owner.playExitAndDismiss();
			
		}
		
		// 不再让事件有后续使用处理了，返回true
		return true;
	}
	
}
