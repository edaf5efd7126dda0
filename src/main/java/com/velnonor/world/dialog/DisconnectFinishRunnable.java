/*
 * Runs 3456 ms after MatchWaitDialog.disconnectAndExit. It broadcasts the disconnect_and_exit_only
 * flag, then finishes the activity; if sending throws, the exception is printed and the activity
 * stays open.
 */
package com.velnonor.world.dialog;

import android.app.Activity;
import android.content.Intent;

final class DisconnectFinishRunnable implements Runnable {
	private final Activity activity;
	final MatchWaitDialog dialog;

	DisconnectFinishRunnable(MatchWaitDialog matchDialog, Activity act) {
		dialog = matchDialog;
		activity = act;
	}

	@Override
	public final void run() {
		try {
			Intent intent = new Intent("com.velnonor.cbt.VIDEO_RTC_ZHUAN_YONG");
			intent.putExtra("function_flag", "disconnect_and_exit_only");
			activity.sendBroadcast(intent, null);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
