package com.velnonor.world.zara;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

import com.velnonor.world.R;
import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.ConnectManagerHelper;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.web.WebViewManager;

public class ZaraWebActivity extends Activity {
	private LoadingDialog progressDialog;
	private WebViewManager webHelper;
	private WebView webView;

	public ZaraWebActivity() {
		progressDialog = null;
	}

	@Override
	public void onBackPressed() {
		String url = "";
		if (webView != null) {
			url = webView.getUrl();
		}
		if (!AppUtil.isEmpty(url) && url.indexOf("login_sign_pwd.jsp") != -1) {
			this.moveTaskToBack(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!HttpUtil.isNetworkAvailable(this)) {
			ConnectManagerHelper.handleNoNetwork(this);
			return;
		}
		progressDialog = new LoadingDialog(this, true);
		webHelper = new WebViewManager();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String linkGoPage = getIntent().getStringExtra("link_go_page");
		progressDialog.showWithoutText();
		setContentView(R.layout.zara_layout);
		webView = (WebView) findViewById(R.id.VDMW6);
		webHelper.loadPage(this, webView, progressDialog, linkGoPage);
	}

	@Override
	protected void onDestroy() {
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (WebViewManager.handleBack(this, webView)) {
				finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			this.moveTaskToBack(true);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			webView.getClass().getMethod("onPause").invoke(webView,
					new Object[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			webView.getClass().getMethod("onResume").invoke(webView,
					new Object[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
