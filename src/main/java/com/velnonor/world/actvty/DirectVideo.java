/*
 * Shows a screen for the person named in the launching intent. The title, ids and a date come from
 * intent extras, and a stored screenshot named after esid is decoded at screen scale into the main
 * image. A broadcast receiver is registered in onCreate and released in onDestroy, which also
 * dismisses the loading and coin dialogs. onBackPressed is empty, so back navigation goes through
 * onKeyDown. Press buttons and a touch listener on the large_loading image are wired to helper
 * classes that receive this activity.
 */
package com.velnonor.world.actvty;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnonor.world.R;
import com.velnonor.world.dialog.CoinDialog;
import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.BitmapUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;

import java.io.File;

public class DirectVideo extends Activity implements Handler.Callback {
	/**
	 * Created with the object, so onDestroy always has a receiver to pass to unregisterReceiver,
	 * even if registration failed.
	 */
	private BroadcastReceiver receiver = new DirectVideoReceiver2(this);
	private LoadingDialog loadingDialog;
	CoinDialog coinDialog;
	String headPath;
	String esid;
	String nickName;
	String city;
	String guanzhuTime;
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		}
		return false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_direct_video);		
		try {
			// From API 33 the flag form is used, and RECEIVER_NOT_EXPORTED keeps other apps'
			// broadcasts from reaching this receiver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(receiver, new IntentFilter("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"), Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, new IntentFilter("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadingDialog = new LoadingDialog(this);
		coinDialog = new CoinDialog(this, "go_add_coin");
		Intent intent = getIntent();
		// Any extra is null when the sender omits it. nickName goes straight into the title, and
		// guanzhuTime must parse for the screenshot path.
		headPath = intent.getStringExtra("head_path");
		esid = intent.getStringExtra("huoban_esid");
		nickName = intent.getStringExtra("huoban_nick_name");
		city = intent.getStringExtra("huoban_city");
		guanzhuTime = intent.getStringExtra("guanzhu_time");
		UiUtil.bindPressButtons(this, new DirectVideoFinisher(this),
				new DirectVideoCleanup(this), true);
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.head_bar);
		bar.setVisibility(View.VISIBLE);
		ImageView back = (ImageView) findViewById(R.id.ABackMainLeft);
		back.setVisibility(View.VISIBLE);		
		LinearLayout title = (LinearLayout) findViewById(R.id.ABackMainTitle);
		title.setVisibility(View.VISIBLE);		
		TextView tv = (TextView) findViewById(R.id.BarCenterTxt);
		tv.setVisibility(View.VISIBLE);
		tv.setText(nickName);
		ImageView right = (ImageView) findViewById(R.id.ABackMainRight);
		right.setVisibility(View.VISIBLE);
		right.setBackgroundResource(R.drawable.friend_chat_right_selector);
		ImageView push = (ImageView) findViewById(R.id.large_loading);
		ImageView view = (ImageView) findViewById(R.id.DirectVideo);
		String imgPath = "";
		try {
			// The path is AppUtil.getScreenshotDir for the date parsed with
			// PubConst.dateSlashFormat, followed by esid and ".jpg". If parsing or lookup throws,
			// the error is printed and imgPath keeps its initial value.
			imgPath = AppUtil.getScreenshotDir(this, PubConst.dateSlashFormat.parse(guanzhuTime)) + esid + ".jpg";
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (new File(imgPath).exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options(); 
			// The first decode only fills in the image's width and height, without allocating
			// pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgPath, options);
			// The screen's pixel count goes in as the second argument. For example, a 1080 x 1920
			// screen passes 2073600.
			options.inSampleSize = BitmapUtil.computeSampleSize(
					options, UiUtil.getScreenWidth(this) * UiUtil.getScreenHeight(this));
			// The second decode reads the pixels using the chosen sample size.
			options.inJustDecodeBounds = false;
			final Bitmap bm = BitmapFactory.decodeFile(imgPath, options);
			view.setImageBitmap(bm);
		}
		push.setOnTouchListener(new DirectVideoTouchListener(this, push));
	}
	@Override
	protected void onDestroy() {
		try {
			// Both dismissals share one try, so if the first throws, coinDialog is left
			// undismissed.
			loadingDialog.dismiss();
			coinDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// This has its own try, so a failed dismissal cannot skip unregistering the receiver.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	@Override
	protected void onPause() {		
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onBackPressed() {
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, Home is consumed with no action, and every other key gets
		// the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		} else if (KeyEvent.KEYCODE_HOME == keyCode) {
			;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Reached only for back and home, which marks both as handled.
		return true;
	}
}
