/*
 * Activity that checks the network, registers AzIndexReceiver for two broadcast actions, sends a
 * startup Netty request and loads messages, then turns button clicks into broadcasts or new
 * screens. AzIndexReceiver writes matchCount and unreadMsgCount back into this activity and calls
 * loadUnReadMsgCount. MatchCountAnimator and BadgePulseRunnable run on views this activity owns.
 * Leaving takes two back presses within 2345 ms, and the receiver is unregistered in onDestroy.
 */
package com.velnonor.world.zara;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Window;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velnonor.world.DysApplication;
import com.velnonor.world.R;
import com.velnonor.world.actvty.MyHomeActvty;
import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.dialog.MaskDialog;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.ConnectManagerHelper;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.PubConst;

import app.netty.NettyClient;

public class AzIndex extends Activity {
	/**
	 * Value currently shown by the match counter; AzIndexReceiver sets it to the base count and
	 * MatchCountAnimator steps it toward the target.
	 */
	long matchCount;
	private long lastBackPressTime; // 按回退健的最后一次时间
	private BroadcastReceiver receiver; // 接收消息的广播
	String esid;
	Gson gson;
	LoadingDialog progressDialog;
	/**
	 * Raw unread count from the receive_unread_msg broadcast; loadUnReadMsgCount may rewrite it to
	 * "99+", and the click on VDOA6P passes it on to MyHomeActvty.
	 */
	String unreadMsgCount;

	public AzIndex() {
		gson = new Gson();
		progressDialog = null;
		// Creating the receiver here means onDestroy has a non-null receiver to unregister even
		// when onCreate returned early.
		receiver = new AzIndexReceiver(this);
		matchCount = 0;
	}

	public void blockClick(View view) {
		switch (view.getId()) {
		case R.id.FILSKF: {
			progressDialog.showMessage("正在进入,请稍后...");
			// The zara login broadcast goes out only when the source is not special and the
			// enable_zara extra is exactly "1"; otherwise init_zara_finish is broadcast, and
			// AzIndexReceiver answers that by opening VdoMatchIndex directly.
			if (!DysApplication.isSpecialSource
					&& "1".equals(PubConst.extras.get("enable_zara"))) {
				Intent intent = new Intent("com.velnonor.cbt.AZ_M_ZHUAN_YONG");
				intent.putExtra("function_flag", "exe_login_zara");
				sendBroadcast(intent, null);
			} else {
				Intent intent = new Intent("com.velnonor.cbt.AZ_M_ZHUAN_YONG");
				intent.putExtra("function_flag", "init_zara_finish");
				sendBroadcast(intent, null);
			}
			break;
		}

		case R.id.VDOA6R:
			new MsgChooseTask(this, this, "go_choose").execute("net_request");
			break;

		case R.id.VDOA6P: {
			Intent intent = new Intent(this, MyHomeActvty.class);
			intent.putExtra("unread_msg_count", unreadMsgCount);
			intent.putExtra("test_param", "test_param");
			startActivity(intent);
			break;
		}
		}
	}

	/**
	 * Left empty because back presses are handled in onKeyDown, which consumes KEYCODE_BACK.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a network, setup stops here: the receiver is never registered and progressDialog
		// stays null, and onDestroy wraps both cleanups in try blocks for that case.
		if (!HttpUtil.isNetworkAvailable(this)) {
			ConnectManagerHelper.handleNoNetwork(this);
			return;
		}
		try {
			// RECEIVER_NOT_EXPORTED exists only from TIRAMISU on, so older versions use the
			// two-argument call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(receiver, new IntentFilter(
						"com.velnonor.cbt.AZ_M_ZHUAN_YONG"), Context.RECEIVER_NOT_EXPORTED);
				registerReceiver(receiver, new IntentFilter(
						"com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"), Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, new IntentFilter(
						"com.velnonor.cbt.AZ_M_ZHUAN_YONG"));
				registerReceiver(receiver, new IntentFilter(
						"com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		progressDialog = new LoadingDialog(this, true);
		esid = AppUtil.getMyEsid(this);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getIntent().getStringExtra("link_go_page");
		setContentView(R.layout.az_index);
        View view=findViewById(R.id.GG13F);
        if(view!=null){
           view.setVisibility(View.GONE);
        }
		
		// Startup request with code 2003, carrying this user's esid and the cached room channel
		// key.
		NettyRequest nettyRequest = new NettyRequest(esid, "2003", null, PubConst.sessionCache.get("room_channel_cache_key"));
		NettyClient.enqueue(gson.toJson(nettyRequest));
		new MsgChooseTask(this, this, "load_msg").execute("net_request");
		try {
			SharedPreferences preferences = getSharedPreferences("dysdata", 0);
			// The mask dialog is shown as long as the is_agreement_xuke flag in dysdata is not
			// true; a missing flag counts as false.
			if (!preferences.getBoolean("is_agreement_xuke", false)) {
				MaskDialog maskDialog = new MaskDialog(this);
				maskDialog.showMask();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示未读消息数的角标
	 */
	void loadUnReadMsgCount() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.VDOA6Q);
		// A count of "-1" hides the badge and stops its pulse animation.
		if ("-1".equals(unreadMsgCount)) {
			layout.setVisibility(View.GONE);
			layout.clearAnimation();
		} else if (layout.getVisibility() != View.VISIBLE
				&& !AppUtil.isEmpty(unreadMsgCount)
				&& !"0".equals(unreadMsgCount)
				&& !"-1".equals(unreadMsgCount)) {
			// The badge is only filled in when it is not already visible, and "0" or an empty
			// count leaves it unchanged. Counts of 100 or more read "99+", so "150" becomes "99+"
			// and " 7 " becomes "7".
			layout.setVisibility(View.VISIBLE);
			unreadMsgCount = Integer
					.parseInt(unreadMsgCount.trim()) >= 100 ? "99+"
					: unreadMsgCount.trim();
			((TextView) findViewById(R.id.VDOA6S))
					.setText(unreadMsgCount);
			// The first pulse waits 1234 ms, after which BadgePulseRunnable repeats while the
			// badge stays visible.
			layout.postDelayed(new BadgePulseRunnable(this, layout), 1234L);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(receiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// lastBackPressTime starts at 0, so the first press always shows the toast; a second press
		// within 2345 ms of it, say 1000 ms later, exits.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 回退健事件
			if (System.currentTimeMillis() - lastBackPressTime > 2345) {// 如果两次按下的时间差大于2345毫秒则不退出
				Toast.makeText(getApplicationContext(), "再按一次退出",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();// 更新lastBackPressTime
			} else {
				String updateState = PubConst.sessionCache.get("update_new_ver_state");
				// The service stop broadcast is skipped when update_new_ver_state is set in the
				// session cache; the activity finishes either way.
				if (AppUtil.isEmpty(updateState)) {
					Intent intent = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
					intent.putExtra("function_flag", "stop_service_self");
					sendBroadcast(intent, null);
				}
				finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// Home is consumed here and the task is moved to the back instead of passing the key
			// to super.
			this.moveTaskToBack(true);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
