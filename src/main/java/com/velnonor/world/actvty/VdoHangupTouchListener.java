/*
 * Shows a pressed image on the hang-up button while it is held and, on release, refuses the
 * incoming call through ReceiveVdoCall.refuseVideoCall.
 */
package com.velnonor.world.actvty;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;

/**
 * 挂了别人打来的视频
 */
final class VdoHangupTouchListener implements View.OnTouchListener {
	final ReceiveVdoCall call;
	private final ImageView backgroundView;

	VdoHangupTouchListener(ReceiveVdoCall call, ImageView view) {
		this.call = call;
		this.backgroundView = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			backgroundView.setBackgroundResource(R.drawable.vdo_hangup_count);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			backgroundView.setBackgroundResource(R.drawable.vdo_hangup);

			// 拒绝连接
			call.refuseVideoCall();

		}

		// Returning true consumes every touch, so no click listener on the view runs.
		return true;
	}
}
