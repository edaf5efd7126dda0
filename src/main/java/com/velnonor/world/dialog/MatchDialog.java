/*
 * Full-screen pairing panel with home, huoban, record, leida and close entrances, each wired to
 * its own touch listener that holds this dialog as owner. showEntrance shows it with an entrance
 * animation and, through DelayedDismissAnimationListener and DismissRunnable, closes it about 5.7
 * seconds after that animation ends. playExitAndDismiss is used by BACK, by the close, home and
 * huoban entrances and by the timer; it plays the exit animation and dismisses on its end through
 * ExitAnimationListener. The context and view fields are package-visible because those listeners
 * read them.
 */
package com.velnonor.world.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.TextView;

import com.velnonor.world.R;
import com.velnonor.world.entitys.MyInfoVo;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.BitmapUtil;
import com.velnonor.world.util.MatchFileStore;

import java.io.File;

/**
 * 配对视频时的面板（顶起始的面板）.
 */
@SuppressLint("NewApi")
public final class MatchDialog extends Dialog {
	// 上下文环境引用
	Context context = null;
	// 布局视图
	View view = null;
	
	/**
	 * 构造函数.
	 */
	public MatchDialog(Context context) {
		super(context, R.style.dialog_Transparent);
		
		this.context = context;
		
		view = LayoutInflater.from(this.context).
                 inflate(R.layout.dialog_match, null);
		 view.setBackgroundColor(Color.argb(180, 0, 0, 0));

		ImageView home_entrance = (ImageView)view.findViewById(R.id.home_entrance);
		ImageView huoban_entrance = (ImageView)view.findViewById(R.id.huoban_entrance);
		ImageView record_entrance = (ImageView)view.findViewById(R.id.record_entrance);
		ImageView leida_entrance = (ImageView)view.findViewById(R.id.leida_entrance);

		TextView match_home_nick_name = (TextView)view.findViewById(R.id.match_home_nick_name);
		 
		 view.findViewById(R.id.server_info_container);
		 view.findViewById(R.id.record_entrance_text);
		 view.findViewById(R.id.leida_entrance_text);

		 // 点击 主页 
		 ImageView match_home_close = (ImageView)view.findViewById(R.id.match_home_close);
		 // If match_tmp_head.jpg exists in the app data dir, it replaces the home entrance image;
		 // otherwise the layout's image stays.
		 final String tmpPath = AppUtil.getAppDataDir(context) + "match_tmp_head.jpg";
		 if(new File(tmpPath).exists()){
			 
			 BitmapFactory.Options opt = new BitmapFactory.Options();
			 // With inJustDecodeBounds set, the first decode only reads the image size into opt
			 // and returns no bitmap, so the sample size can be chosen before any pixels are
			 // decoded.
			 opt.inJustDecodeBounds = true;
			 BitmapFactory.decodeFile(tmpPath, opt);
			 
			 // 图片太大就给压缩了,这里图片的质量可以调整大小
			 opt.inSampleSize = BitmapUtil.computeSampleSize(opt, 400 * 1024);
			 
			 // Must be reset, or the second decode would again return no bitmap.
			 opt.inJustDecodeBounds = false;
			 Bitmap bitmap = BitmapFactory.decodeFile(tmpPath, opt);
			 
			 home_entrance.setImageBitmap(bitmap);
		 }
		 
		 // home
		 home_entrance.setOnTouchListener(new HomeTouchListener(this, home_entrance));

		 // 伙伴
		 huoban_entrance.setOnTouchListener(new HuobanTouchListener(this, huoban_entrance));
		 
		 // 记录
		 record_entrance.setOnTouchListener(new RecordTouchListener(this, record_entrance));
		 
		 // 雷达
		 leida_entrance.setOnTouchListener(new RadarTouchListener(this, leida_entrance));
		 
		 // 退出
		 match_home_close.setOnTouchListener(new CloseTouchListener(this, match_home_close));
		 
		 // 加载昵称显示 
		 MyInfoVo myInfoVo = MatchFileStore.loadMyInfo(context);
		 if(myInfoVo != null){
			 match_home_nick_name.setText(myInfoVo.getNick_name());
		 }
		
	
		// 取出此 Dialog 的默认 Window
		Window w = getWindow();
		 // Must run before setContentView, as Android requires for window features.
		 w.requestFeature(Window.FEATURE_NO_TITLE);

		// 隐藏标题栏
		try {
			// Any exception here, such as a missing title view in the inflated layout, is caught
			// so construction goes on.
			View tvTitle = view.findViewById(android.R.id.title);
            ((View)tvTitle.getParent()).setVisibility(View.GONE);
			
		} catch (Exception e) { }

		 
		setContentView(view);

		w.setBackgroundDrawable(new ColorDrawable(0));
		
		WindowManager.LayoutParams attributes = w.getAttributes();
		w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// This replaces all flags in attributes with FLAG_FULLSCREEN alone before setAttributes
		// applies them.
		attributes.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		 
		w.setAttributes(attributes);
		 
	}
	
	/**
	 * 显示动画并在后过一段时间消失Dialog
	 */
	public void showEntrance(){
		
		show();

		Animation anim = AnimationUtils.loadAnimation(context, R.anim.match_home_translate_entrance);
		view.startAnimation(anim);

		// When this entrance animation ends, a 5678 ms timer is posted that then plays the exit
		// animation.
		anim.setAnimationListener(new DelayedDismissAnimationListener(this));
	}
	
	/**
	 * 播放退出动画后关闭 Dialog
	 */
	public void playExitAndDismiss(){

		// Each call gets a fresh animation and ExitAnimationListener; dismiss happens only in that
		// listener's end callback, so the dialog stays until the animation finishes.
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.match_home_translate_exit);
		view.startAnimation(anim);

		anim.setAnimationListener(new ExitAnimationListener(this));
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
	}

	/**
	 * 截获 BACK 键(播放退出动画后关闭)与 HOME 键.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// BACK plays the exit only on ACTION_DOWN, yet both down and up are consumed.
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				
				playExitAndDismiss();
				
			}
			
			return true;
			
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			
			// HOME is consumed here; other keys go to the default Dialog handling.
			return true;
			
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
	}
	
}
