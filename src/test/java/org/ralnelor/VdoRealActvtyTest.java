/*
 * Tests the live chat screen with a SocketPeer as the partner. It covers a full chat from
 * signalling to stop, match conditions set in the more menu and sent with the next search, and the
 * partner leaving. Each test begins with matchWith, and tests that need the stream also call
 * connect. peerRoom, the room body the peer received, supplies the match count at match time.
 */
package org.ralnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnonor.world.R;
import com.velnonor.world.dialog.ExitConfirmDialog;
import com.velnonor.world.dialog.MatchCondDialog;
import com.velnonor.world.util.MatchFileStore;
import com.velnonor.world.util.PubConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Date;
import java.util.Map;

import stubserver.MatchRooms;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VdoRealActvtyTest extends MatchTestBase {

	/** A whole chat: signalling through the server, banner and count, follow, report once, screenshot, next, stop. */
	@Test
	public void chatWithThePartner() throws Exception {
		try (SocketPeer peer = new SocketPeer("小林", "上海")) {
			VdoRealActvty chat = matchWith(peer);
			connect(chat, peer);
			View page = chat.callView.getRootView();
			assertEquals(View.GONE, page.findViewById(R.id.wait_vdo_con_wrap_ll).getVisibility());
			// After connecting, the queue for early ICE candidates is null.
			assertNull(chat.iceCandidateQueue);
			TextView count = page.findViewById(R.id.baseMatchCount);
			// baseMcCount in the peer's room body is the count at match time, and the label on
			// screen must rise above it as time passes.
			long matchedAt = Long.parseLong(new Gson().fromJson(peerRoom, Map.class).get("baseMcCount").toString());
			// Non-digits are stripped from the label before parsing, so a label ending in 12
			// against a base of 10 passes.
			assertTrue(waitAsTimePasses(() -> Long.parseLong(count.getText().toString().replaceAll("\\D", "")) > matchedAt, 5000));

			tap(page.findViewById(R.id.guangzhu_btn_img));
			StubServer.User me = StubServer.users.get(this.me);
			assertTrue(waitFor(() -> me.follows.contains(peer.user.esid), 5000));

			View report = page.findViewById(R.id.zrtImgBarButton2);
			// Report is tapped twice, but the server must record it only once: the first wait
			// finds my report, and the second, over one second, finds no more.
			tap(report);
			tap(report);
			assertTrue(waitFor(() -> peer.user.reports.contains(this.me), 5000));
			assertFalse(waitFor(() -> peer.user.reports.size() > 1, 1000));

			tap(page.findViewById(R.id.zrtImgLink));
			// The session cache entry holds the screenshot paths; the part before #### is the
			// panel image file, which must not be empty.
			assertTrue(waitFor(() -> PubConst.sessionCache.get("copy_i420frame_locale_jietu") != null, 5000));
			String panel = PubConst.sessionCache.get("copy_i420frame_locale_jietu").split("####")[0];
			assertTrue(waitFor(() -> new File(panel).length() > 0, 5000));

			View start = page.findViewById(R.id.zrtBtnStart);
			// Next is only taken once the start button's tag is 1, so the countdown is run out
			// first.
			assertTrue(waitAsTimePasses(() -> "1".equals(start.getTag()), 10000));
			tap(start);
			// Next sends the peer a 2008 push and puts the app back on the waiting list.
			await(() -> peer.next("2008"));
			assertTrue(waitFor(() -> MatchRooms.waiting.containsKey(this.me), 5000));

			tap(page.findViewById(R.id.open_local_layout));
			assertTrue(waitFor(() -> top() instanceof VdoMatchIndex, 5000));
			// Opening the local layout leaves for the match index and takes me off the waiting
			// list.
			assertFalse(MatchRooms.waiting.containsKey(this.me));
		}
	}

	/** The more menu after the server's VIP check: a changed condition is stored, the share prompt shows, the next search carries it. */
	@Test
	public void conditionsChangedInTheMoreMenuGoWithTheNextSearch() throws Exception {
		try (SocketPeer peer = new SocketPeer("小林", "上海")) {
			VdoRealActvty chat = matchWith(peer);
			// Made VIP on the stub for a day, so the server's check opens the conditions dialog.
			StubServer.users.get(me).vipUntil = new Date(System.currentTimeMillis() + 24 * 3600 * 1000);
			tap(chat.callView.findViewById(R.id.zrtImgVip));
			assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MatchCondDialog, 5000));
			Dialog conditions = ShadowDialog.getLatestDialog();

			tap(conditions.findViewById(R.id.nv));
			assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExitConfirmDialog, 5000));
			// Back on the exit confirmation closes the conditions dialog, and the choice is
			// stored.
			pressBack();
			assertTrue(waitAsTimePasses(() -> !conditions.isShowing(), 5000));
			// The choice made with the nv option is stored as xingbie 1.
			assertEquals(1, MatchFileStore.loadMatchCondInfo(chat).getXingbie());

			View start = chat.callView.findViewById(R.id.zrtBtnStart);
			assertTrue(waitAsTimePasses(() -> "1".equals(start.getTag()), 10000));
			tap(start);
			assertTrue(waitFor(() -> MatchRooms.waiting.containsKey(me), 5000));
			// The stored condition goes with the next search, and the stub keeps it as JSON text.
			assertTrue(MatchRooms.conditions.get(me).contains("\"xingbie\":1"));
		}
	}

	/** The partner ends the chat (2008 from the server): the chat closes and a new one waits for a search. */
	@Test
	public void partnerLeavingEndsTheChat() throws Exception {
		try (SocketPeer peer = new SocketPeer("小林", "上海")) {
			VdoRealActvty chat = matchWith(peer);
			connect(chat, peer);
			// A 2010 from the peer ends the room; this chat finishes and a new chat screen takes
			// its place.
			peer.send("2010", null);
			assertTrue(waitFor(() -> chat.isFinishing() && top() instanceof VdoRealActvty, 5000));
			// The room under my esid is gone from the server.
			assertNull(MatchRooms.rooms.get(me));
		}
	}
}
