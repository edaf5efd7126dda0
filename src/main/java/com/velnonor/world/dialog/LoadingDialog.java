/*
 * Small centred wait dialog that shows a spinning icon and an optional message. Callers use
 * showWithoutText or showMessage, which set the text area's visibility and then show the dialog.
 * The icon animation restarts on every window focus change. Key presses are swallowed, and BACK
 * dismisses only when backCancelable was set through the two-argument constructor.
 */
package com.velnonor.world.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;

/**
 * 等待用的 Dialog.
 */
public final class LoadingDialog extends Dialog {
	private Context context = null;
	private ImageView loadingIcon;
	private TextView messageView;
	/**
	 * Defaults to false, so the one-argument constructor gives a dialog that BACK cannot close.
	 */
	private boolean backCancelable = false;
	
	/**
	 * 构造函数
	 * @param context 上下文环境 
	 */
	public LoadingDialog(Context context) {
		super(context, R.style.dialog_Transparent);		
		this.context = context;
		
		// 初始Dialog 界面
		 View view = LayoutInflater.from(context).
                 inflate(R.layout.dialog_loading, null);
		 loadingIcon = (ImageView)view.findViewById(R.id.loading_anim_image);

		 messageView = (TextView)view.findViewById(R.id.loading_message);
		 messageView.setText("");
	
		setContentView(view);

		Window w = getWindow();
		// Colour 0 is fully transparent, so only the inflated layout shows around the content.
		w.setBackgroundDrawable(new ColorDrawable(0));
		
		WindowManager.LayoutParams attributes = w.getAttributes();
		attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		 
		w.setAttributes(attributes);
		 
	}
	
	/**
	 * 构造函数
	 * @param context 上下文环境
	 * @param backCancelable BACK 键是否可关闭此 Dialog
	 */
	public LoadingDialog(Context context, boolean backCancelable) {
		this(context);
		
		this.backCancelable = backCancelable;
	}
	
	/**
	 * 在等待界面中隐藏文字区（只显示一个转圈的图标）.
	 */
	public void showWithoutText(){
		
		// GONE removes the text area from layout, so the wrap-content window shrinks to the icon.
		messageView.setVisibility(View.GONE);
		
		show();
	}

	/**
	 * 在等待界面中显示提示文本.
	 * @param message 提示文本, 为空时显示默认文本
	 */
	public void showMessage(String message){
		
		if(AppUtil.isEmpty(message)){
			message = " 加载中... ";
		}
		
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
		
		show();
	}
	
	/**
	 * 撤消等待框
	 */
	public void dismissLoading(){
		
		dismiss();
	}
	
	/**
	 * 截获按键(仅在允许时由 BACK 键关闭此 Dialog)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK == keyCode && backCancelable){
			dismiss();
		}
		
		// All keys are consumed, including BACK when it is not allowed, so nothing reaches the
		// default Dialog handler.
		return true;
		 
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Runs both when focus is gained and when it is lost, reloading and restarting the
		// animation each time.
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.dialog_tranparent);
		loadingIcon.startAnimation(anim);

	}

}
