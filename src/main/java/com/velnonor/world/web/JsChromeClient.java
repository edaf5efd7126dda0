/*
 * Shows page alert() calls as a native AlertDialog and hides the shared LoadingDialog as the load
 * progresses.
 */
package com.velnonor.world.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.util.AppUtil;

/**
 * JS弹窗
 */
final class JsChromeClient extends WebChromeClient {

	private Activity activity;
	private LoadingDialog loadingDialog;
	
	public JsChromeClient(Activity activity, LoadingDialog loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}
	
	@Override
	public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		 
	    // A non-empty message opens a native dialog, and result.cancel() releases the page's alert
	    // call at once, before the user taps OK. Returning true suppresses the WebView's own
	    // alert. An empty message returns false, so the default handling applies.
	    if(!AppUtil.isEmpty(message)) {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    	builder.setOnKeyListener(new JsAlertKeyListener(this));
	    	builder.setPositiveButton(" 确  定 ", new JsAlertButtonListener(this)).setTitle("提 示").setMessage(message).show();
	    	result.cancel();

	    	return true;
	    }

	    return false;
	}

	
	/*
	 * WEB侧进度改变时关闭加载框
	 */
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Only progress values 1 and 100 close the loading dialog; values in between leave it as
		// it is.
		if(newProgress == 1 || newProgress == 100) {
			loadingDialog.dismissLoading();
		}
	}
	
}
