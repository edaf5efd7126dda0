/*
 * Touch handler for the add_yuehui_context image of a VideoRecordDialog. Press shows the active
 * image; release restores the normal image and shows a short toast, and the dialog stays open.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnonor.world.R;

/**
 * @see VideoRecordDialog
 */
final class DirectVideoTouchListener implements OnTouchListener {
	
	private final ImageView imageView;
	
	final VideoRecordDialog owner;
	
	/**
	 * 构造函数.
	 */
	DirectVideoTouchListener(VideoRecordDialog dialog, ImageView imageView){
		owner = dialog;
		this.imageView = imageView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			imageView.setBackgroundResource(R.drawable.match_yuehui_context_active);
			
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// The toast is the only effect of a release; nothing is sent or opened from here.
			imageView.setBackgroundResource(R.drawable.match_yuehui_context_normal);
			
			// 显示提示信息
			Toast.makeText(owner.context, "发起 定向视频...", Toast.LENGTH_SHORT).show();
			
		}
		
		// 不再让事件有后续使用处理了，返回true
		return true;
	}
	
}
