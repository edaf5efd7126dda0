/*
 * Tests logging in from the intro screen that the app's logout broadcast opens. toLogin sends that
 * broadcast from the hub and taps through to LoginActvty. login fills the user name and password
 * fields and taps the submit view. Tests that log in first create a server user with the mobile
 * number and password they then type, a different number in each test. Success is judged by
 * MyHomeActvty opening and by the esid the app stores.
 */
package com.velnonor.world.actvty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velnonor.world.AppTestBase;
import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.zara.AzIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.RoomServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActvtyTest extends AppTestBase {

	/** The intro as logout leaves it, then its login button. */
	LoginActvty toLogin() throws Exception {
		AzIndex hub = launchToHub();
		Intent intro = new Intent("com.velnonor.cbt.APP_SERVICE_ZHUAN_YONG");
		intro.putExtra("function_flag", "go_welcome_intro_sign_or_login");
		hub.sendBroadcast(intro);
		assertTrue(waitFor(() -> top() instanceof WellcomeIntro, 10000));
		tap(top().findViewById(R.id.login_atonce_btn_img));
		assertTrue(waitFor(() -> top() instanceof LoginActvty, 10000));
		return (LoginActvty) top();
	}

	void login(LoginActvty login, String account, String pwd) {
		((EditText) login.findViewById(R.id.login_text_username)).setText(account);
		((EditText) login.findViewById(R.id.login_text_password)).setText(pwd);
		// On this page sound_state_btn submits the form.
		tap(login.findViewById(R.id.sound_state_btn));
	}

	@Test
	public void loginSavesTheProfileOpensMyHomeAndReconnects() throws Exception {
		StubServer.User user = StubServer.newUser();
		user.mobile = "13800000001";
		user.pwd = "secret";
		user.nick = "小明";
		LoginActvty login = toLogin();
		login(login, "13800000001", "secret");

		assertTrue(waitFor(() -> top() instanceof MyHomeActvty, 15000));
		// The logged-in user's esid becomes the app's own and is saved as install_esid in the
		// dysdata preferences.
		assertEquals(user.esid, AppUtil.getMyEsid(login));
		assertEquals(user.esid, login.getSharedPreferences("dysdata", 0).getString("install_esid", ""));
		// After login the user shows up on the room server, checked as the esid in
		// RoomServer.online.
		assertTrue(waitFor(() -> RoomServer.online.containsKey(user.esid), 15000));
	}

	@Test
	public void aPasswordWithFormCharactersLogsIn() throws Exception {
		StubServer.User user = StubServer.newUser();
		user.mobile = "13800000003";
		// The characters &, + and % have to reach the server unchanged, because the server
		// compares the typed password with pwd.
		user.pwd = "a&b+c%d";
		LoginActvty login = toLogin();
		login(login, "13800000003", "a&b+c%d");
		assertTrue(waitFor(() -> top() instanceof MyHomeActvty, 15000));
		assertEquals(user.esid, AppUtil.getMyEsid(login));
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
		StubServer.User user = StubServer.newUser();
		user.mobile = "13800000002";
		user.pwd = "secret";
		LoginActvty login = toLogin();
		login(login, "", "secret");
		// Each refusal is a toast: first the empty user name, then the empty password.
		assertTrue(waitFor(() -> "请输入用户名!".equals(ShadowToast.getTextOfLatestToast()), 6000));
		login(login, "13800000002", "");
		assertTrue(waitFor(() -> "请输入密码!".equals(ShadowToast.getTextOfLatestToast()), 6000));
		login(login, "13800000002", "wrong");
		// The wrong password gets the longest wait, 15000 ms, the same as the successful logins,
		// and the login page stays on top.
		assertTrue(waitFor(() -> "密码错误!".equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertTrue(top() instanceof LoginActvty);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void loadingDialogWrapsItsTextOnADenseScreen() throws Exception {
		StubServer.User user = StubServer.newUser();
		user.mobile = "13800000004";
		user.pwd = "secret";
		LoginActvty login = toLogin();
		login(login, "13800000004", "secret");
		View loading = login.loadingDialog.getWindow().getDecorView();
		// Width 0 means the dialog is not laid out yet, so the wait ends once it has been
		// measured.
		assertTrue(waitFor(() -> loading.getWidth() > 0, 6000));
		assertTrue(loading.getWidth() < login.getWindow().getDecorView().getWidth());
		assertTrue(waitFor(() -> top() instanceof MyHomeActvty, 15000));
	}

	@Test
	public void forgotPasswordOpensItsPage() throws Exception {
		LoginActvty login = toLogin();
		tap(login.findViewById(R.id.forget_password_id));
		assertTrue(waitFor(() -> top() instanceof com.velnonor.world.zara.ZaraWebActivity, 10000));
		String url = ShadowWebView.class.cast(org.robolectric.shadow.api.Shadow.extract(top().findViewById(R.id.VDMW6))).getLastLoadedUrl();
		// The forgot-password URL is built on the serverUrl system property and carries an esid in
		// its query.
		assertTrue(url, url.startsWith(System.getProperty("serverUrl") + "match/forget_pwd.html?esid="));
		pressBack(); // the page's loading dialog, which a page that never loads leaves showing
		pressBack();

		assertTrue(waitFor(() -> top() instanceof LoginActvty, 6000));
	}
}
