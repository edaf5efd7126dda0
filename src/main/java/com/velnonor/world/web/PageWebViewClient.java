/*
 * Drives the loading dialog and the activity's title bar from WebView page events, and routes
 * failures to the bundled net_error.html page. onPageStarted shows the spinner and swaps in the
 * error page when the network is down. onPageFinished hides the spinner, fills the title bar
 * outside SplashActivity, and swaps in the error page when the title looks like an error.
 * onReceivedError swaps in the error page directly.
 */
package com.velnonor.world.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnonor.world.R;
import com.velnonor.world.SplashActivity;
import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.HttpUtil;

/**
 * 页面加载监听器
 */
final class PageWebViewClient extends WebViewClient {

	private Activity activity;
	private WebView webView;
	private LoadingDialog loadingDialog;
	private WebViewManager webViewManager;

	public PageWebViewClient(Activity activity, WebView webView, 
			LoadingDialog loadingDialog, WebViewManager webViewManager) {
		this.activity = activity;
		this.webView = webView;
		this.loadingDialog = loadingDialog;
		this.webViewManager = webViewManager;
	}
	
	
	@Override
    public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		// Gives the page input focus so it can receive key and text input once loaded.
		view.requestFocus();
		
		// 非启动页时显示页面导航栏
		if (!(activity instanceof SplashActivity)) {
			String currentUrl = webView.getUrl();
			RelativeLayout titleBar = (RelativeLayout) activity.findViewById(R.id.title_bar);
			titleBar.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
			ImageView backImg = (ImageView) activity.findViewById(R.id.title_back);
			TextView titleTxt = (TextView) activity.findViewById(R.id.title_text);
			activity.findViewById(R.id.title_right);
			activity.findViewById(R.id.title_menu).setVisibility(View.GONE);
			
			String pageTitle = webView.getTitle();
			String titleText;
			if (AppUtil.isEmpty(pageTitle)) {
				titleText = activity.getString(R.string.default_title);
			} else {
				titleText = pageTitle.trim();
			}
			// 标题最多显示6个字
			titleTxt.setText(titleText.length() > 6 ? titleText.substring(0, 6) + "…" : titleText);
			
			// The back arrow depends on URL substrings. Any page without /index.jsp gets a visible
			// arrow wired to BackClickListener, and /video_list.jsp hides it again. For example,
			// .../video_list.jsp shows the title bar with no back arrow, while /index.jsp hides
			// the whole bar.
			if (currentUrl.indexOf("/index.jsp") == -1) {
				backImg.setVisibility(View.VISIBLE);
				backImg.setOnClickListener(new BackClickListener(webViewManager, activity, webView));
			}
			if (currentUrl.indexOf("/video_list.jsp") != -1) {
				backImg.setVisibility(View.GONE);
			}
			if (currentUrl.indexOf("/index.jsp") != -1) {
				titleBar.setVisibility(View.GONE);
			} else if (currentUrl.indexOf("/sel_shop_list.jsp") != -1) {
			}
		}
		
		// The spinner is hidden for every finished page, splash activity or not.
		loadingDialog.dismissLoading();
		
		// Error pages are detected only by their title text; loading net_error.html starts another
		// onPageStarted and onPageFinished round for that page.
		String strTitle = view.getTitle();
		if (!AppUtil.isEmpty(strTitle) && 
				(strTitle.indexOf("找不到网页") != -1 || 
				 strTitle.indexOf("404 Not Found") != -1 ||
				 strTitle.indexOf("Error report") != -1)) {
		    view.loadUrl("file:///android_asset/html/net_error.html");
		}
	}
	

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		loadingDialog.showWithoutText();
		
		// 断网状态时,强制加载显示一个离线网页(离线网页本身不再重新加载)
		if (!HttpUtil.isNetworkAvailable(activity) && !"file:///android_asset/html/net_error.html".equals(url)) {
			view.loadUrl("file:///android_asset/html/net_error.html");
		}
	}
	
	
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		
		loadingDialog.dismissLoading();
		// Any reported error hides the spinner and replaces the content with net_error.html.
		view.loadUrl("file:///android_asset/html/net_error.html");
	}
	
	
	// SSL证书校验失败时停止加载
	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// super returns false here, so every link loads inside this WebView instead of being
		// passed to another app.
		return super.shouldOverrideUrlLoading(view, url);
	}
	
}
