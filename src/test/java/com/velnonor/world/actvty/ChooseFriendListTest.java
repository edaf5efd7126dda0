/*
 * Tests the partner list that opens from the hub's VDOA6R view, against the stub server and the
 * room server. hub records the user's paid choose days on the server record and waits until the
 * room server lists the user online; list builds on it and waits for the adapter's first items.
 * names and row read the list back, one from the adapter and one from the laid-out rows, and
 * swipeUp and drag feed touch sequences to it. HuoBanHomeActvtyTest reuses row. The @After hook
 * resets DysApplication.isSpecialSource, which one test sets.
 */
package com.velnonor.world.actvty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.velnonor.world.AppTestBase;
import com.velnonor.world.DysApplication;
import com.velnonor.world.R;
import com.velnonor.world.dialog.PaymentDialog;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.zara.AzIndex;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.RoomServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChooseFriendListTest extends AppTestBase {

	/**
	 * Set by hub and kept, so a test can tap the hub again after the list has gone.
	 */
	AzIndex hub;
	/**
	 * The server's record of the app's user; tests change chooseDays on it directly to move the
	 * user between paid and unpaid.
	 */
	StubServer.User me;

	/** The hub with its mask accepted, the app online, the user's paid choose days as the server records them. */
	AzIndex hub(int chooseDays) throws Exception {
		hub = launchToHub();
		tap(showingDialog().findViewById(R.id.share_friends_option));
		me = StubServer.users.get(AppUtil.getMyEsid(hub));
		me.chooseDays = chooseDays;
		// The test fails unless the room server lists the user's esid as online within 5000 ms.
		assertTrue(waitFor(() -> RoomServer.online.containsKey(me.esid), 5000));
		return hub;
	}

	/** From the hub's "choose a partner" to the partner list, loaded. */
	ChooseFriendList list(int chooseDays) throws Exception {
		tap(hub(chooseDays).findViewById(R.id.VDOA6R));
		assertTrue(waitFor(() -> top() instanceof ChooseFriendList, 8000));
		ChooseFriendList list = (ChooseFriendList) top();
		// Waits on the adapter's items rather than on the rows, so a first load that returns
		// nothing fails here after 8000 ms.
		assertTrue(waitFor(() -> !list.friendAdapter.items.isEmpty(), 8000));
		return list;
	}

	/** The names the list's rows show. */
	static List<String> names(ChooseFriendList list) {
		ListView rows = list.listView.getRefreshableView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.friendAdapter.getCount(); i++) {
			// Each row is built anew through getView with no view to recycle, so the names follow
			// every adapter item, including those scrolled off screen.
			View row = list.friendAdapter.getView(i, null, rows);
			names.add(((TextView) row.findViewById(R.id.huoban_name_txt)).getText().toString());
		}
		return names;
	}

	/** The row of the partner named, as the list lays it out. */
	static View row(ChooseFriendList list, String name) {
		ListView rows = list.listView.getRefreshableView();
		// Only rows that are currently laid out as children are searched, so a partner scrolled
		// off screen gives null; callers wait for a non-null result before tapping.
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView nameView = rows.getChildAt(i).findViewById(R.id.huoban_name_txt);
			if (nameView != null && name.contentEquals(nameView.getText())) {
				// Returns the row's wrap_click_ll, which is the view the tests tap, not the row
				// itself.
				return rows.getChildAt(i).findViewById(R.id.wrap_click_ll);
			}
		}
		return null;
	}

	/** A finger moving the list up, to its end. */
	static void swipeUp(View view) {
		// Three drags from y=400 up to y=10, each 390 pixels long.
		for (int i = 0; i < 3; i++) {
			drag(view, 400, 10);
		}
	}

	static void drag(View view, int fromY, int toY) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		// Moves go in 30-pixel steps, 30 ms apart. From 400 to 10 they fall at 370, 340 and so on
		// down to 10, thirteen moves ending at 390 ms, and the up comes at 1000 ms. When toY is
		// off that grid, the last move stops short and the up lands on toY.
		int step = fromY < toY ? 30 : -30;
		for (int y = fromY + step, t = 30; step > 0 ? y <= toY : y >= toY; y += step, t += 30) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@After
	public void plainSource() {
		// The field is static, so a value left true would carry into later tests run in the same
		// process.
		DysApplication.isSpecialSource = false;
	}

	@Test
	public void chooseIsRefusedUnpaidAndThePaymentAnswersUnpaid() throws Exception {
		// With zero paid days, the tap brings up the payment prompt instead of the list.
		tap(hub(0).findViewById(R.id.VDOA6R));
		assertTrue(waitFor(() -> showingDialog() instanceof PaymentDialog, 8000));
		Dialog prompt = showingDialog();
		assertEquals("挑选伙伴需要先开通服务, 是否现在开通?", ((TextView) prompt.findViewById(R.id.editTitle)).getText().toString());
		tap(prompt.findViewById(R.id.payBtn));
		assertTrue(waitFor(() -> top() instanceof PayDemoActivity, 5000));
		assertEquals("choose_huoban", top().getIntent().getStringExtra("pay_for"));
		// The pay screen's content root is a LinearLayout: its second child is tapped, and its
		// first child then shows the result text.
		LinearLayout pay = (LinearLayout) ((android.view.ViewGroup) top().findViewById(android.R.id.content)).getChildAt(0);
		tap(pay.getChildAt(1));
		assertEquals("支付未完成: 未付款", ((TextView) pay.getChildAt(0)).getText().toString());
		// Closing the pay screen leaves the hub on top for the second tap.
		top().finish();

		tap(hub.findViewById(R.id.VDOA6R));
		assertTrue(waitFor(() -> showingDialog() instanceof PaymentDialog, 8000));
		// No ChooseFriendList among the started activities shows that the second tap was refused
		// as well.
		assertFalse(stack.stream().anyMatch(a -> a instanceof ChooseFriendList));
		assertEquals(0, me.chooseDays);
	}

	@Test
	public void paidListShowsOnlineThenAllRefreshesLoadsMoreAndOpensAPartner() throws Exception {
		List<StubServer.User> offline = new ArrayList<StubServer.User>();
		// Makes ZHUBO_PAGE + 1 offline users named Off0 upward. The expected pages below fix that
		// at eleven: with the three online peers that is fourteen names, ten on page one and four
		// on page two.
		for (int i = 0; i < StubServer.ZHUBO_PAGE + 1; i++) {
			StubServer.User u = StubServer.newUser();
			u.nick = "Off" + i;
			offline.add(u);
		}
		DysApplication.isSpecialSource = true;
		try (Peer ann = new Peer("Ann"); Peer bob = new Peer("Bob")) {
			assertTrue(waitFor(() -> RoomServer.online.containsKey(bob.user.esid), 5000));
			ChooseFriendList list = list(3);
			// The newest online partner comes first: Bob, who joined after Ann, leads.
			assertTrue(waitFor(() -> names(list).equals(List.of("Bob", "Ann")), 3000));

			try (Peer cid = new Peer("Cid")) {
				assertTrue(waitFor(() -> RoomServer.online.containsKey(cid.user.esid), 5000));
				// The pull-down reloads the list, which now starts with Cid, the latest peer to
				// come online.
				pullDown(list.listView);
				assertTrue(waitFor(() -> names(list).equals(List.of("Cid", "Bob", "Ann")), 8000));
			}

			tap(list.findViewById(R.id.ABackMainRight));
			assertTrue(list.popupWindow.isShowing());
			// menu_otherinfo1 switches to the view that adds offline users after the online ones,
			// and choosing closes the popup.
			tap(list.popupWindow.getContentView().findViewById(R.id.menu_otherinfo1));
			assertFalse(list.popupWindow.isShowing());
			// Page one has ten names: the three online partners, then Off10 down to Off4, newest
			// first.
			List<String> page1 = List.of("Cid", "Bob", "Ann", "Off10", "Off9", "Off8", "Off7", "Off6", "Off5", "Off4");
			assertTrue(waitFor(() -> names(list).equals(page1), 8000));

			swipeUp(list.listView);
			// The footer holding load_more shows only once the list has been swiped to its end.
			assertTrue(waitFor(() -> list.findViewById(R.id.foot_wrap_ll).getVisibility() == View.VISIBLE, 5000));
			tap(list.findViewById(R.id.load_more));
			List<String> pages = new ArrayList<String>(page1);
			pages.addAll(List.of("Off3", "Off2", "Off1", "Off0"));
			// Only the first fourteen names are compared, so any later rows the server returns do
			// not fail the check.
			assertTrue(waitFor(() -> names(list).size() >= pages.size() && names(list).subList(0, pages.size()).equals(pages), 8000));
			// currentPage counts loaded pages, so it is 2 after one load-more.
			assertEquals(2, list.currentPage);

			tap(list.findViewById(R.id.ABackMainRight));
			// menu_otherinfo2 returns to the online-only view; Cid is gone, because its Peer was
			// closed with the inner try.
			tap(list.popupWindow.getContentView().findViewById(R.id.menu_otherinfo2));
			assertTrue(waitFor(() -> names(list).equals(List.of("Bob", "Ann")), 8000));

			assertTrue(waitFor(() -> row(list, "Bob") != null, 3000));
			tap(row(list, "Bob"));
			assertTrue(waitFor(() -> top() instanceof HuoBanHomeActvty, 5000));
			// The partner's home receives the partner's numeric id as user_id, not the esid.
			assertEquals(String.valueOf(bob.user.id), top().getIntent().getStringExtra("user_id"));
		}
	}

	@Test
	public void listRequestsAreRefusedWithoutPaidDays() throws Exception {
		ChooseFriendList list = null;
		try (Peer ann = new Peer("Ann")) {
			list = list(1);
			// The list loads with one paid day; zero days are recorded only afterwards, so the
			// pull-down that follows is refused.
			me.chooseDays = 0;
			ShadowToast.reset();
			pullDown(list.listView);
			ChooseFriendList shown = list;
			// The refusal shows as a toast, and the rows already loaded, Ann only, stay.
			assertTrue(waitFor(() -> ShadowToast.shownToastCount() > 0, 8000));
			assertEquals(List.of("Ann"), names(shown));
		}
	}
}
