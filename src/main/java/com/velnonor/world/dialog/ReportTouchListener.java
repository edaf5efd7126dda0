/*
 * Touch handler for the report button that allows one report per button. The "yi_jubao" tag marks
 * the report as done, and after that taps only show the already-reported toast.
 */
package com.velnonor.world.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnonor.world.R;
import com.velnonor.world.callback.LoadListener;
import com.velnonor.world.util.UiUtil;
import org.ralnelor.VdoMatchIndex;

final class ReportTouchListener implements View.OnTouchListener {
		private final ImageView zrtImgBarButton2;
		final MatchWaitDialog dialog;

		ReportTouchListener(MatchWaitDialog matchDialog, ImageView view) {
			dialog = matchDialog;
			zrtImgBarButton2 = view;
		}

		@Override
		public final boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				zrtImgBarButton2.setBackgroundResource(R.drawable.btn_juba_g);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				zrtImgBarButton2.setBackgroundResource(R.drawable.btn_juba);
				if ("yi_jubao".equals(String.valueOf(zrtImgBarButton2.getTag()))) {
					// 已举报，不可重复举报
					UiUtil.showToast(dialog.context, "已举报,系统会自动禁用对方设备!", true);
				} else {
					// A VdoMatchIndex context only gets a toast, and the tag stays unset. Other
					// contexts must implement LoadListener, receive onFinish and are then tagged.
					if (dialog.context instanceof VdoMatchIndex) {
						UiUtil.showToast(dialog.context, "", false);
					} else {
						((LoadListener) dialog.context).onFinish();

						// 标志已举报
						zrtImgBarButton2.setTag("yi_jubao");
					}
				}
			}
			return true;
		}
}
