/*
 * Touch handler for the invite button of a DirectVideo screen. Pressing swaps in the pressed
 * drawable, and releasing restores the normal drawable, hides the button and starts the invite
 * request through RequestHelper.
 */
package com.velnonor.world.actvty;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;
import com.velnonor.world.util.RequestHelper;

final class DirectVideoTouchListener implements View.OnTouchListener {
	final DirectVideo owner;
	private final ImageView button;

	DirectVideoTouchListener(DirectVideo video, ImageView imageView) {
		owner = video;
		button = imageView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			button.setBackgroundResource(R.drawable.direct_video_btn_press);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			button.setBackgroundResource(R.drawable.invite_direct_video_btn);
			button.setVisibility(View.GONE);
			RequestHelper.startInviteTask(owner);
		}
		// Returning true for ACTION_DOWN is what makes the view deliver the later ACTION_UP to
		// this listener.
		return true;
	}
}
