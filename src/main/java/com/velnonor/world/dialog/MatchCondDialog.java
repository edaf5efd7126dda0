/*
 * Runs a full-screen, transparent dialog with three RadioGroups (xingbie, quyu, nianling), and
 * each group's listener writes a numeric code into the shared condInfo. showWithAnimation must be
 * called to open it: it loads condInfo from MatchFileStore, or builds a default holding device
 * identifiers, then shows the window and paints the buttons. Each selection, the Back key and a
 * release on the ghost image save condInfo as JSON to match_cond_info.match. Back and the ghost
 * image then start the exit animation, and DismissAnimListener closes the dialog when that
 * animation ends.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.velnonor.world.R;
import com.velnonor.world.entitys.MatchCondInfo;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.DeviceInfoCollector;
import com.velnonor.world.util.MatchFileStore;

/**
 * 匹配条件设置对话框(XML界面)
 */
@SuppressLint("NewApi")
public final class MatchCondDialog extends Dialog {

	/**
	 * Package-visible so the listeners can use it to save condInfo and to build ExitConfirmDialog.
	 */
	Context context = null;
	/**
	 * The inflated layout: refreshSelections looks up its buttons here, and both the enter and
	 * exit animations run on it.
	 */
	private View rootView = null;
	
	/** 条件信息 */
	MatchCondInfo condInfo;
	
	/**
	 * Wires the three groups and the ghost image to their listeners but leaves condInfo null;
	 * until showWithAnimation assigns it, refreshSelections paints nothing.
	 */
	public MatchCondDialog(Context context) {
		super(context, R.style.av_dialog);
		this.context = context;
		
		View view = LayoutInflater.from(this.context).inflate(R.layout.match_cond_dialog, null);
		this.rootView = view;
		view.setBackgroundColor(Color.argb(0, 0, 0, 0));
		
		ImageView ghostImg = (ImageView) view.findViewById(R.id.ghost);
		RadioGroup genderRg = (RadioGroup) view.findViewById(R.id.gender);
		RadioGroup areaRg = (RadioGroup) view.findViewById(R.id.area);
		RadioGroup ageRg = (RadioGroup) view.findViewById(R.id.age);
		
		genderRg.setOnCheckedChangeListener(new GenderListener(this));
		areaRg.setOnCheckedChangeListener(new AreaListener(this));
		ageRg.setOnCheckedChangeListener(new AgeListener(this));

		ghostImg.setOnTouchListener(new SubmitTouchListener(this, ghostImg));
		
		Window window = this.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		
		// If the title view is absent, getParent on a null reference throws; the catch swallows
		// that so the dialog is still built.
		try
		{
			/*
			 * 去掉标题栏
			 */
			View titleView = view.findViewById(android.R.id.title);
			View titleContainer = (View)titleView.getParent();
			titleContainer.setVisibility(View.GONE);
		}
		catch (Exception ex)
		{
			// 如果出现异常，不做任何处理
		}
		
		setContentView(view);
		
		// 透明背景
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// 最大化背景
		WindowManager.LayoutParams lp = window.getAttributes();
		
		// 全屏显示
		window.setFlags(
			  WindowManager.LayoutParams.FLAG_FULLSCREEN,
			  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Assigning lp.flags replaces the whole flag set with FLAG_FULLSCREEN alone, and
		// setAttributes below applies that set to the window.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		
		lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}
	
	
	/**
	 * 刷新 RadioButton 状态
	 */
	final void refreshSelections() {
		try{
			// With a null condInfo, before showWithAnimation has run, all painting is skipped.
			if (condInfo != null) {
				int xingbie = condInfo.getXingbie();
				int quyu = condInfo.getQuyu();
				int nianling = condInfo.getNianling();
				
				// 性别
				RadioButton nan = (RadioButton) rootView.findViewById(R.id.nan);
				RadioButton nv = (RadioButton) rootView.findViewById(R.id.nv);
				RadioButton bu = (RadioButton) rootView.findViewById(R.id.bu);
				
				nan.setBackgroundResource(R.drawable.match_cond_left_0);
				nv.setBackgroundResource(R.drawable.match_cond_mid_0);
				bu.setBackgroundResource(R.drawable.match_cond_right_0);
								
				if (xingbie == 0)
					nan.setBackgroundResource(R.drawable.match_cond_left_1);
				else if (xingbie == 1)
					nv.setBackgroundResource(R.drawable.match_cond_mid_1);
				else if (xingbie == 2)
					bu.setBackgroundResource(R.drawable.match_cond_right_1);
				
				// 区域
				RadioButton nokor = (RadioButton) rootView.findViewById(R.id.nokor);
				RadioButton china = (RadioButton) rootView.findViewById(R.id.china);
				RadioButton other = (RadioButton) rootView.findViewById(R.id.other);
				
				nokor.setBackgroundResource(R.drawable.match_cond_left_0);
				china.setBackgroundResource(R.drawable.match_cond_mid_0);
				other.setBackgroundResource(R.drawable.match_cond_right_0);
				
				if (quyu == 0)
					nokor.setBackgroundResource(R.drawable.match_cond_left_1);
				else if (quyu == 1)
					china.setBackgroundResource(R.drawable.match_cond_mid_1);
				else if (quyu == 2)
					other.setBackgroundResource(R.drawable.match_cond_right_1);
				
				// 年龄
				RadioButton ya = (RadioButton) rootView.findViewById(R.id.ya);
				RadioButton teen = (RadioButton) rootView.findViewById(R.id.teen);
				RadioButton md = (RadioButton) rootView.findViewById(R.id.md);
				RadioButton old = (RadioButton) rootView.findViewById(R.id.old);
				
				ya.setBackgroundResource(R.drawable.match_cond_left_0);
				teen.setBackgroundResource(R.drawable.match_cond_mid_0);
				md.setBackgroundResource(R.drawable.match_cond_mid_0);
				old.setBackgroundResource(R.drawable.match_cond_right_0);
				
				if (nianling == 0)
					ya.setBackgroundResource(R.drawable.match_cond_left_1);
				else if (nianling == 1)
					teen.setBackgroundResource(R.drawable.match_cond_mid_1);
				else if (nianling == 2)
					md.setBackgroundResource(R.drawable.match_cond_mid_1);
				else if (nianling == 3)
					old.setBackgroundResource(R.drawable.match_cond_right_1);
			}

		}catch(Exception ex){
			// Any exception, such as a missing view, is printed, and painting stops partway with
			// the remaining buttons untouched.
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * 显示带有动画的对话框
	 */
	public final void showWithAnimation() {
		
		// If the load returns null, condInfo becomes a default with codes 0, 0, 0 plus device
		// identifiers from DeviceInfoCollector. If the load throws, condInfo keeps its earlier
		// value, possibly null, and the dialog is still shown.
		try {
			condInfo = MatchFileStore.loadMatchCondInfo(context);
			if (condInfo == null) {
				condInfo = new MatchCondInfo(context, 0, 0, 0);
				// 设备信息
				condInfo.setAndroid_id(DeviceInfoCollector.getAndroidId(context));
				condInfo.setImei(DeviceInfoCollector.getImei(context));
				condInfo.setImsi(DeviceInfoCollector.getImsi(context));
				condInfo.setMac_addr(DeviceInfoCollector.getMacAddress(context));
				condInfo.setSim_sn(DeviceInfoCollector.getSimSerialNumber(context));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// show() runs before refreshSelections and the enter animation so the window exists when
		// the buttons are repainted and animated.
		this.show();
		
		refreshSelections();
		
		Animation enterAnim = AnimationUtils.loadAnimation(context, R.anim.alert_dialog_enter);
		rootView.startAnimation(enterAnim);
	}
	
	
	/**
	 * 卸载带动画的Dialog
	 */
	public final void dismissWithAnimation() {
		// The window stays up while the animation plays; DismissAnimListener dismisses it only at
		// the end.
		Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.alert_dialog_exit);
		rootView.startAnimation(exitAnim);
		exitAnim.setAnimationListener(new DismissAnimListener(this));
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves the current condInfo before the exit animation starts; every other key is
		// swallowed too, because true is always returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MatchFileStore.writeStringToFile(new Gson().toJson(condInfo), AppUtil.getAppDataDir(context), "match_cond_info.match");
			dismissWithAnimation();
		}

		return true;
	}
	
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
	}
}
