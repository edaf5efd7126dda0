/*
 * Run on the UI thread by clearVisitHistory, because WebView methods must be called on that
 * thread.
 */
package com.velnonor.world.web;

/**
 * 清除历史访问记录任务
 */
final class ClearHistoryTask implements Runnable {

	final WebAppInterface owner;
	
	ClearHistoryTask(WebAppInterface owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.webView.clearHistory();
	}
}
