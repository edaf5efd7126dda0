/*
 * Shows an incoming video call. onCreate registers closeReceiver for a broadcast action and parses
 * the caller's DirectVdoInfo from the "direct_vdo_param" extra. It shows the caller's name and
 * head image, first from the cached local file and then from a URL load into the same view. The
 * reply and hang-up images get touch listeners, while the back key refuses the call by queueing a
 * "2017" and then a "2006" request before finishing. onDestroy unregisters the receiver and
 * dismisses the loading dialog.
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
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnonor.world.DysApplication;
import com.velnonor.world.R;
import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.entitys.DirectVdoInfo;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.BitmapUtil;
import com.velnonor.world.util.PubConst;

import java.io.File;

import app.netty.NettyClient;

public class ReceiveVdoCall extends Activity {

	LoadingDialog loadingDialog =null;
	
	/**
	 * Reads the caller's esid from directVdoInfo, so it depends on the parse in onCreate. The
	 * "2017" request carries a DirectVdoInfo JSON built with the value 3; the "2006" request has
	 * no payload.
	 */
	final void refuseVideoCall() {
		// do send refuse message here 
		String to_esid =directVdoInfo.getDuifangEsid();
		String from_esid =AppUtil.getMyEsid(this);
		
		DirectVdoInfo toInfo =new DirectVdoInfo(to_esid, null, null, 3, null);
		NettyRequest vRequest =new NettyRequest(from_esid, "2017", (new Gson()).toJson(toInfo), PubConst.sessionCache.get("room_channel_cache_key"));
		
		NettyClient.enqueue((new Gson()).toJson(vRequest));
		
		NettyRequest vCloseRequest =new NettyRequest(AppUtil.getMyEsid(this), "2006", null, PubConst.sessionCache.get("room_channel_cache_key"));
		NettyClient.enqueue((new Gson()).toJson(vCloseRequest));
		
		// Shown just before finish(); onDestroy dismisses it.
		loadingDialog.showMessage("正在拒绝对方的视频请求...");
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		loadingDialog =new LoadingDialog(this, true);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_receive_vdo_call);
		
		try {
			// The receiver flag argument exists from API 33 (TIRAMISU) on. RECEIVER_NOT_EXPORTED
			// limits delivery to broadcasts from within the app, and older versions use the
			// two-argument call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(closeReceiver, new IntentFilter("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"), Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(closeReceiver, new IntentFilter("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG"));
			}
		} catch(Exception ee) {
			ee.printStackTrace();
		}
		
		Intent intent =getIntent();
		startedBy = intent.getStringExtra("who_start_me");
		String temp =intent.getStringExtra("direct_vdo_param");
		// The parsed object is used for the name, for the head URL and later by refuseVideoCall.
		directVdoInfo = (new Gson()).fromJson(temp, DirectVdoInfo.class);
		
		try {
			// load head image
			ImageView headImgView = (ImageView)findViewById(R.id.head_img);
			String _outputPath =AppUtil.getAppDataDir(this)+"duifang_head.jpg";
			File ff =new File(_outputPath);
			// The cached file is decoded in two passes, bounds first and then with the sample size
			// from computeSampleSize, to keep the bitmap small.
			if(ff.exists()) {
				BitmapFactory.Options opt =new BitmapFactory.Options();
				opt.inJustDecodeBounds =true;

				Bitmap _outerBitp = BitmapFactory.decodeFile(_outputPath, opt);
				opt.inSampleSize = BitmapUtil.computeSampleSize(opt, 400 * 1024);
				opt.inJustDecodeBounds =false;

				_outerBitp = BitmapFactory.decodeFile(_outputPath, opt);
				headImgView.setImageBitmap(_outerBitp);
			}

			TextView nameView =(TextView)findViewById(R.id.name_value);
			nameView.setText(directVdoInfo.getNickName());
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		ImageView replyImg =(ImageView)findViewById(R.id.reply_img);
		ImageView hangUpImg =(ImageView)findViewById(R.id.hangup_img);
		replyImg.setOnTouchListener(new VdoReplyTouchListener(this, replyImg));
		hangUpImg.setOnTouchListener(new VdoHangupTouchListener(this, hangUpImg));
		
		
		try {
			// load visual image
			  ImageView imgView = (ImageView)findViewById(R.id.head_img);

			  // The head byte array is decoded as UTF-8 into a relative path and appended to
			  // PubConst.imgUrl. It loads into the same head_img view, so it replaces the cached
			  // bitmap once loading finishes.
			  String headurl = PubConst.imgUrl+(new String(directVdoInfo.getHeadByteArr(), "UTF-8"));
			  ImageLoader.getInstance().displayImage(headurl, imgView, DysApplication.simpleImageOptions);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Unregistering is guarded because registration in onCreate may have thrown.
	 */
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(closeReceiver);
		} catch(Exception ee) {
			ee.printStackTrace();
		}
		try {
			loadingDialog.dismiss();
		} catch(Exception ee) {
			ee.printStackTrace();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			refuseVideoCall();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Taken from the "who_start_me" extra in onCreate.
	 */
	private String startedBy;
	DirectVdoInfo directVdoInfo;
	
	/**
	 * Created when the field is initialised, with this activity passed in, and registered in
	 * onCreate.
	 */
	private BroadcastReceiver closeReceiver = new VdoCallReceiver(this);
}
