/*
 * Drives the partner list page's WebView bridge the way a page script would, and checks what each
 * call does in the app: stored preferences, new screens, dialogs, toasts, cache clearing and the
 * offline page. toPage walks from the hub to the web screen and keeps its WebView in a field. page
 * uses that WebView to find the object registered under the name dys and calls its methods by
 * reflection on a separate thread. Each test calls toPage before any call to page.
 */
package com.velnonor.world.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.velnonor.world.AppTestBase;
import com.velnonor.world.R;
import com.velnonor.world.actvty.DirectVideo;
import com.velnonor.world.actvty.HuoBanHomeActvty;
import com.velnonor.world.actvty.MyHomeActvty;
import com.velnonor.world.dialog.CoinDialog;
import com.velnonor.world.zara.AzIndex;
import com.velnonor.world.zara.ZaraWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnelor.VdoMatchIndex;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WebAppInterfaceTest extends AppTestBase {

	/**
	 * Set by toPage and read by page and the shadow lookups, so it is null until toPage has run.
	 */
	WebView webView;

	/** From the hub through my home to the partner list page, whose WebView carries the bridge "dys". */
	ZaraWebActivity toPage() throws Exception {
		AzIndex hub = launchToHub();
		// Accepts the mask dialog over the hub before tapping through to my home.
		tap(showingDialog().findViewById(R.id.share_friends_option));
		tap(hub.findViewById(R.id.VDOA6P));
		assertTrue(waitFor(() -> top() instanceof MyHomeActvty, 10000));
		tap(top().findViewById(R.id.action_btn));
		assertTrue(waitFor(() -> top() instanceof ZaraWebActivity, 10000));
		webView = top().findViewById(R.id.VDMW6);
		return (ZaraWebActivity) top();
	}

	/** A page script's call: only methods marked @JavascriptInterface, on the WebView's bridge thread. */
	Object page(String name, Object... args) throws Exception {
		Object bridge = ((ShadowWebView) shadowOf(webView)).getJavascriptInterface("dys");
		// Matches on name and argument count only, so the first public method with that name and
		// arity is used and parameter types are not compared.
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				// Fails when the method exists but lacks the annotation, because a real page could
				// not reach such a method.
				assertTrue(name + " is not callable from a page", m.isAnnotationPresent(JavascriptInterface.class));
				AtomicReference<Object> result = new AtomicReference<Object>();
				// The call runs on its own thread named JavaBridge, off the main thread as page
				// calls are, and join waits for it so the return value is ready.
				Thread thread = new Thread(() -> {
					try {
						result.set(m.invoke(bridge, args));
					} catch (Exception e) {
						// An exception here ends only the bridge thread, so the caller gets a null
						// result rather than the exception.
						throw new IllegalStateException(e);
					}
				}, "JavaBridge");
				thread.start();
				thread.join();
				return result.get();
			}
		}
		// Reached when no public method has this name and argument count.
		throw new NoSuchMethodException(name);
	}

	@Test
	public void pageCallsReachTheApp() throws Exception {
		ZaraWebActivity web = toPage();
		// The identity calls must return what the dysdata preferences hold under the install keys.
		assertEquals(web.getSharedPreferences("dysdata", 0).getString("install_esid", ""), page("getMyEsid"));
		assertEquals(web.getSharedPreferences("dysdata", 0).getString("install_userid", ""), page("getUserId"));

		assertEquals(Boolean.TRUE, page("setDysData", "page_key", "page_value"));
		// Polled, because the value may reach the preferences after the call has already returned.
		assertTrue(waitFor(() -> "page_value".equals(web.getSharedPreferences("dysdata", 0).getString("page_key", "")), 10000));
		assertEquals("page_value", page("getDysData", "page_key"));

		page("startNewWin", "s/about.jsp");
		// A second web screen opens on top, and comparing it with web rules out the first one.
		assertTrue(waitFor(() -> top() instanceof ZaraWebActivity && top() != web, 10000));
		assertEquals("s/about.jsp", top().getIntent().getStringExtra("link_go_page"));
		top().finish();

		// The last argument picks the target: with 1 the direct video screen opens with the esid
		// passed through, and with 4 the partner's home opens instead.
		page("goDirectVideo", "head/1.jpg", "esid-x", "小美", "北京", "2026/12/01", "1");
		assertTrue(waitFor(() -> top() instanceof DirectVideo, 10000));
		assertEquals("esid-x", top().getIntent().getStringExtra("huoban_esid"));
		top().finish();
		page("goDirectVideo", "head/1.jpg", "42", "小美", "北京", "2026/12/01", "4");
		assertTrue(waitFor(() -> top() instanceof HuoBanHomeActvty, 10000));
		top().finish();

		page("goMyHome");
		assertTrue(waitFor(() -> top() instanceof MyHomeActvty, 10000));
		top().finish();

		page("goRandomChang");
		assertTrue(waitFor(() -> top() instanceof VdoMatchIndex, 10000));
		top().finish();

		page("goRandomVideo", "");
		// Here no screen is started; the app shows the coin dialog instead.
		assertTrue(waitFor(() -> showingDialog() instanceof CoinDialog, 10000));

		page("openNetSettingPanel");
		// The first intent captured in otherApps must carry the system settings action.
		assertTrue(waitFor(() -> !otherApps.isEmpty() && Settings.ACTION_SETTINGS.equals(otherApps.get(0).getAction()), 10000));
	}

	@Test
	public void pageAlertsAndClearing() throws Exception {
		toPage();
		// The completion callback does nothing, because the test only checks that the alert is
		// handled and a dialog appears.
		JsResult result = new JsResult(done -> { });
		// A true return from onJsAlert means the client handles the alert itself instead of
		// leaving it to the WebView's default.
		assertTrue(((ShadowWebView) shadowOf(webView)).getWebChromeClient().onJsAlert(webView, webView.getUrl(), "页面提示", result));
		assertTrue(showingDialog() instanceof AlertDialog);

		page("showToast", "来自页面", false);
		assertTrue(waitFor(() -> "来自页面".equals(ShadowToast.getTextOfLatestToast()), 10000));

		page("clearWebViewCache");
		page("clearVisitHistory");
		assertTrue(waitFor(() -> ((ShadowWebView) shadowOf(webView)).wasClearCacheCalled()
				&& ((ShadowWebView) shadowOf(webView)).wasClearHistoryCalled(), 10000));

		((ShadowWebView) shadowOf(webView)).getWebViewClient().onReceivedError(webView, -2, "offline", webView.getUrl());
		// A load error reported to the WebViewClient switches the page to the bundled offline
		// page.
		assertEquals("file:///android_asset/html/net_error.html", ((ShadowWebView) shadowOf(webView)).getLastLoadedUrl());
	}

	/** Offline, a page that starts loading gives way to the offline page, which then loads once and stays. */
	@Test
	public void offlinePageLoadsOnce() throws Exception {
		ZaraWebActivity web = toPage();
		ShadowWebView shadow = (ShadowWebView) shadowOf(webView);
		// Completes the current load first, so the reload below starts from a loaded page.
		shadow.performSuccessfulPageLoadClientCallbacks();
		ConnectivityManager connectivity = (ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// Removes the active network so the reload runs offline; the earlier info is kept in
		// online so it can be restored.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		webView.loadUrl(webView.getUrl());
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Runs at most 100 queued main-thread tasks. If the offline page kept reloading itself,
		// the looper would never go idle and settled would be false.
		for (int i = 0; i < 100 && !looper.isIdle(); i++) {
			looper.runOneTask();
		}
		boolean settled = looper.isIdle();
		// Restored before any assert can fail, so the network is back whatever the outcome.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		assertEquals("file:///android_asset/html/net_error.html", shadow.getLastLoadedUrl());
		assertTrue(settled);
	}
}
