/*
 * Full-screen record panel over a light dim layer. The constructor inflates the layout and wires
 * the add_yuehui_context image to DirectVideoTouchListener, every friend avatar to
 * AddCoinClickListener and the close icon to CloseActivityClickListener. It then shows the title
 * bar close icon and the call options bar, titled with the record label. showAnimated shows it
 * with the entrance animation. All keys are swallowed, so BACK cannot close it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnonor.world.R;

import third.widget.CircleImageView;

@SuppressLint("NewApi")
public final class VideoRecordDialog extends Dialog {
	// 上下文环境引用
	Context context = null;
	// 布局视图
	private View view = null;
	
	/**
	 * 构造函数.
	 */
	public VideoRecordDialog(Context context) {
		super(context, R.style.dialog_Transparent);
		
		this.context = context;
		
		view = LayoutInflater.from(this.context).
                 inflate(R.layout.dialog_videoplay, null);
		 // Alpha 50 of 255 gives a light dim, lighter than the 180 used by MatchDialog.
		 view.setBackgroundColor(Color.argb(50, 0, 0, 0));
		 
		 // 给列表中指定的组件加上事件处理
		 ImageView yuehui_context = (ImageView)view.findViewById(R.id.add_yuehui_context);
		 yuehui_context.setOnTouchListener(new DirectVideoTouchListener(this, yuehui_context));

		 LinearLayout friendsLayout  = (LinearLayout)view.findViewById(R.id.xb_friends);
		 
		 // The count is read once. Each child of xb_friends is cast to CircleImageView, so a child
		 // of any other type throws ClassCastException.
		 for(int i=0, count= friendsLayout.getChildCount(); i<count; i++){
			 CircleImageView civ = (CircleImageView)friendsLayout.getChildAt(i);
			 
			 // 打开给自己充值的选项
			 civ.setOnClickListener(new AddCoinClickListener(this));
		 }
		 
	
		// 取出此 Dialog 的默认 Window
		Window w = getWindow();

		
		 // Called before setContentView, as window features require.
		 w.requestFeature(Window.FEATURE_NO_TITLE);

		// 隐藏标题栏
		try {
			// Any exception here is caught so construction continues.
			View tvTitle = view.findViewById(android.R.id.title);
            ((View)tvTitle.getParent()).setVisibility(View.GONE);
			
		} catch (Exception e) { }

		 
		setContentView(view);

		w.setBackgroundDrawable(new ColorDrawable(0));
		
		

		WindowManager.LayoutParams attributes = w.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		 
		w.setAttributes(attributes);
		
		
		{
			// 此Activity 只有标题栏右侧(close图标)
			RelativeLayout head_title_layout = (RelativeLayout)view.findViewById(R.id.head_title_layout);
			head_title_layout.setVisibility(View.VISIBLE);
			
			ImageView going_close = (ImageView)view.findViewById(R.id.going_close);
			going_close.setVisibility(View.VISIBLE);
			
			// Clicking the close icon finishes the host Activity through the context.
			going_close.setOnClickListener(new CloseActivityClickListener(this));
			
		}
		
		{
			// 显示通话选项栏并设置标题
			LinearLayout video_call_options = (LinearLayout)view.findViewById(R.id.video_call_options);
			video_call_options.setVisibility(View.VISIBLE);
			
			TextView call_options_style = (TextView)view.findViewById(R.id.call_options_style);
			call_options_style.setVisibility(View.VISIBLE);
			// The options title is set to the fixed text for record.
			call_options_style.setText("记录");
			
		}
		
	}
	
	/**
	 * 显示 Dialog 并播放动画
	 */
	public void showAnimated(){
		
		show();

		// No listener is attached, so unlike MatchDialog nothing is dismissed when this animation
		// ends.
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.match_home_translate_entrance);
		view.startAnimation(anim);
	}

	/**
	 * 截获所有按键(BACK 命令无效)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
		 
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

}
