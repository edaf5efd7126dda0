/*
 * Tests the match index screen against the stub match rooms. It covers a search that meets a
 * waiting peer and opens the chat with the peer's banner, the filter panel, back while searching,
 * the placeholder room's constraints, the VIP prompt, and the swipe tip. Every test goes through
 * hub from MatchTestBase, which leaves the app online as me. State is read straight from
 * MatchRooms and from the screen's fields.
 */
package org.ralnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velnonor.world.R;
import com.velnonor.world.actvty.MyHomeActvty;
import com.velnonor.world.dialog.CoinDialog;
import com.velnonor.world.dialog.MatchDialog;
import com.velnonor.world.zara.AzIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MatchRooms;

@RunWith(RobolectricTestRunner.class)
public class VdoMatchIndexTest extends MatchTestBase {

	/** From the hub into matching: my search meets the user waiting, and the chat opens with the partner's banner. */
	@Test
	public void startSearchesAndTheMatchOpensTheChat() throws Exception {
		try (SocketPeer peer = new SocketPeer("小林", "上海")) {
			VdoRealActvty chat = matchWith(peer);
			// The room is looked up under my esid and must name the peer as my partner.
			MatchRooms.Room room = MatchRooms.rooms.get(me);
			assertEquals(peer.user.esid, room.partnerOf(me));
			// The app started the search against a waiting peer, so it is the initiator, and its
			// call controller agrees.
			assertEquals(me, room.initiator);
			assertTrue(chat.callController.isInitiator());
			View banner = chat.callView.getRootView();
			assertEquals(View.VISIBLE, banner.findViewById(R.id.match_banner_ll).getVisibility());
			assertEquals("小林", ((TextView) banner.findViewById(R.id.current_partner_nick)).getText().toString());
			assertEquals("上海", ((TextView) banner.findViewById(R.id.current_partner_city)).getText().toString());
		}
	}

	/** The filter button's panel: record and radar are announced, home leaves matching for my home. */
	@Test
	public void panelRecordRadarAndHome() throws Exception {
		AzIndex hub = hub();
		tap(hub.findViewById(R.id.FILSKF));
		assertTrue(waitFor(() -> top() instanceof VdoMatchIndex, 5000));
		VdoMatchIndex index = (VdoMatchIndex) top();
		// The filter panel opens from the wait dialog's first bar button.
		tap(index.matchWaitDialog.findViewById(R.id.zrtImgBarButton1));
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MatchDialog, 5000));
		Dialog panel = ShadowDialog.getLatestDialog();

		tap(panel.findViewById(R.id.record_entrance));
		// Record and radar only show toasts, and their texts are matched by substring.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("记录"));
		tap(panel.findViewById(R.id.leida_entrance));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("开发中"));
		tap(panel.findViewById(R.id.home_entrance));
		// Home both opens my home and finishes the match index.
		assertTrue(waitFor(() -> top() instanceof MyHomeActvty && index.isFinishing(), 5000));
	}

	/** Back while searching: the search is called off and the match index leaves. */
	@Test
	public void backCallsOffTheSearchAndLeaves() throws Exception {
		AzIndex hub = hub();
		tap(hub.findViewById(R.id.FILSKF));
		assertTrue(waitFor(() -> top() instanceof VdoMatchIndex, 5000));
		VdoMatchIndex index = (VdoMatchIndex) top();
		tap(index.matchWaitDialog.findViewById(R.id.zrtBtnStart));
		// Polled with the clock moving, so delayed main-thread work that sends the search can run.
		assertTrue(waitAsTimePasses(() -> MatchRooms.waiting.containsKey(me), 5000));

		pressBack();
		assertTrue(waitAsTimePasses(() -> index.isFinishing() && top() == hub, 8000));
		// Leaving has to take me off the server's waiting list as well as close the screen.
		assertFalse(MatchRooms.waiting.containsKey(me));
	}

	/** Entering matching opens the placeholder room: its peer-connection constraints make the connection, its audio ones stay as given. */
	@Test
	public void peerConnectionTakesThePcConstraints() throws Exception {
		AzIndex hub = hub();
		tap(hub.findViewById(R.id.FILSKF));
		// peerConnection becomes non-null once the placeholder room has been opened on entry.
		assertTrue(waitFor(() -> top() instanceof VdoMatchIndex && ((VdoMatchIndex) top()).peerConnection != null, 5000));
		RoomConnector room = ((VdoMatchIndex) top()).roomConnector;
		// No optional audio constraints were added.
		assertTrue(room.getAudioConstraints().optional.isEmpty());
		assertTrue(room.getPcConstraints().optional.stream().anyMatch(pair -> "RtpDataChannels".equals(pair.getKey())));
	}

	/** The VIP icon asks the server: unpaid, the VIP prompt shows, and buying there ends in the coin shortage. */
	@Test
	public void vipIconUnpaidShowsTheVipPromptThenTheCoinShortage() throws Exception {
		AzIndex hub = hub();
		tap(hub.findViewById(R.id.FILSKF));
		assertTrue(waitFor(() -> top() instanceof VdoMatchIndex, 5000));
		tap(((VdoMatchIndex) top()).matchWaitDialog.findViewById(R.id.zrtImgVip));
		// This test never makes the stub user VIP, so the server's check answers with a CoinDialog
		// prompt.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoinDialog, 5000));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(hub.getString(R.string.buy_summer_vip_to_report), ((TextView) prompt.findViewById(R.id.txt)).getText().toString());
		tap(prompt.findViewById(R.id.okBt));
		// The second dialog is also a CoinDialog, so it is told apart from prompt by identity.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoinDialog && ShadowDialog.getLatestDialog() != prompt, 5000));
		assertEquals(hub.getString(R.string.need_add_coin_to_pay), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt)).getText().toString());
	}

	/** A new install's first match index shows the swipe tip; a right swipe on it starts a search. */
	@Test
	public void firstUseSwipeTipRightSwipeStartsASearch() throws Exception {
		AzIndex hub = hub();
		tap(hub.findViewById(R.id.FILSKF));
		assertTrue(waitFor(() -> top() instanceof VdoMatchIndex, 5000));
		VdoMatchIndex index = (VdoMatchIndex) top();
		// The tip appears only as app time passes, so the clock is moved on while waiting.
		assertTrue(waitAsTimePasses(() -> index.matchSwipeDialog.isShowing(), 8000));
		View tip = index.matchSwipeDialog.findViewById(R.id.index_op_tip);
		long now = SystemClock.uptimeMillis();
		// A press at x 40 and a release at x 400 on the same row, 200 ms apart, make a rightward
		// swipe of 360 pixels.
		tip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 300, 0));
		tip.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 400, 300, 0));
		// The swipe both puts me on the server's waiting list and closes the tip.
		assertTrue(waitAsTimePasses(() -> MatchRooms.waiting.containsKey(me) && !index.matchSwipeDialog.isShowing(), 5000));
	}
}
