/*
 * Full-screen dialog that covers the screen with a semi-transparent black layer holding a
 * share-friends option wired to AgreementTouchListener. showMask and hideMask only show and
 * dismiss it. Every key press is swallowed, so BACK cannot close it.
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
import android.widget.TextView;

import com.velnonor.world.R;

@SuppressLint("NewApi")
public final class MaskDialog extends Dialog {
	// 上下文环境引用
	Context context = null;
	
	// 此 Dialog 的布局视图
	private View overlayView = null;
	
	
	/**
	 * 构造函数.
	 * @param context 上下文环境 
	 */
	public MaskDialog(Context context) {
		super(context, R.style.dialog_Transparent);
		this.context = context;
		
		
		// 初始Dialog 界面
		 overlayView = LayoutInflater.from(this.context).
                 inflate(R.layout.dialog_mask, null);
		 // 给屏幕蒙上一层半透黑的背景
		 overlayView.setBackgroundColor(Color.argb(150, 0, 0, 0));
		 
		 // 取得绘制图片的容器
		overlayView.findViewById(R.id.waiting_anim_image);
		
		
		TextView shareOption = (TextView)overlayView.findViewById(
        		R.id.share_friends_option);
		
		shareOption.setOnTouchListener(new AgreementTouchListener(this, shareOption));
		 
		
	
		// 取出此 Dialog 的默认 Window
		Window w = getWindow();
		// 设置此 Dialog 的窗体模式
		 w.requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(overlayView);

		// 透明背景
		w.setBackgroundDrawable(new ColorDrawable(0));
		
		WindowManager.LayoutParams attributes = w.getAttributes();
		// MATCH_PARENT in both directions lets the mask cover the whole screen.
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		 
		w.setAttributes(attributes);
		
	}
	
	/**
	 * 显示Mask
	 */
	public void showMask(){
		
		MaskDialog.this.show();
		
	}
	
	/**
	 * 撤消Mask
	 */
	public void hideMask(){
		
		MaskDialog.this.dismiss();
		
	}
	
	/**
	 * Empty override: focus changes trigger nothing here.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}
	
	/**
	 * 截获所有按键(BACK 命令无效)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
		 
	}
	
}
