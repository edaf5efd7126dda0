/*
 * Handler for the zrtImgLink button. In a VdoRealActvty or VdoFakeActvty context, lifting the
 * finger calls the context's RefreshListener.onRefresh. Elsewhere it only shows a toast saying the
 * button saves a screenshot to the album during a partner video.
 */
package com.velnonor.world.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnonor.world.R;
import com.velnonor.world.callback.RefreshListener;
import org.ralnelor.VdoFakeActvty;
import org.ralnelor.VdoRealActvty;

final class ScreenshotTouchListener implements View.OnTouchListener {
		private final ImageView zrtImgLink;
		final MatchWaitDialog dialog;

		ScreenshotTouchListener(MatchWaitDialog matchDialog, ImageView image) {
			dialog = matchDialog;
			zrtImgLink = image;
		}

		@Override
		public final boolean onTouch(View view, MotionEvent event) {
			Context ctx = dialog.context;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				zrtImgLink.setBackgroundResource(R.drawable.bt_background_jietu);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// In these two cases the context must implement RefreshListener or the cast
				// throws. In the toast branch the button keeps the background set on finger down.
				if (ctx instanceof VdoRealActvty || ctx instanceof VdoFakeActvty) {
					zrtImgLink.setBackgroundResource(R.drawable.bt_background_jietu_g);
					((RefreshListener) dialog.context).onRefresh();
				} else {
					Toast.makeText(dialog.context, "和伙伴视频过程中,点此按钮会把屏幕截图保存到相册!", Toast.LENGTH_SHORT).show();
				}
			}

			return true;
		}
	}
