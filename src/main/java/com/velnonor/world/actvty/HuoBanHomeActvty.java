/*
 * Builds a screen for the user id in the launching intent and starts a HomeInfoTask at the end of
 * onCreate. A pull-to-refresh horizontal slider gets HuoBanRefreshListener, its container gets
 * OpenGalleryClickListener, and two tiles get VideoCallClickListener and QingrenClickListener. The
 * task and these listeners all receive this activity. Its package-visible fields, such as token,
 * userId, srcType, headIconUrls, userInfo and the Gson instance, are held beside them. A broadcast
 * receiver lives from onCreate to onDestroy.
 */
package com.velnonor.world.actvty;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.velnonor.world.R;
import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.entitys.UserBaseInfo;
import com.velnonor.world.util.UiUtil;

import java.util.ArrayList;

public class HuoBanHomeActvty extends Activity {
	PullToRefreshHorizontalScrollView refreshLayout;
	HorizontalScrollView scrollView;
	LinearLayout container;
	LoadingDialog loadingDialog;
	Gson gson = new Gson();
	/**
	 * Created with the object, so onDestroy always has a receiver to unregister, even if
	 * registration failed.
	 */
	private BroadcastReceiver receiver = new HuoBanHomeReceiver(this);
	String token = "";
	String userId = "";
	String srcType = "";
	/**
	 * Starts empty rather than null, so a read before any load sees zero items.
	 */
	ArrayList<String> headIconUrls = new ArrayList<>();
	/**
	 * Starts null, and nothing in this class assigns it, so readers must handle null.
	 */
	UserBaseInfo userInfo = null;
	@Override
	public void onBackPressed() {
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huoban_home);
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// From API 33 the flag form is used, and RECEIVER_NOT_EXPORTED keeps other apps'
				// broadcasts out.
				registerReceiver(receiver, new IntentFilter("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"), Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, new IntentFilter("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = getIntent();
		intent.getStringExtra("param");
		// If the extra is missing, userId becomes null and replaces the empty default.
		userId = intent.getStringExtra("user_id");
		loadingDialog = new LoadingDialog(this, true);
		UiUtil.bindPressButtons(this, new HuoBanHomeFinisher(this), new NoOpRunnable(this), false);		
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.head_bar);
		bar.setVisibility(View.VISIBLE);
		ImageView back = (ImageView) findViewById(R.id.ABackMainLeft);
		back.setVisibility(View.VISIBLE);
		LinearLayout title = (LinearLayout) findViewById(R.id.ABackMainTitle);
		title.setVisibility(View.VISIBLE);
		TextView tv = (TextView) findViewById(R.id.BarCenterTxt);
		tv.setText("");
		refreshLayout = (PullToRefreshHorizontalScrollView) 
				findViewById(R.id.huoban_slider_wrap);
		container = (LinearLayout) findViewById(R.id.huoban_slider_container);
		refreshLayout.setOnRefreshListener(new HuoBanRefreshListener(this));
		container.setOnClickListener(new OpenGalleryClickListener(this));	    
	    // The inner scroll view comes from the refresh wrapper, not from a lookup by id.
	    scrollView = refreshLayout.getRefreshableView();
		LinearLayout icon_video = (LinearLayout) findViewById(R.id.function_love1);
		LinearLayout icon_chat = (LinearLayout) findViewById(R.id.function_love3);
		icon_video.setOnClickListener(new VideoCallClickListener(this));
		icon_chat.setOnClickListener(new QingrenClickListener(this));
		// Started last, after every view and listener field is set.
		new HomeInfoTask(this, this).execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, Home is consumed with no action, and other keys get the
		// default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		} else if (KeyEvent.KEYCODE_HOME == keyCode) {
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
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
	protected void onDestroy() {
		try {
			// Kept in its own try, so a failed dismissal cannot skip unregistering the receiver.
			loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
