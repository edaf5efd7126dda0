/*
 * Replacement of the app's servers (see README): the HTTPS JSON API (s/ajax.jsp, mp_config.jsp) on a free
 * port of 127.0.0.1, the socket server (RoomServer) and the zara service (ZaraServer), with the self-signed localhost certificate that the build makes (system property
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts once per JVM: it loads the PKCS12 key store, serves HTTPS on a free local port, starts
 * the socket and zara servers on the same TLS context, and publishes their addresses as system
 * properties. Each request merges query and body fields (a body field overwrites a query field of
 * the same name); paths under the trial-video folder get raw bytes, mp_config.jsp the zara
 * setting, and other paths of the root context go to ajax by req_method, holding the class lock
 * that RoomServer also takes. Replies carry return_code "0", "1" with a message, or "2" for an
 * unknown method.
 */
public final class StubServer {

	/** Form fields whose value is JSON sent as is: the value runs to the end of the body. */
	private static final List<String> JSON_FIELDS = List.of("paramJson", "gson_str", "locationInfoJson");

	/** Prices in cents: a direct-video invite and a month of VIP. */
	public static final int DIRECT_VDO_PRICE = 100, MONTH_VIP_PRICE = 3000;

	/** The server's record of the newest client release (VersionUpdate), answered to version_check. */
	public static final Map<String, String> latestVersion = new LinkedHashMap<String, String>(
			Map.of("version_code", "1", "version_name", "1.0", "must_update", "0"));

	/** Partners per page of load_zhubo_list, newest first. */
	public static final int ZHUBO_PAGE = 10;

	/** The server's own setting for mp_config.jsp's enable_zara (ZaraServer); the environment's ENABLE_ZARA to start with. */
	public static volatile String enableZara = System.getenv().getOrDefault("ENABLE_ZARA", "0");

	public static final class User {
		public int id;
		public String esid;
		public String location;
		public final List<String> installLogs = new ArrayList<String>();
		public String nick;
		public String email;
		public String mobile;
		public String pwd;
		public Date birthday;
		public Integer sex;
		/** Head pictures: path to bytes, in upload order. */
		public final Map<String, byte[]> heads = new LinkedHashMap<String, byte[]>();
		/** Head pictures uploaded so far: the next is named by one more, so no name comes back after a delete. */
		public int headsMade;
		/** Coins in cents, paid days left and the matches and follows made; changed only by the server. */
		public int coins;
		public int randomDays;
		public int chooseDays;
		public int matches;
		/** Trial videos watched (FakeVideos). */
		public int fakeTrials;
		/** Month VIP paid up to this time (null: never). */
		public Date vipUntil;
		public final List<String> follows = new ArrayList<String>();
		/** The esids of those who reported this user (jubao_sb). */
		public final List<String> reports = new ArrayList<String>();
		public final List<Msg> msgs = new ArrayList<Msg>();
	}

	/** A message to a user (UserMsg). */
	public static final class Msg {
		public int id;
		public int fr_uid;
		public String msg_url;
		public String msg_cnt;
		public int msg_type;
		public int status;
		public Date create_time = new Date();
	}

	/** Stores a message for the user and tells the user over the socket. */
	public static synchronized Msg addMsg(User to, int fromUid, int type, String content, String url) {
		Msg m = new Msg();
		m.id = to.msgs.size() + 1;
		m.fr_uid = fromUid;
		m.msg_type = type;
		m.msg_cnt = content;
		m.msg_url = url;
		to.msgs.add(0, m);
		RoomServer.push(to.esid, "2025", null, null);
		return m;
	}

	/** A new user with a new esid. */
	public static synchronized User newUser() {
		User u = new User();
		u.id = nextUserId++;
		u.esid = SessionId.createLogonId(u.id, null, null);
		users.put(u.esid, u);
		return u;
	}

	static User byId(String id) {
		for (User u : users.values()) {
			if (String.valueOf(u.id).equals(id)) {
				return u;
			}
		}
		return null;
	}

	/** MyInfoVo as the app reads login_vo_info. */
	static Map<String, Object> myInfo(User u) {
		Map<String, Object> vo = new LinkedHashMap<String, Object>();
		vo.put("user_id", u.id);
		vo.put("my_esid", u.esid);
		vo.put("account", u.mobile);
		vo.put("nick_name", u.nick);
		vo.put("bind_email", u.email);
		vo.put("bind_mobile", u.mobile);
		vo.put("user_sex", u.sex);
		vo.put("status", 1);
		vo.put("src_type", 1);
		if (!u.heads.isEmpty()) {
			String first = u.heads.keySet().iterator().next();
			vo.put("head_path", first);
			vo.put("head_byte_arr", u.heads.get(first));
		}
		return vo;
	}

	/** UserBaseInfo as the app reads user_base_info_json. */
	static Map<String, Object> baseInfo(User u) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("id", u.id);
		info.put("user_id", u.id);
		info.put("account", u.mobile);
		info.put("nick_name", u.nick);
		info.put("sex_type", u.sex);
		info.put("bind_email", u.email);
		info.put("bind_mobile", u.mobile);
		info.put("berthday", u.birthday);
		info.put("berthdayStr", u.birthday == null ? null : new SimpleDateFormat("yyyy/MM/dd").format(u.birthday));
		List<String> icons = new ArrayList<String>(u.heads.keySet());
		info.put("headIconList", icons);
		info.put("firstHeadIcon", icons.isEmpty() ? null : icons.get(0));
		return info;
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
		https.createContext("/head/", StubServer::picture);
		https.start();
		System.setProperty("serverUrl", "https://127.0.0.1:" + https.getAddress().getPort() + "/");
		System.setProperty("imgUrl", System.getProperty("serverUrl"));
		System.setProperty("host", "127.0.0.1");
		System.setProperty("port", String.valueOf(RoomServer.start(ssl)));
		System.setProperty("zaraUrl", ZaraServer.start(ssl));
		System.setProperty("stompHost", "127.0.0.1");
		System.setProperty("stompPort", String.valueOf(ZaraServer.brokerPort()));
	}

	private static void handle(HttpExchange ex) {
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			ex.getRequestBody().transferTo(body);
			Map<String, String> p = new LinkedHashMap<String, String>();
			parse(ex.getRequestURI().getRawQuery(), p);
			parse(body.toString(StandardCharsets.UTF_8), p);
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/" + FakeVideos.DIR)) {
				System.out.println("server: " + path.substring(1));
				byte[] video = FakeVideos.video();
				ex.sendResponseHeaders(200, video.length);
				try (OutputStream os = ex.getResponseBody()) {
					os.write(video);
				}
				return;
			}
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

	/** The picture host (imgUrl): the head picture that a user holds under the path, else 404. */
	private static void picture(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		byte[] picture = null;
		synchronized (StubServer.class) {
			System.out.println("server: " + path);
			for (User u : users.values()) {
				picture = picture == null ? u.heads.get(path) : picture;
			}
		}
		if (picture == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.sendResponseHeaders(200, picture.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(picture);
		}
	}

	/** Splits a form: a JSON field, which the app sends as is, takes the rest of the text; other values are URL-decoded. */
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
			into.put(key, JSON_FIELDS.contains(key) ? form.substring(eq + 1, end) : URLDecoder.decode(form.substring(eq + 1, end), StandardCharsets.UTF_8));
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
			User u = newUser();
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
			data.putAll(latestVersion);
			return ok(data);
		case "report_location":
			if (me == null) {
				return reply("1", "unknown user", data);
			}
			me.location = p.get("locationInfoJson");
			return ok(data);
		case "match_login": {
			String account = p.get("account");
			for (User u : users.values()) {
				if (u.pwd != null && account != null && (account.equals(u.mobile) || account.equals(u.email) || account.equals(u.nick))) {
					if (!u.pwd.equals(p.get("pwd"))) {
						return reply("1", "密码错误!", data);
					}
					data.put("login_vo_info", gson.toJson(myInfo(u)));
					return ok(data);
				}
			}
			return reply("1", "账号不存在!", data);
		}
		case "user_bind_info": {
			Map<?, ?> param = gson.fromJson(p.get("paramJson"), Map.class);
			if (me == null && param.get("mobile") != null && param.get("loginPwd") != null) {
				me = newUser();
			} else if (me == null) {
				return reply("1", "请重新登录!", data);
			}
			String mobile = (String) param.get("mobile");
			for (User u : users.values()) {
				if (u != me && mobile != null && mobile.equals(u.mobile)) {
					return reply("1", "该手机号已被注册!", data);
				}
			}
			if (param.get("loginPwd") != null && (me.pwd == null || me.pwd.isEmpty() || me.pwd.equals(param.get("oldPwd")))) {
				me.pwd = (String) param.get("loginPwd");
			}
			if (param.get("nickName") != null) {
				me.nick = (String) param.get("nickName");
			}
			if (param.get("emailAddr") != null) {
				me.email = (String) param.get("emailAddr");
			}
			if (mobile != null) {
				me.mobile = mobile;
			}
			if (param.get("headFileArr") != null) {
				me.heads.put("head/" + me.id + "_" + ++me.headsMade + ".jpg", gson.fromJson(gson.toJson(param.get("headFileArr")), byte[].class));
			}
			if (param.get("birthday") != null) {
				try {
					me.birthday = new SimpleDateFormat("yyyy-M-d").parse(((String) param.get("birthday")).trim().split("\\s+")[0]);
				} catch (Exception e) {
					return reply("1", "生日格式不正确!", data);
				}
			}
			if (param.get("userSex") != null) {
				me.sex = ((Number) param.get("userSex")).intValue();
			}
			data.put("login_vo_info", gson.toJson(myInfo(me)));
			return ok(data);
		}
		case "update_match_pwd": {
			Map<?, ?> param = gson.fromJson(p.get("paramJson"), Map.class);
			if (me == null || me.pwd == null || !me.pwd.equals(param.get("oldPwd"))) {
				return reply("1", "原密码错误!", data);
			}
			me.pwd = (String) param.get("loginPwd");
			return ok(data);
		}
		case "load_my_match_info": {
			User u = p.containsKey("my_uid") ? byId(p.get("my_uid")) : me;
			if (u == null) {
				return reply("1", "用户不存在!", data);
			}
			data.put("user_base_info_json", gson.toJson(baseInfo(u)));
			data.put("friend_count", String.valueOf(u.follows.size()));
			data.put("match_count", String.valueOf(u.matches));
			data.put("random_remain_day", String.valueOf(u.randomDays));
			data.put("choose_remain_day", String.valueOf(u.chooseDays));
			data.put("user_coin_info_json", gson.toJson(Map.of("user_id", u.id, "balance", u.coins)));
			return ok(data);
		}
		case "enter_choose_room":
			if (me == null) {
				return reply("1", "请重新登录!", data);
			}
			if (me.chooseDays > 0) {
				data.put("is_allow", "ok");
			} else {
				data.put("is_allow", "no");
				data.put("tip_msg", "挑选伙伴需要先开通服务, 是否现在开通?");
				data.put("pay_for", "choose_huoban");
			}
			return ok(data);
		case "load_zhubo_list": {
			if (me == null || me.chooseDays <= 0) {
				return reply("1", "请先开通挑选伙伴服务!", data);
			}
			boolean onlineOnly = !"2".equals(p.get("load_type"));
			int page = p.containsKey("pageNo") ? Integer.parseInt(p.get("pageNo")) : 1;
			List<User> partners = new ArrayList<User>();
			for (User u : users.values()) {
				if (u != me && u.nick != null && (!onlineOnly || RoomServer.online.containsKey(u.esid))) {
					partners.add(u);
				}
			}
			partners.sort((a, b) -> b.id - a.id);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (User u : partners.subList(Math.min(partners.size(), (page - 1) * ZHUBO_PAGE), Math.min(partners.size(), page * ZHUBO_PAGE))) {
				rows.add(baseInfo(u));
			}
			data.put("", gson.toJson(rows));
			return ok(data);
		}
		case "delete_user_head":
			if (me == null) {
				return reply("1", "请重新登录!", data);
			}
			data.put("del_row", me.heads.remove(p.get("img_path")) == null ? "0" : "1");
			return ok(data);
		case "load_my_msg": {
			if (me == null) {
				return reply("1", "请重新登录!", data);
			}
			int unread = 0;
			for (Msg m : me.msgs) {
				unread += m.status == 0 ? 1 : 0;
			}
			data.put("unread_msg_count", String.valueOf(unread));
			if ("1".equals(p.get("need_list"))) {
				int page = p.containsKey("pageNo") ? Integer.parseInt(p.get("pageNo")) : 1;
				List<Msg> list = me.msgs.subList(Math.min(me.msgs.size(), (page - 1) * 10), Math.min(me.msgs.size(), page * 10));
				data.put("msg_list", gson.toJson(list));
				for (Msg m : list) {
					m.status = 1;
				}
			}
			return ok(data);
		}
		case "jubao_sb": {
			User target = users.get(p.get("duifang_esid"));
			if (target == null || !users.containsKey(p.get("my_esid"))) {
				return reply("1", "unknown user", data);
			}
			target.reports.add(p.get("my_esid"));
			return ok(data);
		}
		case "invite_direct_vdo":
		case "pay_month_vip":
		case "load_my_coin":
		case "check_is_month_vip": {
			if (me == null) {
				return reply("1", "请重新登录!", data);
			}
			int price = "invite_direct_vdo".equals(method) ? DIRECT_VDO_PRICE : "pay_month_vip".equals(method) ? MONTH_VIP_PRICE : 0;
			if (price > 0) {
				boolean paid = me.coins >= price;
				if (paid) {
					me.coins -= price;
				}
				if (paid && price == MONTH_VIP_PRICE) {
					long from = Math.max(System.currentTimeMillis(), me.vipUntil == null ? 0 : me.vipUntil.getTime());
					me.vipUntil = new Date(from + 30L * 24 * 3600 * 1000);
				}
				data.put("pay_result", paid ? "success" : "coin_not_enough");
			}
			data.put("remain_coin", String.valueOf(me.coins));
			data.put("month_vip", me.vipUntil != null && me.vipUntil.after(new Date()) ? "1" : "0");
			return ok(data);
		}
		default:
			return reply("2", "unknown req_method " + method, data);
		}
	}
}
