/*
 * Plays a second user over a TLS socket to the stub server on the port named by the port system
 * property. A daemon thread parses each incoming line as JSON into a shared list. next and
 * nextSignal take the first matching entry out of that list under its lock, so each push is handed
 * out once and the others keep their order.
 */
package org.ralnelor;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import stubserver.StubServer;

/** Test helper: a second user on the socket server, writing NettyRequest lines and reading the pushes. */
final class SocketPeer implements AutoCloseable {

	final StubServer.User user = StubServer.newUser();
	private final Gson gson = new Gson();
	private final SSLSocket socket;
	private final List<Map<?, ?>> pushes = new ArrayList<Map<?, ?>>();
	/**
	 * The room channel sent with every request; it stays null until a test sets it from a 2005
	 * push.
	 */
	String channel;

	SocketPeer(String nick, String city) throws Exception {
		user.nick = nick;
		user.location = gson.toJson(Map.of("city", city));
		socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket("127.0.0.1", Integer.parseInt(System.getProperty("port")));
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				// Ends when the server closes the stream; closing the socket ends it through the
				// exception path instead.
				while ((line = in.readLine()) != null) {
					synchronized (pushes) {
						pushes.add(gson.fromJson(line, Map.class));
					}
				}
			} catch (Exception e) {
				// closed
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	void send(String function, String body) throws Exception {
		Map<String, Object> req = new LinkedHashMap<String, Object>();
		req.put("ver", "1.0");
		req.put("sessionid", user.esid);
		req.put("function", function);
		req.put("body", body);
		req.put("rtcRoomChannel", channel);
		socket.getOutputStream().write((gson.toJson(req) + "\r\n").getBytes(StandardCharsets.UTF_8));
		socket.getOutputStream().flush();
	}

	/** The first push of this function not taken yet (others stay), or null. */
	Map<?, ?> next(String function) {
		return take(push -> function.equals(push.get("function")));
	}

	/** The first relayed signalling message (2002) of this type not taken yet, or null. */
	Map<?, ?> nextSignal(String type) {
		Map<?, ?> push = take(p -> "2002".equals(p.get("function"))
				&& type.equals(gson.fromJson((String) p.get("body"), Map.class).get("type")));
		return push == null ? null : gson.fromJson((String) push.get("body"), Map.class);
	}

	private Map<?, ?> take(Predicate<Map<?, ?>> wanted) {
		synchronized (pushes) {
			for (Map<?, ?> push : pushes) {
				if (wanted.test(push)) {
					// The loop returns right after the removal, so iteration never continues over
					// the changed list.
					pushes.remove(push);
					return push;
				}
			}
		}
		return null;
	}

	@Override
	public void close() throws Exception {
		socket.close();
	}
}
