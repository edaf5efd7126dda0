/*
 * Replacement of the app's servers (see README): the HTTPS JSON API (s/ajax.jsp, mp_config.jsp) on a free
 * port of 127.0.0.1 and the socket server (RoomServer), with the self-signed localhost certificate that the build makes (system property
 * stub.keystore), which the app's JVM trusts through javax.net.ssl.trustStore. Every answer is computed from
 * the records below and the request.
 */
package stubserver;

import com.fennelin.session.SessionId;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

	/** Form fields whose value is JSON sent as is: the value runs to the end of the body. */
	private static final List<String> JSON_FIELDS = List.of("paramJson", "gson_str", "locationInfoJson");

	/** The server's own setting for mp_config.jsp's enable_zara. */
	public static volatile String enableZara = "0";

	public static final class User {
		public int id;
		public String esid;
		public String location;
		public final List<String> installLogs = new ArrayList<String>();
	}

	public static final Map<String, User> users = new ConcurrentHashMap<String, User>();
	private static int nextUserId = 1000;
	private static HttpsServer https;
	private static final Gson gson = new Gson();

	/** Starts the server once per JVM and points the app's settings (serverUrl, trust store) at it. */
	public static synchronized void start() throws Exception {
		if (https != null) {
			return;
		}
		String keystore = System.getProperty("stub.keystore", "target/stub-server.p12");
		System.setProperty("javax.net.ssl.trustStore", keystore);
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
		try (InputStream in = new FileInputStream(keystore)) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", StubServer::handle);
		https.start();
		System.setProperty("serverUrl", "https://127.0.0.1:" + https.getAddress().getPort() + "/");
		System.setProperty("host", "127.0.0.1");
		System.setProperty("port", String.valueOf(RoomServer.start(ssl)));
	}

	private static void handle(HttpExchange ex) {
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			ex.getRequestBody().transferTo(body);
			Map<String, String> p = new LinkedHashMap<String, String>();
			parse(ex.getRequestURI().getRawQuery(), p);
			parse(body.toString(StandardCharsets.UTF_8), p);
			String path = ex.getRequestURI().getPath();
			Object reply;
			synchronized (StubServer.class) {
				System.out.println("server: " + (path.endsWith("ajax.jsp") ? p.get("req_method") : path.substring(1)));
				reply = path.endsWith("mp_config.jsp") ? Map.of("enable_zara", enableZara) : ajax(p);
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

	/** Splits a form that the app does not URL-encode; a JSON field takes the rest of the text. */
	static void parse(String form, Map<String, String> into) {
		if (form == null) {
			return;
		}
		int at = 0;
		while (at < form.length()) {
			int eq = form.indexOf('=', at);
			int amp = form.indexOf('&', at);
			if (eq < 0 || (amp >= 0 && amp < eq)) {
				at = amp < 0 ? form.length() : amp + 1;
				continue;
			}
			String key = form.substring(at, eq);
			int end = JSON_FIELDS.contains(key) || amp < 0 ? form.length() : amp;
			into.put(key, form.substring(eq + 1, end));
			at = end + 1;
		}
	}

	private static Map<String, Object> reply(String code, String desc, Map<String, String> data) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("return_code", code);
		r.put("return_desc", desc);
		r.put("data_map", data);
		return r;
	}

	private static Map<String, Object> ok(Map<String, String> data) {
		return reply("0", "", data);
	}

	private static Map<String, Object> ajax(Map<String, String> p) {
		String method = String.valueOf(p.get("req_method"));
		User me = p.get("esid") == null ? null : users.get(p.get("esid"));
		Map<String, String> data = new LinkedHashMap<String, String>();
		switch (method) {
		case "generateUID": {
			User u = new User();
			u.id = nextUserId++;
			u.esid = SessionId.createLogonId(u.id, null, null);
			users.put(u.esid, u);
			data.put("esid", u.esid);
			data.put("user_id", String.valueOf(u.id));
			return ok(data);
		}
		case "install_log": {
			Map<?, ?> log = gson.fromJson(p.get("gson_str"), Map.class);
			User u = log == null ? null : users.get(String.valueOf(log.get("esid")));
			if (u == null) {
				return reply("1", "unknown install", data);
			}
			u.installLogs.add(p.get("gson_str"));
			return ok(data);
		}
		case "check_device":
			data.put("check_result", me == null ? "unknown" : me.installLogs.isEmpty() ? "no_install_log" : "ok");
			return ok(data);
		case "version_check":
			data.put("version_code", "1");
			data.put("version_name", "1.0");
			data.put("must_update", "0");
			return ok(data);
		case "report_location":
			if (me == null) {
				return reply("1", "unknown user", data);
			}
			me.location = p.get("locationInfoJson");
			return ok(data);
		default:
			return reply("2", "unknown req_method " + method, data);
		}
	}
}
