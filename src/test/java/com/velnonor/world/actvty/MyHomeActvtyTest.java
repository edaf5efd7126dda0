/*
 * Drives the app with Robolectric from its hub to the MyHomeActvty profile screen, then checks
 * what the screen shows and what it sends back to StubServer. toMyHome writes known values into
 * the signed-in user's StubServer record before the screen opens, and keeps that record in me.
 * Each test then acts on the screen and polls me with waitFor until the server side shows the
 * change. The picture-strip tests share two helpers: addPicture, which returns the reloaded
 * MyHomeActvty, and shows, which checks the strip's tiles.
 */
package com.velnonor.world.actvty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.velnonor.world.AppTestBase;
import com.velnonor.world.R;
import com.velnonor.world.dialog.ChangePasswordDialog;
import com.velnonor.world.dialog.ConfirmDialog;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.zara.AzIndex;
import com.velnonor.world.zara.ZaraWebActivity;
import com.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyHomeActvtyTest extends AppTestBase {

	/**
	 * The StubServer record of the signed-in user, set by toMyHome. Tests read it to see what the
	 * app sent, and write it to change what the next profile load returns.
	 */
	StubServer.User me;

	/** From the hub to my home for a user the server knows as given. */
	MyHomeActvty toMyHome() throws Exception {
		AzIndex hub = launchToHub();
		// Answers the dialog the hub shows after launch by tapping its share_friends_option, as
		// the other tests here do before using the hub.
		tap(showingDialog().findViewById(R.id.share_friends_option));
		// The record is found by the esid the hub holds. It is filled in before VDOA6P is tapped,
		// so the screen's first load already carries these values.
		me = StubServer.users.get(AppUtil.getMyEsid(hub));
		me.nick = "老王";
		me.email = "wang@mail.example";
		me.mobile = "13600000001";
		me.pwd = "oldpw";
		me.birthday = new SimpleDateFormat("yyyy-MM-dd").parse("1990-05-01");
		// 1234 coins is expected on screen as a balance containing 12.34.
		me.coins = 1234;
		tap(hub.findViewById(R.id.VDOA6P));
		// The wait is for the nick field to read 老王, not just for the activity to appear, so the
		// profile load has finished before a caller reads or edits a field.
		assertTrue(waitFor(() -> top() instanceof MyHomeActvty
				&& "老王".contentEquals(((EditText) top().findViewById(R.id.input_nick)).getText()), 10000));
		return (MyHomeActvty) top();
	}

	static String text(MyHomeActvty home, int id) {
		// Returns the text of a TextView or EditText found by id; a view of another type makes the
		// cast throw.
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheServersProfileAndSavesEdits() throws Exception {
		MyHomeActvty home = toMyHome();
		assertEquals("1990-05-01", text(home, R.id.birthday_value));
		assertEquals("wang@mail.example", text(home, R.id.email_value));
		assertEquals("13600000001", text(home, R.id.mobile_value));
		assertTrue(text(home, R.id.balance_value).contains("12.34"));
		// the title bar's square stands beside the back button, not over its word
		assertTrue(home.findViewById(R.id.top_left_img).getLeft() >= ((View) home.findViewById(R.id.match_hangup_btn).getParent()).getRight());

		((EditText) home.findViewById(R.id.input_nick)).setText("小王");
		// The overlay is expected to show once the nick is edited, before the save tap. The last
		// wait expects it gone after the server record holds the new nick.
		assertEquals(View.VISIBLE, home.findViewById(R.id.loading_overlay).getVisibility());
		// sound_state_btn is what sends the edited profile here; the server's nick becomes 小王
		// after it.
		tap(home.findViewById(R.id.sound_state_btn));
		assertTrue(waitFor(() -> "小王".equals(me.nick), 10000));
		assertTrue(waitFor(() -> home.findViewById(R.id.loading_overlay).getVisibility() == View.GONE, 10000));
	}

	/** A birthday still to come this year counts one year less: born 30 years ago tomorrow is 29. */
	@Test
	public void ageBeforeThisYearsBirthday() throws Exception {
		// The first visit is closed so that tapping VDOA6P again reloads the profile and picks up
		// the birthday changed on the server in between. A birthday 30 years back, moved one day
		// later, has not yet come this year, so the age reads 29.
		toMyHome().finish();
		Calendar birthday = Calendar.getInstance();
		birthday.add(Calendar.YEAR, -30);
		birthday.add(Calendar.DAY_OF_MONTH, 1);
		me.birthday = birthday.getTime();
		assertTrue(waitFor(() -> top() instanceof AzIndex, 10000));
		tap(top().findViewById(R.id.VDOA6P));
		// Polls until the new screen shows 29, because the age appears only after the reload.
		assertTrue(waitFor(() -> top() instanceof MyHomeActvty && "29".equals(text((MyHomeActvty) top(), R.id.age_value)), 10000));
	}

	@Test
	public void birthdayPickerCountsTheAgeFromThisYear() throws Exception {
		MyHomeActvty home = toMyHome();
		tap(home.findViewById(R.id.birthday_btn));
		Dialog picker = showingDialog();
		WheelView years = picker.findViewById(R.id.year);
		tap(years);
		// The year comes from the wheel's item index, so item 20 would be 1990.
		int year = 1970 + years.getCurrentItem(); // the wheel's first year
		Calendar today = Calendar.getInstance();
		// The picker's date is May 1, so in January through April the age is one less. For
		// example, item 20 in March gives the current year minus 1990 minus one.
		int age = today.get(Calendar.YEAR) - year - (today.get(Calendar.MONTH) < Calendar.MAY ? 1 : 0); // one less before May 1
		// The header text is the year, -5-1, four spaces, then the age with 岁.
		assertEquals(year + "-5-1    " + age + "岁", ((TextView) picker.findViewById(R.id.dateText)).getText().toString());
		tap(picker.findViewById(R.id.dateConfirm));
		// Confirming copies the picker's age, 岁 included, into age_value.
		assertEquals(age + "岁", text(home, R.id.age_value));
	}

	@Test
	public void backWithUnsavedChangesAsksThenSavesOrDiscards() throws Exception {
		MyHomeActvty home = toMyHome();
		((EditText) home.findViewById(R.id.input_nick)).setText("阿王");
		// Back with an edited nick shows a ConfirmDialog instead of leaving at once.
		pressBack();
		Dialog ask = showingDialog();
		assertTrue(ask instanceof ConfirmDialog);
		// save_my_info both sends the nick and finishes the screen, so the test checks the server
		// nick and isFinishing one after the other.
		tap(ask.findViewById(R.id.save_my_info));
		assertTrue(waitFor(() -> "阿王".equals(me.nick), 10000));
		assertTrue(home.isFinishing());

		// The second visit opens a new MyHomeActvty. It has to show the saved 阿王 before the
		// discard path is tried.
		tap(top().findViewById(R.id.VDOA6P));
		assertTrue(waitFor(() -> top() instanceof MyHomeActvty && top() != home, 10000));
		MyHomeActvty again = (MyHomeActvty) top();
		assertTrue(waitFor(() -> "阿王".equals(text(again, R.id.input_nick)), 10000));
		((EditText) again.findViewById(R.id.input_nick)).setText("不存");
		pressBack();
		// Discarding finishes the screen without sending, so the server keeps 阿王 and never gets
		// 不存.
		tap(showingDialog().findViewById(R.id.discard_save_my_info));
		assertTrue(again.isFinishing());
		assertEquals("阿王", me.nick);
	}

	@Test
	public void changePasswordChecksItsFieldsAndTheOldPassword() throws Exception {
		MyHomeActvty home = toMyHome();
		// chatrecord_btn opens the ChangePasswordDialog whose fields are driven below.
		tap(home.findViewById(R.id.chatrecord_btn));
		Dialog dialog = showingDialog();
		assertTrue(dialog instanceof ChangePasswordDialog);
		EditText old = dialog.findViewById(R.id.old_pwd_edit);
		EditText fresh = dialog.findViewById(R.id.new_pwd_edit);
		EditText confirm = dialog.findViewById(R.id.confirm_new_pwd_edit);
		View ok = dialog.findViewById(R.id.mod_pwd_submit);

		// Each round fixes one fault. abc has three characters and is refused, because the rule
		// asks for more than three. Next the two new entries differ. Last the old password is
		// wrong, and only that one is checked against the server.
		old.setText("oldpw");
		fresh.setText("abc");
		confirm.setText("abc");
		tap(ok);
		assertEquals("密码长度必须大于3个字符!!", ShadowToast.getTextOfLatestToast());
		fresh.setText("newpw");
		confirm.setText("other");
		tap(ok);
		assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());
		old.setText("wrong");
		confirm.setText("newpw");
		tap(ok);
		// The wrong-password toast needs a server reply, so it is polled for. The stored password
		// must still be oldpw afterwards.
		assertTrue(waitFor(() -> "原密码错误!".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("oldpw", me.pwd);
		old.setText("oldpw");
		tap(ok);
		// With the right old password, the server record changes to newpw.
		assertTrue(waitFor(() -> "newpw".equals(me.pwd), 10000));
		((EditText) home.findViewById(R.id.input_nick)).setText("小王"); // a save re-sends the last password pair
		// A later profile save leaves the server password at newpw.
		tap(home.findViewById(R.id.sound_state_btn));
		assertTrue(waitFor(() -> "小王".equals(me.nick), 10000));
		assertEquals("newpw", me.pwd);
	}

	/** Adds the gallery's picture through the strip's last tile; gives the home that reloads. */
	MyHomeActvty addPicture(MyHomeActvty home) throws Exception {
		LinearLayout strip = home.findViewById(R.id.head_icon_layout);
		// The strip fills in after loading, so the test waits before taking its last child, the
		// add tile.
		assertTrue(waitFor(() -> strip.getChildCount() > 0, 10000));
		tap(strip.getChildAt(strip.getChildCount() - 1));
		// confirmOk in the dialog leads to the picture picker. pickPicture answers it, and the
		// screen then restarts as a new instance, which is returned.
		tap(showingDialog().findViewById(R.id.confirmOk));
		pickPicture(home);
		assertTrue(waitFor(() -> top() instanceof MyHomeActvty && top() != home, 10000));
		return (MyHomeActvty) top();
	}

	/** Whether the strip holds n pictures before its add tile and each shows what the server sent. */
	static boolean shows(LinearLayout strip, int n) {
		// The strip must hold n pictures plus the add tile. The loop stops at the first picture
		// without a drawable; with n of 0, only the child count is checked.
		boolean all = strip.getChildCount() == n + 1;
		for (int i = 0; i < n && all; i++) {
			all = ((ImageView) strip.getChildAt(i)).getDrawable() != null;
		}
		return all;
	}

	@Test
	public void headPicturesShowFullScreenAndAddAfterDeleteKeepsBoth() throws Exception {
		// Each addPicture returns the reloaded screen, so the second call works on the screen the
		// first left on top. Two pictures are then expected.
		MyHomeActvty home = addPicture(addPicture(toMyHome()));
		LinearLayout strip = home.findViewById(R.id.head_icon_layout);
		assertTrue(waitFor(() -> shows(strip, 2), 10000));

		tap(strip.getChildAt(0));
		// Tapping the first picture opens GalleryFromUrl. Its viewer's first child is the page
		// whose drawable is compared.
		assertTrue(waitFor(() -> top() instanceof GalleryFromUrl, 10000));
		ImageView page = (ImageView) ((ViewGroup) top().findViewById(R.id.viewer)).getChildAt(0);
		assertTrue(waitFor(() -> page.getDrawable() != null, 10000));
		Drawable first = page.getDrawable();
		// Tapping the viewer moves to the next picture: the drawable changes and the counter reads
		// 2/2.
		tap(top().findViewById(R.id.viewer));
		assertTrue(waitFor(() -> page.getDrawable() != first, 10000));
		assertEquals("2/2", ((TextView) top().findViewById(R.id.counter)).getText().toString());
		pressBack();

		// A long press and confirm hides the first tile in place, and the server keeps one head.
		// Adding again then shows two pictures and a server count of two.
		strip.getChildAt(0).performLongClick();
		tap(showingDialog().findViewById(R.id.confirmOk));
		assertTrue(waitFor(() -> strip.getChildAt(0).getVisibility() == View.GONE, 10000));
		assertEquals(1, me.heads.size());
		LinearLayout again = addPicture(home).findViewById(R.id.head_icon_layout);
		assertTrue(waitFor(() -> shows(again, 2), 10000));
		assertEquals(2, me.heads.size());
	}

	@Test
	public void aPickedPictureWithoutAPathLeavesNoOverlay() throws Exception {
		MyHomeActvty home = toMyHome();
		LinearLayout strip = home.findViewById(R.id.head_icon_layout);
		assertTrue(waitFor(() -> strip.getChildCount() > 0, 10000));
		tap(strip.getChildAt(strip.getChildCount() - 1));
		tap(showingDialog().findViewById(R.id.confirmOk));
		// The picker request the app started is answered with a content Uri from another app. No
		// overlay or dialog is expected after it, and back still closes the screen.
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://other.app/pictures/1")));
		assertEquals(View.GONE, home.findViewById(R.id.loading_overlay).getVisibility());
		assertTrue(waitFor(() -> showingDialog() == null, 5000));
		pressBack();
		assertTrue(home.isFinishing());
	}

	@Test
	public void linksOpenPagesPayAndToggleVisibility() throws Exception {
		MyHomeActvty home = toMyHome();
		tap(home.findViewById(R.id.toggle_visible_img));
		// The toggle stores true under faze_check_state in dysdata, the same key
		// ReceiveVdoCallTest sets to change the busy answer.
		assertTrue(home.getSharedPreferences("dysdata", 0).getBoolean("faze_check_state", false));

		tap(home.findViewById(R.id.action_btn));
		assertTrue(waitFor(() -> top() instanceof ZaraWebActivity, 10000));
		// The web page opened by action_btn is finished so that the home screen is on top for the
		// next tap.
		assertTrue(top().getIntent().getStringExtra("link_go_page").startsWith("s/huoban_list.jsp?esid="));
		top().finish();

		tap(home.findViewById(R.id.pay_at));
		assertTrue(waitFor(() -> top() instanceof PayDemoActivity, 10000));
		PayDemoActivity pay = (PayDemoActivity) top();
		LinearLayout payLayout = (LinearLayout) ((android.view.ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
		// In PayDemoActivity's content layout, the second child is the pay control and the first
		// shows the outcome. The coin count stays at 1234.
		tap(payLayout.getChildAt(1));
		assertEquals("支付未完成: 未付款", ((TextView) payLayout.getChildAt(0)).getText().toString());
		assertEquals(0, me.coins - 1234);
		pay.finish();

		// exitlist_btn opens MsgList above the home screen, which is not finished.
		tap(home.findViewById(R.id.exitlist_btn));
		assertTrue(waitFor(() -> top() instanceof MsgList, 10000));
		assertFalse(home.isFinishing());
	}
}
