/*
 * Touch handler for the record entrance of a MatchDialog. Press shows the active image; release
 * restores the normal one and shows a short not-yet-available toast, leaving the dialog open.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnonor.world.R;

/**
 * @see MatchDialog
 */
final class RecordTouchListener implements OnTouchListener {
	
	private final ImageView imageView;
	
	final MatchDialog owner;
	
	/**
	 * 构造函数.
	 */
	RecordTouchListener(MatchDialog dialog, ImageView imageView){
		owner = dialog;
		this.imageView = imageView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Other actions, such as MOVE or CANCEL, leave the image unchanged.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			imageView.setBackgroundResource(R.drawable.match_record_entrance_active);
			
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			imageView.setBackgroundResource(R.drawable.match_record_entrance_normal);
			
			// 提示功能尚未开放
			Toast.makeText(owner.context, "'记录' 功能正在努力开发中, 敬请期待...", Toast.LENGTH_SHORT).show();
			
		}
		
		// 不再让事件有后续使用处理了，返回true
		return true;
	}
	
}
