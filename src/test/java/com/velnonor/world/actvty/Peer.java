package com.velnonor.world.actvty;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stubserver.StubServer;

/** A second user on the socket, played by a test: a recorded user who sends NettyRequest lines and keeps the pushes. */
final class Peer implements AutoCloseable {

	private static final Gson gson = new Gson();
	final StubServer.User user = StubServer.newUser();
	final List<Map<?, ?>> pushes = new CopyOnWriteArrayList<Map<?, ?>>();
	private final Socket socket;

	Peer(String nick) throws Exception {
		user.nick = nick;
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			ks.load(in, "changeit".toCharArray());
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, tmf.getTrustManagers(), null);
		socket = ssl.getSocketFactory().createSocket("127.0.0.1", Integer.parseInt(System.getProperty("port")));
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					pushes.add(gson.fromJson(line, Map.class));
				}
			} catch (Exception e) {
				// closed
			}
		});
		reader.setDaemon(true);
		reader.start();
		send("2003", null, null);
	}

	/** Sends a request as this user; body is sent as its JSON text. */
	void send(String function, Object body, String channel) throws Exception {
		Map<String, Object> req = new LinkedHashMap<String, Object>();
		req.put("ver", "1.0");
		req.put("sessionid", user.esid);
		req.put("function", function);
		req.put("body", body == null ? null : gson.toJson(body));
		req.put("rtcRoomChannel", channel);
		OutputStream out = socket.getOutputStream();
		out.write((gson.toJson(req) + "\r\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/** The first push of the function received so far, or null. */
	Map<?, ?> got(String function) {
		for (Map<?, ?> push : pushes) {
			if (function.equals(push.get("function"))) {
				return push;
			}
		}
		return null;
	}

	/** The body of a received push, parsed. */
	Map<?, ?> body(String function) {
		return gson.fromJson((String) got(function).get("body"), Map.class);
	}

	@Override
	public void close() throws Exception {
		socket.close();
	}
}
