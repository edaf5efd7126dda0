/*
 * Tests the messages list, reached from the hub through my home's exitlist_btn. stored puts
 * messages straight into the user's server record, newest first at index 0. The tests then reload
 * the list by pull-down or by a tap, and check the counts, the paging and which screen each
 * message opens. In the second test a Peer leaves the messages instead, by following the user and
 * ringing, then stopping, a call.
 */
package com.velnonor.world.actvty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.velnonor.world.AppTestBase;
import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.zara.AzIndex;
import com.velnonor.world.zara.ZaraWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.RoomServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MsgListTest extends AppTestBase {

	StubServer.User me;

	/** From the hub (launched if not yet) through my home to the messages. */
	MsgList toMessages() throws Exception {
		// A hub already on top is reused, so a test can set up me before coming here; the dialog
		// is answered either way.
		AzIndex hub = top() instanceof AzIndex ? (AzIndex) top() : launchToHub();
		tap(showingDialog().findViewById(R.id.share_friends_option));
		me = StubServer.users.get(AppUtil.getMyEsid(hub));
		tap(hub.findViewById(R.id.VDOA6P));
		assertTrue(waitFor(() -> top() instanceof MyHomeActvty, 10000));
		tap(top().findViewById(R.id.exitlist_btn));
		assertTrue(waitFor(() -> top() instanceof MsgList, 10000));
		return (MsgList) top();
	}

	/** A message stored for me, newest first, as the server keeps them. */
	void stored(int fromUid, String content, String url) {
		StubServer.Msg m = new StubServer.Msg();
		m.fr_uid = fromUid;
		// Type 1 with fr_uid 0 and a url opens a web page, while a friend's uid without a url
		// opens that friend's home, as listsRefreshesAndOpensMessages checks.
		m.msg_type = 1;
		m.msg_cnt = content;
		m.msg_url = url;
		// Inserting at index 0 keeps the newest first, so a message stored later becomes row 0.
		me.msgs.add(0, m);
	}

	@Test
	public void listsRefreshesAndOpensMessages() throws Exception {
		AzIndex hub = launchToHub();
		me = StubServer.users.get(AppUtil.getMyEsid(hub));
		StubServer.User friend = StubServer.newUser();
		stored(friend.id, "来自好友", null);
		MsgList list = toMessages();
		assertTrue(waitFor(() -> list.adapter.getCount() == 1, 10000));

		stored(0, "系统通知", "s/notice.jsp");
		pullDown(list.listView);
		// A refresh keeps pageNumber at 1, and the server has marked the newest message with
		// status 1.
		assertTrue(waitFor(() -> list.adapter.getCount() == 2, 10000));
		assertEquals(1, list.pageNumber);
		assertEquals(1, me.msgs.get(0).status);

		ListView rows = list.listView.getRefreshableView();
		tap(list.adapter.getView(0, null, rows).findViewById(R.id.msg_item_relative_layout));
		assertTrue(waitFor(() -> top() instanceof ZaraWebActivity, 10000));
		// The page link is the message url with the user's esid added as a query.
		assertTrue(top().getIntent().getStringExtra("link_go_page").startsWith("s/notice.jsp?esid=" + me.esid));
		// Finishing the web page brings the list back for the second row.
		top().finish();
		tap(list.adapter.getView(1, null, rows).findViewById(R.id.msg_item_relative_layout));
		assertTrue(waitFor(() -> top() instanceof HuoBanHomeActvty, 10000));
		assertEquals(String.valueOf(friend.id), top().getIntent().getStringExtra("user_id"));
	}

	@Test
	public void aFollowAndAGivenUpCallLeaveMessages() throws Exception {
		try (Peer peer = new Peer("Ivy")) {
			String mine = AppUtil.getMyEsid(launchToHub());
			assertTrue(waitFor(() -> RoomServer.online.containsKey(mine), 10000));
			// The peer's 2020 leaves the type 3 message checked below; its 2012 brings up
			// ReceiveVdoCall, and its 2018 closes it, leaving the type 1 message.
			peer.send("2020", Map.of("huobanEsid", mine), null);
			peer.send("2012", Map.of("duifangEsid", mine, "state", 0), null);
			assertTrue(waitFor(() -> top() instanceof ReceiveVdoCall, 10000));
			peer.send("2018", Map.of("duifangEsid", mine, "state", 5), null);
			assertTrue(waitFor(() -> top() instanceof AzIndex, 10000));
			MsgList list = toMessages();
			assertTrue(waitFor(() -> list.adapter.getCount() == 2, 10000));
			// The call's message is the newer one, so it is row 0.
			assertEquals("1", list.adapter.items.get(0).getType());
			assertEquals("Ivy 给您打过视频电话", list.adapter.items.get(0).getContent());
			assertEquals("3", list.adapter.items.get(1).getType());
			assertEquals(String.valueOf(peer.user.id), list.adapter.items.get(1).getFrUid());
		}
	}

	@Test
	public void loadMoreAsksForTheNextPage() throws Exception {
		MsgList list = toMessages();
		// The empty hint shows first, since no messages are stored yet.
		assertTrue(waitFor(() -> list.findViewById(R.id.no_msg_hint_text).getVisibility() == View.VISIBLE, 10000));
		for (int i = 1; i <= 12; i++) {
			stored(0, "通知" + i, "s/n" + i + ".jsp");
		}
		// Tapping the hint's refresh text loads the next page rather than the first.
		tap(list.findViewById(R.id.no_message_pull_to_refresh_txt));
		assertTrue(waitFor(() -> list.adapter.getCount() == 2, 10000));
		assertEquals(2, list.pageNumber);
		assertEquals(View.VISIBLE, list.listView.getVisibility());
		// Twelve are stored newest first, and page 2 holds only two of them, so a page is ten
		// messages and page 2 starts at 通知2.
		assertEquals("通知2", list.adapter.items.get(0).getContent());
	}
}
