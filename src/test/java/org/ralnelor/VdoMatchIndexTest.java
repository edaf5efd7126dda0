package org.ralnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.velnonor.world.R;
import com.velnonor.world.actvty.MyHomeActvty;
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
			MatchRooms.Room room = MatchRooms.rooms.get(me);
			assertEquals(peer.user.esid, room.partnerOf(me));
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
		tap(index.matchWaitDialog.findViewById(R.id.zrtImgBarButton1));
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MatchDialog, 5000));
		Dialog panel = ShadowDialog.getLatestDialog();

		tap(panel.findViewById(R.id.record_entrance));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("记录"));
		tap(panel.findViewById(R.id.leida_entrance));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("开发中"));
		tap(panel.findViewById(R.id.home_entrance));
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
		assertTrue(waitAsTimePasses(() -> MatchRooms.waiting.containsKey(me), 5000));

		pressBack();
		assertTrue(waitAsTimePasses(() -> index.isFinishing() && top() == hub, 8000));
		assertFalse(MatchRooms.waiting.containsKey(me));
	}
}
