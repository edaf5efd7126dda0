/*
 * Checks how the app answers an incoming video call from a Peer, a second socket user played by
 * the test. ring brings the app online at its hub and waits until RoomServer lists its esid. It
 * then has the peer send a 2012 request naming that esid and returns the ReceiveVdoCall screen
 * that appears. The tests then tap a button or have the peer send more, and check the pushes the
 * peer received. Numbers in parsed bodies are doubles, because Gson reads JSON numbers in a Map as
 * Double.
 */
package com.velnonor.world.actvty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.Gson;
import com.velnonor.world.AppTestBase;
import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.zara.AzIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnelor.VdoRealActvty;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.RoomServer;

@RunWith(RobolectricTestRunner.class)
public class ReceiveVdoCallTest extends AppTestBase {

	/**
	 * Kept from ring so that callerGivingUpClosesTheCall can name the app's esid in the peer's
	 * request.
	 */
	AzIndex hub;

	/** The app at its hub, online; the peer calls it. */
	ReceiveVdoCall ring(Peer peer) throws Exception {
		hub = launchToHub();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_friends_option));
		// The call is sent only after RoomServer lists the app's esid as online.
		assertTrue(waitFor(() -> RoomServer.online.containsKey(AppUtil.getMyEsid(hub)), 5000));
		peer.send("2012", Map.of("duifangEsid", AppUtil.getMyEsid(hub), "state", 0), null);
		assertTrue(waitFor(() -> top() instanceof ReceiveVdoCall, 5000));
		return (ReceiveVdoCall) top();
	}

	@Test
	public void incomingCallIsAcceptedIntoTheSameRoom() throws Exception {
		try (Peer peer = new Peer("Ivy")) {
			ReceiveVdoCall call = ring(peer);
			assertEquals("Ivy", ((TextView) call.findViewById(R.id.name_value)).getText().toString());

			tap(call.findViewById(R.id.reply_img));
			assertTrue(waitFor(() -> top() instanceof VdoRealActvty, 8000));
			assertTrue(call.isFinishing());
			// Accepting must reach the peer as both a 2019 and a 2009 push. The app's
			// apprtc_init_param then has to carry the 2009 body's channel, and the session cache
			// has to hold its rtcRoomChannel.
			assertTrue(waitFor(() -> peer.got("2019") != null && peer.got("2009") != null, 5000));
			Map<?, ?> mine = new Gson().fromJson(top().getIntent().getStringExtra("apprtc_init_param"), Map.class);
			assertEquals(peer.body("2009").get("channel"), mine.get("channel"));
			assertEquals(peer.got("2009").get("rtcRoomChannel"), PubConst.sessionCache.get("room_channel_cache_key"));
			assertEquals(0.0, mine.get("initiator"));
			assertEquals(peer.user.esid, mine.get("duifangEsid"));
			assertEquals("from_direct_vdo", top().getIntent().getStringExtra("src_flag"));
		}
	}

	@Test
	public void incomingCallIsRefused() throws Exception {
		try (Peer peer = new Peer("Ole")) {
			ReceiveVdoCall call = ring(peer);
			tap(call.findViewById(R.id.hangup_img));
			assertTrue(call.isFinishing());
			assertTrue(waitFor(() -> peer.got("2013") != null, 5000));
			// Refusing answers the peer with a 2013 push whose state is 3.
			assertEquals(3.0, peer.body("2013").get("state"));
			assertFalse(top() instanceof VdoRealActvty);
		}
	}

	@Test
	public void callerGivingUpClosesTheCall() throws Exception {
		try (Peer peer = new Peer("Uma")) {
			ReceiveVdoCall call = ring(peer);
			// A 2018 request with state 5 from the caller closes the call screen and leaves the
			// hub on top.
			peer.send("2018", Map.of("duifangEsid", AppUtil.getMyEsid(hub), "state", 5), null);
			assertTrue(waitFor(call::isFinishing, 5000));
			assertTrue(top() instanceof AzIndex);
		}
	}

	@Test
	public void duringAVideoTheHubAnswersBusyByTheVisibilityState() throws Exception {
		try (Peer peer = new Peer("Rex")) {
			hub = launchToHub();
			String me = AppUtil.getMyEsid(hub);
			assertTrue(waitFor(() -> RoomServer.online.containsKey(me), 5000));
			// Marks a stream as present. The hub then answers 2012 by itself with a 2013 push and
			// no call screen: state 4 first, and state 2 after faze_check_state is set.
			PubConst.sessionCache.put("rtc_has_media_stream_data", "y");
			peer.send("2012", Map.of("duifangEsid", me, "state", 0), null);
			assertTrue(waitFor(() -> peer.got("2013") != null, 5000));
			assertEquals(4.0, peer.body("2013").get("state"));

			hub.getSharedPreferences("dysdata", 0).edit().putBoolean("faze_check_state", true).commit();
			// got returns the first matching push, so the earlier 2013 is cleared or it would be
			// read again.
			peer.pushes.clear();
			peer.send("2012", Map.of("duifangEsid", me, "state", 0), null);
			assertTrue(waitFor(() -> peer.got("2013") != null, 5000));
			assertEquals(2.0, peer.body("2013").get("state"));
			assertTrue(top() instanceof AzIndex);
		}
	}
}
