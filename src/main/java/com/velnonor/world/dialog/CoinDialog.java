/*
 * Shows a full-screen, title-less prompt built from R.layout.coin_dialog over a semi-transparent
 * dark backdrop. Callers build it with an action string, call showMessage to set the text and play
 * the enter animation, and call dismissWithAnimation to play the exit animation. The OK button's
 * touches go to PayButtonTouchListener and the cancel button's touches go to ButtonTouchListener,
 * and each is given this dialog.
 */
package com.velnonor.world.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.velnonor.world.R;

/**
 * 提示对话框(使用XML格式界面)
 */
@SuppressLint("NewApi")
public final class CoinDialog extends Dialog {

	Context context = null;
	private View rootView = null;
	String action;
	
	/**
	 * Private, so every instance passes through the public constructor that records the action.
	 */
	private CoinDialog(Context context) {
		super(context, R.style.av_dialog);
		this.context = context;
		
		View view = LayoutInflater.from(this.context).inflate(R.layout.coin_dialog, null);
		this.rootView = view;
		view.setBackgroundColor(Color.argb(50, 0, 0, 0));
		
		Button okButton = (Button) view.findViewById(R.id.okBt);
		Button cancelButton = (Button) view.findViewById(R.id.cancel);
		
		okButton.setOnTouchListener(new PayButtonTouchListener(this, okButton));
		cancelButton.setOnTouchListener(new ButtonTouchListener(this, cancelButton));
		
		Window window = this.getWindow();
		// requestFeature has to run before setContentView, because the window rejects feature
		// requests once content has been added.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(view);
		
		// 透明背景
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// 最大化背景
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}
	
	
	public CoinDialog(Context context, String action) {
		this(context);
		this.action = action;
		
		// Only "go_add_coin" relabels the OK button; any other action, or null, keeps the layout's
		// label.
		if ("go_add_coin".equals(action)) {
			((Button) rootView.findViewById(R.id.okBt)).setText("充  值");
		}
	}

	/**
	 * 卸载带动画的Dialog
	 */
	public final void dismissWithAnimation() {
		// Nothing here calls dismiss; closing is left to the animation listener that is given this
		// dialog.
		Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.alert_dialog_exit);
		rootView.startAnimation(exitAnim);
		exitAnim.setAnimationListener(new DismissAnimationListener(this));
	}
		
	
	public final void showMessage(String message) {
		// show() runs first so the window is attached before the text is set and the enter
		// animation starts on the root view.
		this.show();
		
		TextView txt = (TextView) rootView.findViewById(R.id.txt);
		txt.setText(message);
		
		Animation enterAnim = AnimationUtils.loadAnimation(context, R.anim.alert_dialog_enter);
		rootView.startAnimation(enterAnim);
	}


	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, Back included, so no key press cancels the dialog.
		return true;
	}
	
	
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
	}
}
