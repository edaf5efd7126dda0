/*
 * The trial part of the socket server replacement (RoomServer's 2005 when zhi_tiao is need_tiyan_fake, sent from
 * a partner's home): a user's first asks get a placeholder video to play as the partner (2022 naming a file that
 * the HTTPS server serves); after those, 2023: allowed while the user has paid choose days, else the pay prompt.
 */
package stubserver;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class FakeVideos {

	/** Trial videos each user may watch. */
	public static final int FREE_TRIALS = 1;
	/** The folder under the server URL that serves the placeholder video. */
	public static final String DIR = "fake_vdo/";
	private static final Gson gson = new Gson();

	private FakeVideos() {
	}

	/** The bytes served: the app's own asset, or the file that the property stub.fake.video names. */
	static byte[] video() throws Exception {
		Path file = Paths.get(System.getProperty("stub.fake.video", "src/main/assets/match.mp4"));
		return Files.readAllBytes(file);
	}

	/** Whether a 2005 body asks for the trial video rather than a random partner. */
	static boolean wanted(String body) {
		try {
			return "need_tiyan_fake".equals(gson.fromJson(body, Map.class).get("zhi_tiao"));
		} catch (Exception e) {
			return false;
		}
	}

	/** 2022 with a room naming the video while the user has trials left, else 2023 per the paid choose days. */
	static void answer(String esid) {
		StubServer.User user = StubServer.users.get(esid);
		if (user != null && user.fakeTrials < FREE_TRIALS) {
			user.fakeTrials++;
			String channel = UUID.randomUUID().toString();
			Map<String, Object> room = new LinkedHashMap<String, Object>();
			room.put("token", channel);
			room.put("channel", channel);
			room.put("room_key", channel);
			room.put("me", esid);
			room.put("initiator", 0);
			room.put("match_state", "match_ok");
			room.put("pc_config", "{\"iceServers\": []}");
			room.put("pc_constraints", "{\"optional\": []}");
			room.put("media_constraints", "{\"audio\": true, \"video\": true}");
			room.put("offer_constraints", "{\"optional\": [], \"mandatory\": {}}");
			room.put("baseMcCount", String.valueOf(RoomServer.matchCount));
			room.put("zhi_tiao", "need_tiyan_fake");
			room.put("fakeVdoUrl", DIR + "match.mp4");
			RoomServer.push(esid, "2022", room, channel);
			return;
		}
		boolean paid = user != null && user.chooseDays > 0;
		Map<String, Object> coin = new LinkedHashMap<String, Object>();
		coin.put("user_id", user == null ? null : user.id);
		coin.put("balance", user == null ? 0 : user.coins);
		coin.put("is_ok", paid ? "ok" : "no");
		coin.put("status", paid ? "" : "免费体验已用完, 开通挑选伙伴服务后才能和TA视频!");
		coin.put("device_id", "1");
		RoomServer.push(esid, "2023", coin, null);
	}
}
