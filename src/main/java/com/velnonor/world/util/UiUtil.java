/*
 * UI helpers: screen size in pixels, a share chooser, touch listeners for the hang-up and mute
 * buttons, a retry-or-exit dialog, and a centred long toast with optional vibration. The dialog
 * and toast helpers catch and print their own exceptions.
 */
package com.velnonor.world.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnonor.world.R;

/**
 * UI工具类
 */
public final class UiUtil {

	/**
	 * 获取显示器宽度
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * 分享app给其他人
	 * @param activity
	 */
	public static void shareApp(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);   
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享给好友一起玩");
		// The download link and the friend text come from string resources, joined by two spaces.
		String content = activity.getResources().getString(R.string.main_download_url) + "  " + activity.getResources().getString(R.string.friend_download_info);
		intent.putExtra(Intent.EXTRA_TEXT, content);   
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(Intent.createChooser(intent, activity.getTitle()));   
	}

	/**
	 * Either button may be missing from the current layout, and only the buttons found get
	 * listeners. muted chooses which image set ToggleTouchListener shows.
	 */
	public static void bindPressButtons(Activity activity, Runnable hangupTask, Runnable muteTask, boolean muted) {
		ImageView hangupBtn = (ImageView) activity.findViewById(R.id.match_hangup_btn);
		ImageView muteBtn = (ImageView) activity.findViewById(R.id.sound_state_btn);
		if (hangupBtn != null) {
			hangupBtn.setOnTouchListener(new PressStateListener(hangupBtn, hangupTask));
		}
		if (muteBtn != null) {
			muteBtn.setOnTouchListener(new ToggleTouchListener(muted, muteBtn, muteTask));
		}
	}

	/**
	 * 点击背景不能隐藏窗体，按返回键关闭窗体
	 * @param activity
	 * @param message
	 */
	public static void showRetryDialog(Activity activity, String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// A non-cancelable dialog ignores touches outside it, while the key listener still
			// closes it on Back.
			builder.setCancelable(false);
			builder.setOnKeyListener(new KeyDismissListener());
			// Retry only dismisses the dialog; Exit is handled by ExitClickListener, which
			// receives the activity.
			builder.setTitle("提 示").setMessage(message).setNegativeButton(" 重  试 ", new DismissClickListener()).setPositiveButton(" 退  出 ", new ExitClickListener(activity));
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示提示，Toast
	 * @param context
	 * @param shouldVibration 是否震动
	 * @param message
	 */
	public static void showToast(Context context, String message, boolean shouldVibration) {
		try {
			if (shouldVibration) {
				Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
				// Timings in ms: wait 100, vibrate 10, wait 100, vibrate 100. A repeat index of -1
				// plays the pattern once.
				long[] pattern = { 100, 10, 100, 100 };
				vibrator.vibrate(pattern, -1);
			}
			Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取显示器高度
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

}
