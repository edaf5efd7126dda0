package org.ralnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnonor.world.R;
import com.velnonor.world.util.ZaraUtil;
import com.velnonor.world.zara.AzIndex;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import app.chat.netty.NettyClient;
import stubserver.MatchRooms;
import stubserver.StubServer;
import stubserver.ZaraServer;

/** The zara match (enable_zara "1"): a second zara client is played by the test. */
@RunWith(RobolectricTestRunner.class)
public class VdoZaRaActvtyTest extends MatchTestBase {

	@Before
	public void zaraOn() {
		StubServer.enableZara = "1";
		NettyClient.messageQueue.clear(); // frames other tests' screens left for a broker
	}

	/** Ends the STOMP client that the test started. */
	@After
	public void zaraOff() throws Exception {
		StubServer.enableZara = "0";
		NettyClient.enqueue("bye");
		waitFor(() -> NettyClient.channel == null || !NettyClient.channel.isActive(), 3000);
		NettyClient.messageQueue.clear();
	}

	/** J23: entering matching logs in to zara; next from a chat is a zara match; next goes back to the app's matching. */
	@Test
	public void zaraMatch() throws Exception {
		try (SocketPeer peer = new SocketPeer("小林", "上海"); ZaraPeer zara = new ZaraPeer()) {
			VdoZaRaActvty chat = zaraChat(peer, zara);
			assertTrue(ZaraServer.connected(String.valueOf(StubServer.users.get(me).id)));
			View page = chat.matchView.getRootView();
			assertEquals(View.GONE, page.findViewById(R.id.pbVideoBar).getVisibility());
			TextView name = page.findViewById(R.id.focus_nick_name);
			assertTrue(waitFor(() -> "Mia".equals(name.getText().toString()), 5000));
			String city = ((TextView) page.findViewById(R.id.focus_city_name)).getText().toString();
			assertTrue(Arrays.asList(VdoZaRaActvty.cityNames).contains(city));
			assertEquals(Locale.getDefault().getLanguage(), await(() -> zara.next("peerProfile")).get("language"));

			View start = page.findViewById(R.id.zrtBtnStart);
			assertTrue(waitAsTimePasses(() -> "1".equals(start.getTag()), 10000));
			tap(start);
			assertTrue(waitFor(() -> MatchRooms.waiting.containsKey(me), 5000));
			assertTrue(waitFor(() -> ZaraServer.subscribers(zara.channel) == 1, 5000));
		}
	}

	/** The zara partner says bye: the app leaves the channel and says the partner ended. */
	@Test
	public void partnerByeLeavesTheChannel() throws Exception {
		try (SocketPeer peer = new SocketPeer("小林", "上海"); ZaraPeer zara = new ZaraPeer()) {
			zaraChat(peer, zara);
			zara.send("{\"type\":\"bye\"}");
			assertTrue(waitFor(() -> ZaraServer.subscribers(zara.channel) == 1, 5000));
			assertTrue(waitFor(() -> "对方已结束和您的视频!".equals(ShadowToast.getTextOfLatestToast()), 5000));
		}
	}

	/** No zara partner comes (the service gives up after 30 s): the chat stays and says the match failed. */
	@Test
	public void zaraMatchWithoutPartnerKeepsTheChat() throws Exception {
		try (SocketPeer peer = new SocketPeer("小林", "上海")) {
			VdoRealActvty real = matchWith(peer);
			View start = real.callView.findViewById(R.id.zrtBtnStart);
			assertTrue(waitAsTimePasses(() -> "1".equals(start.getTag()), 10000));
			tap(start);
			assertTrue(waitFor(ZaraServer::someoneWaits, 5000));
			assertTrue(waitFor(() -> "失败, 请重试!".equals(ShadowToast.getTextOfLatestToast()), 40000));
			assertEquals(real, top());
			assertFalse(real.isFinishing());
		}
	}

	/** The zara service refuses the login (the user is not in its records): the hub stays and says so. */
	@Test
	public void refusedLoginKeepsTheHub() throws Exception {
		AzIndex hub = hub();
		StubServer.users.remove(me);
		tap(hub.findViewById(R.id.FILSKF));
		assertTrue(waitFor(() -> "登录失败, 请重试!".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(hub, top());
	}

	/** From the hub to a chat, next, and a zara match with the peer (which offers): the remote stream shows. */
	private VdoZaRaActvty zaraChat(SocketPeer peer, ZaraPeer zara) throws Exception {
		VdoRealActvty real = matchWith(peer);
		View start = real.callView.findViewById(R.id.zrtBtnStart);
		assertTrue(waitAsTimePasses(() -> "1".equals(start.getTag()), 10000));
		tap(start);
		assertTrue(waitFor(ZaraServer::someoneWaits, 5000));
		zara.match();
		assertTrue(waitFor(() -> top() instanceof VdoZaRaActvty, 5000));
		VdoZaRaActvty chat = (VdoZaRaActvty) top();
		assertTrue(waitFor(() -> ZaraServer.subscribers(zara.channel) == 2, 5000));
		zara.send("{\"type\":\"offer\",\"sdp\":\"v=0\\r\\nm=audio 1 RTP/SAVPF 111\\r\\nm=video 1 RTP/SAVPF 100\\r\\n\"}");
		await(() -> zara.next("answer"));
		await(() -> zara.next("candidate"));
		zara.send("{\"type\":\"candidate\",\"label\":0,\"id\":\"audio\",\"candidate\":\"candidate:1 1 udp 1 127.0.0.1 50000 typ host\"}");
		zara.send("{\"type\":\"peerProfile\",\"simpleName\":\"Mia\",\"language\":\"zh\",\"country\":\"CN\"}");
		assertTrue(waitAsTimePasses(() -> chat.reported, 8000));
		return chat;
	}

	/** The second zara client: JSON-RPC through the app's ZaraUtil, STOMP frames on its own socket. */
	static final class ZaraPeer implements AutoCloseable {
		private final Gson gson = new Gson();
		private final Socket socket;
		private final List<String> bodies = new ArrayList<String>();
		String channel;
		private String clientId;

		ZaraPeer() throws Exception {
			Map<?, ?> broker = (Map<?, ?>) call("login", Map.of("esid", StubServer.newUser().esid)).get("stompBrokerInfo");
			URI uri = URI.create((String) broker.get("uri"));
			socket = new Socket(uri.getHost(), uri.getPort());
			Thread reader = new Thread(() -> {
				try (Scanner in = new Scanner(socket.getInputStream(), StandardCharsets.UTF_8).useDelimiter("\0")) {
					while (in.hasNext()) {
						String frame = in.next();
						if (frame.startsWith("MESSAGE")) {
							synchronized (bodies) {
								bodies.add(frame.substring(frame.indexOf("\n\n") + 2));
							}
						}
					}
				} catch (Exception e) {
					// closed
				}
			});
			reader.setDaemon(true);
			reader.start();
			frame("CONNECT\naccept-version:1.2\nlogin:" + broker.get("login") + "\npasscode:" + broker.get("passcode") + "\n\n");
		}

		private Map<?, ?> call(String method, Map<String, Object> params) {
			Map<String, Object> req = Map.of("jsonrpc", "2.0", "id", "1", "method", method, "params", params);
			return (Map<?, ?>) gson.fromJson(ZaraUtil.sendJsonRequest(gson.toJson(req)), Map.class).get("result");
		}

		/** Asks for a match and subscribes to its channel. */
		void match() throws Exception {
			Map<?, ?> signaling = (Map<?, ?>) call("randomMatch", Map.of()).get("signalingInfo");
			channel = (String) signaling.get("channelId");
			clientId = (String) signaling.get("clientId");
			frame("SUBSCRIBE\nid:1\ndestination:" + channel + "\nselector:sender-id <> '" + clientId + "'\n\n");
		}

		void send(String json) throws Exception {
			frame("SEND\ndestination:" + channel + "\nsender-id:" + clientId + "\n\n" + json);
		}

		/** The first message of this type not taken yet, or null. */
		Map<?, ?> next(String type) {
			synchronized (bodies) {
				for (String body : bodies) {
					Map<?, ?> message = gson.fromJson(body, Map.class);
					if (type.equals(message.get("type"))) {
						bodies.remove(body);
						return message;
					}
				}
			}
			return null;
		}

		private synchronized void frame(String frame) throws Exception {
			socket.getOutputStream().write((frame + "\0").getBytes(StandardCharsets.UTF_8));
			socket.getOutputStream().flush();
		}

		@Override
		public void close() throws Exception {
			socket.close();
		}
	}
}
