/*
 * Run on the UI thread by clearWebViewCache; it clears the owner WebView's history, then its
 * cache, disk files included.
 */
package com.velnonor.world.web;

/**
 * 清除WebView缓存的页面任务
 */
final class ClearCacheTask implements Runnable {

	final WebAppInterface owner;
	
	ClearCacheTask(WebAppInterface owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.webView.clearHistory();
		owner.webView.clearCache(true);
		owner.webView.clearCache(false);
	}
}
