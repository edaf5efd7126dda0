/*
 * Touch handler that swaps backgrounds on press and release and calls UiUtil.shareApp on finger
 * up.
 */
package com.velnonor.world.dialog;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;
import com.velnonor.world.util.UiUtil;

final class ImageTouchListener implements View.OnTouchListener {
	private final ImageView view;
	final MatchWaitDialog dialog;

	ImageTouchListener(MatchWaitDialog dialog, ImageView imageView) {
		this.dialog = dialog;
		this.view = imageView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The background changes on the ImageView given to the constructor, not on the touched
			// view v. MatchWaitDialog attaches this listener to zrtImgShare but passes
			// zrtImgBarButton1.
			view.setBackgroundResource(R.drawable.bt_background_share_it);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			view.setBackgroundResource(R.drawable.bt_background_share_it_g);
			UiUtil.shareApp((Activity) dialog.context);
		}
		return true;
	}
}
