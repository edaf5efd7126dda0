/*
 * Replacement of the app's TLS socket server (see README): one UTF-8 JSON line per message, NettyRequest in,
 * NettyResponse out (body as a JSON string, rtcRoomChannel set). It binds each connection to the esid of its
 * messages and keeps who is online; its answers come from that state and StubServer's records.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * A daemon accept thread gives each connection its own daemon reader, which handles each non-blank
 * line as JSON until the stream ends or a trimmed line is bye in any case. Handling holds the
 * StubServer class lock shared with the HTTPS API; 2006 and 2010 reach the match rooms only when
 * the sender is in no direct room. A closing reader drops its esid from online, and from the match
 * rooms, only if online still maps it to this connection.
 */
public final class RoomServer {

	/** One client connection. */
	static final class Conn {
		final Socket socket;
		volatile String esid;

		Conn(Socket socket) {
			this.socket = socket;
		}

		synchronized void send(Map<String, Object> response) {
			try {
				OutputStream out = socket.getOutputStream();
				out.write((gson.toJson(response) + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (Exception e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static final Gson gson = new Gson();
	/** Who is online: esid to its connection. */
	public static final Map<String, Conn> online = new ConcurrentHashMap<String, Conn>();
	/** Matches made so far (the 2021 counts). */
	static long matchCount;

	/** Listens on a free port of 127.0.0.1 and returns it. */
	static int start(SSLContext ssl) throws Exception {
		SSLServerSocket server = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket(0, 50,
				InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Conn conn = new Conn(server.accept());
					Thread reader = new Thread(() -> serve(conn));
					reader.setDaemon(true);
					reader.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		return server.getLocalPort();
	}

	private static void serve(Conn conn) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.socket.getInputStream(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().equalsIgnoreCase("bye")) {
					break;
				}
				if (!line.isBlank()) {
					handle(conn, gson.fromJson(line, Map.class));
				}
			}
		} catch (Exception e) {
			System.out.println("socket: " + e);
		} finally {
			if (conn.esid != null && online.remove(conn.esid, conn)) {
				synchronized (StubServer.class) {
					MatchRooms.gone(conn.esid);
				}
			}
			conn.close();
		}
	}

	static Map<String, Object> response(String function, Object body, String channel) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("ver", "1.0");
		r.put("function", function);
		r.put("body", body == null || body instanceof String ? body : gson.toJson(body));
		r.put("responseCode", 0);
		r.put("rtcRoomChannel", channel);
		return r;
	}

	/** Sends a push to the user if online; false if not. */
	public static boolean push(String esid, String function, Object body, String channel) {
		Conn conn = esid == null ? null : online.get(esid);
		if (conn == null) {
			return false;
		}
		System.out.println("socket push " + function + " -> " + esid);
		conn.send(response(function, body, channel));
		return true;
	}

	private static void handle(Conn conn, Map<?, ?> req) {
		String esid = (String) req.get("sessionid");
		String function = String.valueOf(req.get("function"));
		String channel = (String) req.get("rtcRoomChannel");
		System.out.println("socket: " + function + " from " + esid);
		if (esid != null && !esid.isEmpty() && !esid.equals(conn.esid)) {
			if (conn.esid != null) {
				online.remove(conn.esid, conn);
			}
			conn.esid = esid;
			online.put(esid, conn);
		}
		synchronized (StubServer.class) {
			if (("2006".equals(function) || "2010".equals(function)) && DirectRooms.leave(esid)) {
				return;
			}
			switch (function) {
			case "2012":
			case "2015":
			case "2017":
			case "2018":
				DirectRooms.handle(esid, function, req);
				break;
			case "2003":
				MatchRooms.stopSearching(esid, channel);
				break;
			case "2005":
				if (FakeVideos.wanted((String) req.get("body"))) {
					FakeVideos.answer(esid);
				} else {
					MatchRooms.search(esid, (String) req.get("body"));
				}
				break;
			case "2000":
				MatchRooms.join(esid);
				break;
			case "2002":
				MatchRooms.relay(esid, (String) req.get("body"));
				break;
			case "2006":
			case "2010":
				MatchRooms.hangUp(esid);
				break;
			case "2020":
				MatchRooms.follow(esid, (String) req.get("body"));
				break;
			default:
				break;
			}
		}
	}
}
