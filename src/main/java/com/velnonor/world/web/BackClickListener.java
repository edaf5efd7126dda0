/*
 * Click handler that forwards each click to WebViewManager.handleBack with the stored activity and
 * web view, ignoring the result. The manager argument is unused.
 */
package com.velnonor.world.web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

final class BackClickListener implements View.OnClickListener {

	private final Activity activity;
	private final WebView webView;

	BackClickListener(final WebViewManager webViewManager, final Activity activity,
			final WebView webView) {
		this.activity=activity;
		this.webView=webView;
	}

	@Override
	public final void onClick(final View arg0) {
		WebViewManager.handleBack(activity, webView);
	}
}
