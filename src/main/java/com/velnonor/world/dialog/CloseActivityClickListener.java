/*
 * Closes the Activity behind a VideoRecordDialog when its close icon is clicked, then applies the
 * half-scale transition; the owner's context must be an Activity or the cast throws.
 */
package com.velnonor.world.dialog;

import android.app.Activity;
import android.view.View;

import com.velnonor.world.R;

/**
 * 关闭主 Activity.
 */
final class CloseActivityClickListener implements View.OnClickListener {

	final VideoRecordDialog owner;
	
	CloseActivityClickListener(VideoRecordDialog dialog){
		owner = dialog;
	}
	
	@Override
	public void onClick(View v) {
		
		((Activity)owner.context).finish();
		
		// Activity 切换效果
		((Activity)owner.context).overridePendingTransition(R.anim.activity_scalehalf_in, R.anim.activity_scalehalf_out);
		
	}

}
