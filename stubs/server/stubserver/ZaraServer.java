/*
 * Replacement of the zara service (see README): JSON-RPC 2.0 over HTTPS on a free port of 127.0.0.1 (login,
 * randomMatch) and the STOMP broker that login names (plain TCP on a free port of 127.0.0.1, NUL-ended frames).
 * login gives a user of StubServer's records a token, the broker's login and passcode. randomMatch pairs two
 * callers on one new channel, each with its own client id; the later caller makes the offer. The broker answers
 * CONNECT with a login's token with CONNECTED, keeps SUBSCRIBEs with their "sender-id <> '...'" selector,
 * delivers each SEND as MESSAGE to the channel's other subscribers (or keeps it for them until it expires) and
 * ends the session on DISCONNECT.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public final class ZaraServer {

	/** One broker connection: the user id it connected as and its subscriptions by id. */
	static final class Session {
		final Socket socket;
		volatile String login;
		final Map<String, Sub> subs = new ConcurrentHashMap<String, Sub>();

		Session(Socket socket) {
			this.socket = socket;
		}

		synchronized void send(String frame) {
			try {
				OutputStream out = socket.getOutputStream();
				out.write((frame + "\0").getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (Exception e) {
				close(this);
			}
		}
	}

	/** A subscription: whose, its id, its channel and the sender its selector leaves out. */
	record Sub(Session session, String id, String destination, String notFrom) {
	}

	/** A SEND: its channel, sender, body, expiry time (0: none) and session. */
	record Message(String destination, String sender, String body, long expires, Session from) {
	}

	private static final Gson gson = new Gson();
	private static final Pattern SELECTOR = Pattern.compile("sender-id\\s*<>\\s*'([^']*)'");
	/** The token of each user id that logged in: the broker's login and passcode. */
	static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	static final List<Session> sessions = new ArrayList<Session>();
	/** The subscriptions of each channel, and the messages kept for subscribers yet to come. */
	static final Map<String, List<Sub>> channels = new HashMap<String, List<Sub>>();
	static final Map<String, List<Message>> kept = new HashMap<String, List<Message>>();
	/** The caller waiting for a partner; its answer comes when the next one asks. */
	private static CompletableFuture<Map<String, Object>> waiting;
	private static String brokerUri;
	private static long nextMessage;

	private ZaraServer() {
	}

	/** Starts the broker and the JSON-RPC server; returns the latter's address. */
	static String start(SSLContext ssl) throws Exception {
		ServerSocket broker = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		brokerUri = "tcp://127.0.0.1:" + broker.getLocalPort();
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Session session = new Session(broker.accept());
					Thread reader = new Thread(() -> serve(session));
					reader.setDaemon(true);
					reader.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/rpc", ZaraServer::rpc);
		https.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		https.start();
		return "https://127.0.0.1:" + https.getAddress().getPort() + "/rpc";
	}

	static int brokerPort() {
		return Integer.parseInt(brokerUri.substring(brokerUri.lastIndexOf(':') + 1));
	}

	/** Whether the user id has a session CONNECTED to the broker. */
	public static synchronized boolean connected(String userId) {
		return sessions.stream().anyMatch(s -> userId.equals(s.login));
	}

	/** How many subscribe to the channel now. */
	public static synchronized int subscribers(String channel) {
		return channels.getOrDefault(channel, List.of()).size();
	}

	public static synchronized boolean someoneWaits() {
		return waiting != null;
	}

	private static void rpc(HttpExchange ex) {
		try {
			Map<?, ?> req = gson.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
			Object params = req.get("params");
			String method = String.valueOf(req.get("method"));
			System.out.println("zara: " + method);
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("jsonrpc", "2.0");
			reply.put("id", req.get("id"));
			try {
				switch (method) {
				case "login":
					reply.put("result", login(params instanceof Map ? ((Map<?, ?>) params).get("esid") : null));
					break;
				case "randomMatch":
					reply.put("result", randomMatch());
					break;
				default:
					reply.put("error", Map.of("code", -32601, "message", "Method not found"));
				}
			} catch (IllegalStateException e) {
				reply.put("error", Map.of("code", -32000, "message", e.getMessage()));
			}
			byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	/** LoginResponse's result: the user's id and a new token, which are the broker's login and passcode. */
	private static Map<String, Object> login(Object esid) {
		StubServer.User user = StubServer.users.get(String.valueOf(esid));
		if (user == null) {
			throw new IllegalStateException("unknown user");
		}
		String userId = String.valueOf(user.id);
		String token = UUID.randomUUID().toString();
		tokens.put(userId, token);
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("userId", userId);
		result.put("token", token);
		result.put("iceServers", List.of());
		result.put("stompBrokerInfo", Map.of("uri", brokerUri, "login", userId, "passcode", token));
		return result;
	}

	/** MatchResponse's result, once a second caller comes (or an error after 30 s alone). */
	private static Map<String, Object> randomMatch() throws Exception {
		CompletableFuture<Map<String, Object>> mine;
		synchronized (ZaraServer.class) {
			if (waiting != null) {
				String channel = UUID.randomUUID().toString();
				waiting.complete(match(channel, false));
				waiting = null;
				return match(channel, true);
			}
			mine = waiting = new CompletableFuture<Map<String, Object>>();
		}
		try {
			return mine.get(30, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			synchronized (ZaraServer.class) {
				if (!mine.isDone()) {
					waiting = null;
					throw new IllegalStateException("no partner");
				}
			}
			return mine.get();
		}
	}

	private static Map<String, Object> match(String channel, boolean initiator) {
		Map<String, Object> signaling = new LinkedHashMap<String, Object>();
		signaling.put("channelId", channel);
		signaling.put("clientId", UUID.randomUUID().toString());
		signaling.put("initiator", initiator);
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("matchId", channel);
		result.put("signalingInfo", signaling);
		result.put("updatedItems", List.of());
		return result;
	}

	private static void serve(Session session) {
		try (InputStream in = new BufferedInputStream(session.socket.getInputStream())) {
			ByteArrayOutputStream frame = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) >= 0) {
				if (b != 0) {
					frame.write(b);
				} else if (!frame(session, frame.toString(StandardCharsets.UTF_8).replaceFirst("^[\r\n]+", ""))) {
					break;
				} else {
					frame.reset();
				}
			}
		} catch (Exception e) {
			System.out.println("broker: " + e);
		} finally {
			close(session);
		}
	}

	private static synchronized void close(Session session) {
		sessions.remove(session);
		for (Sub sub : session.subs.values()) {
			channels.getOrDefault(sub.destination(), new ArrayList<Sub>()).remove(sub);
		}
		session.subs.clear();
		try {
			session.socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Handles one frame; false ends the session. */
	private static synchronized boolean frame(Session session, String text) {
		if (text.isEmpty()) {
			return true; // a heart-beat
		}
		int split = text.indexOf("\n\n");
		String[] lines = (split < 0 ? text : text.substring(0, split)).split("\r?\n");
		String body = split < 0 ? "" : text.substring(split + 2);
		Map<String, String> h = new HashMap<String, String>();
		for (int i = 1; i < lines.length; i++) {
			int colon = lines[i].indexOf(':');
			if (colon > 0) {
				h.putIfAbsent(lines[i].substring(0, colon), lines[i].substring(colon + 1));
			}
		}
		String command = lines[0].trim();
		System.out.println("broker: " + command + " from " + session.login);
		if ("CONNECT".equals(command) || "STOMP".equals(command)) {
			if (h.get("login") == null || !Objects.equals(tokens.get(h.get("login")), h.get("passcode"))) {
				session.send("ERROR\nmessage:bad login or passcode\n\n");
				return false;
			}
			session.login = h.get("login");
			sessions.add(session);
			session.send("CONNECTED\nversion:1.2\nserver:stub\n\n");
			return true;
		}
		if (session.login == null) {
			session.send("ERROR\nmessage:not connected\n\n");
			return false;
		}
		switch (command) {
		case "SUBSCRIBE":
			subscribe(session, h);
			break;
		case "UNSUBSCRIBE":
			Sub gone = session.subs.remove(String.valueOf(h.get("id")));
			if (gone != null) {
				channels.get(gone.destination()).remove(gone);
			}
			break;
		case "SEND":
			send(new Message(h.get("destination"), h.get("sender-id"), body,
					h.containsKey("expires") ? Long.parseLong(h.get("expires").trim()) : 0, session));
			break;
		case "DISCONNECT":
			receipt(session, h);
			return false;
		default:
			session.send("ERROR\nmessage:unknown command " + command + "\n\n");
			return true;
		}
		receipt(session, h);
		return true;
	}

	private static void receipt(Session session, Map<String, String> h) {
		if (h.containsKey("receipt")) {
			session.send("RECEIPT\nreceipt-id:" + h.get("receipt") + "\n\n");
		}
	}

	/** A new subscription, which gets the messages kept for its channel that its selector lets through. */
	private static void subscribe(Session session, Map<String, String> h) {
		Matcher selector = SELECTOR.matcher(String.valueOf(h.get("selector")));
		Sub sub = new Sub(session, String.valueOf(h.get("id")), h.get("destination"), selector.find() ? selector.group(1) : null);
		session.subs.put(sub.id(), sub);
		channels.computeIfAbsent(sub.destination(), d -> new ArrayList<Sub>()).add(sub);
		for (Iterator<Message> it = kept.getOrDefault(sub.destination(), new ArrayList<Message>()).iterator(); it.hasNext();) {
			Message m = it.next();
			if (m.expires() > 0 && m.expires() < System.currentTimeMillis()) {
				it.remove();
			} else if (deliver(sub, m)) {
				it.remove();
			}
		}
	}

	/** To the channel's other subscribers, or kept for them. */
	private static void send(Message m) {
		boolean delivered = false;
		for (Sub sub : channels.getOrDefault(m.destination(), List.of())) {
			delivered |= deliver(sub, m);
		}
		if (!delivered) {
			kept.computeIfAbsent(m.destination(), d -> new ArrayList<Message>()).add(m);
		}
	}

	private static boolean deliver(Sub sub, Message m) {
		if (sub.notFrom() != null ? sub.notFrom().equals(m.sender()) : sub.session() == m.from()) {
			return false;
		}
		sub.session().send("MESSAGE\ndestination:" + m.destination() + "\nmessage-id:" + (++nextMessage) + "\nsubscription:"
				+ sub.id() + "\nsender-id:" + m.sender() + "\ncontent-length:" + m.body().getBytes(StandardCharsets.UTF_8).length
				+ "\n\n" + m.body());
		return true;
	}
}
