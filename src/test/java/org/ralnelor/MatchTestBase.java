package org.ralnelor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velnonor.world.AppTestBase;
import com.velnonor.world.R;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.zara.AzIndex;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubserver.MatchRooms;
import stubserver.RoomServer;

/** Shared steps of the match tests: from the hub to a chat with a second user played over the socket. */
abstract class MatchTestBase extends AppTestBase {

	String me;
	/** The room as the peer was told it (2005 body). */
	String peerRoom;

	/** The hub with its mask accepted and the app online. */
	AzIndex hub() throws Exception {
		AzIndex hub = launchToHub();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_friends_option));
		me = AppUtil.getMyEsid(hub);
		assertTrue(waitFor(() -> RoomServer.online.containsKey(me), 5000));
		return hub;
	}

	/** The peer waits, the app enters matching and starts: the match index gives way to the chat. */
	VdoRealActvty matchWith(SocketPeer peer) throws Exception {
		AzIndex hub = hub();
		peer.send("2003", null);
		peer.send("2005", "{}");
		assertTrue(waitFor(() -> MatchRooms.waiting.containsKey(peer.user.esid), 5000));
		tap(hub.findViewById(R.id.FILSKF));
		assertTrue(waitFor(() -> top() instanceof VdoMatchIndex, 5000));
		tap(((VdoMatchIndex) top()).matchWaitDialog.findViewById(R.id.zrtBtnStart));
		assertTrue(waitFor(() -> top() instanceof VdoRealActvty, 8000));
		Map<?, ?> room = await(() -> peer.next("2005"));
		peer.channel = (String) room.get("rtcRoomChannel");
		peerRoom = (String) room.get("body");
		return (VdoRealActvty) top();
	}

	/** The peer joins the room and answers the app's offer: the remote stream shows. */
	void connect(VdoRealActvty chat, SocketPeer peer) throws Exception {
		peer.send("2000", "initiator:0");
		await(() -> peer.nextSignal("offer"));
		await(() -> peer.nextSignal("candidate"));
		peer.send("2002", "{\"type\":\"answer\",\"sdp\":\"v=0\\r\\nm=audio 1 RTP/SAVPF 111\\r\\nm=video 1 RTP/SAVPF 100\\r\\n\"}");
		peer.send("2002", "{\"type\":\"candidate\",\"label\":0,\"id\":\"audio\",\"candidate\":\"candidate:1 1 udp 1 127.0.0.1 50000 typ host\"}");
		assertTrue(waitAsTimePasses(() -> chat.canReport, 8000));
	}

	/**
	 * Like waitFor, with the app's clock running on meanwhile (the main looper is paused, so its clock moves
	 * only when told: 100 ms a round), for what the app does after a delay.
	 */
	boolean waitAsTimePasses(BooleanSupplier condition, long millis) throws InterruptedException {
		return waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		}, millis);
	}

	/** What the peer receives, while the app runs. */
	Map<?, ?> await(Supplier<Map<?, ?>> received) throws InterruptedException {
		List<Map<?, ?>> got = new ArrayList<Map<?, ?>>();
		assertTrue(waitFor(() -> got.add(received.get()) && got.get(got.size() - 1) != null, 8000));
		return got.get(got.size() - 1);
	}
}
