/*
 * Shows a titled screen with a back arrow and opens an animated VideoRecordDialog right away. The
 * back key works as a double press: a press more than 2300 ms after the last recorded press shows
 * a toast and records the time, and a quicker second press finishes the activity.
 */
package com.velnonor.world.actvty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnonor.world.R;
import com.velnonor.world.dialog.VideoRecordDialog;

public class HistoryTalk extends Activity {
	/**
	 * Starts at 0, so the first back press is always far more than 2300 ms after it and only shows
	 * the toast.
	 */
	private long lastBackTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_history_talk);		
		Intent intent = getIntent();
		intent.getStringExtra("param");
		View focus = findViewById(R.id.focus);
		focus.requestFocus();
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.head_bar);
		bar.setVisibility(View.VISIBLE);
		ImageView back = (ImageView) findViewById(R.id.ABackMainLeft);
		back.setVisibility(View.VISIBLE);		
		back.setOnClickListener(new HistoryTalkCloseListener(this));
		LinearLayout title = (LinearLayout) findViewById(R.id.ABackMainTitle);
		title.setVisibility(View.VISIBLE);		
		TextView tv = (TextView) findViewById(R.id.BarCenterTxt);
		tv.setVisibility(View.VISIBLE);
		tv.setText("");
		new VideoRecordDialog(this).showAnimated();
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
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// For example, presses at t and t+1500 ms finish the activity. At t and t+3000 ms, the
			// second press shows the toast again and becomes the new start.
			if((System.currentTimeMillis() - lastBackTime) > 2300){
				Toast.makeText(getApplicationContext(),
						" 再按一次退出系统 ", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else if (KeyEvent.KEYCODE_HOME == keyCode) {
			;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Reached only for back and home, so both are reported as handled.
		return true;
	}
}
