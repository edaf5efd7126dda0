/*
 * Direct calls of the socket server (see RoomServer): a call is a direct room (channel, caller, callee) from the
 * invite (2012) until it is refused (2017), cancelled (2018) or left (2006); the answer (2015) puts both in it.
 */
package stubserver;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class DirectRooms {

	/** One direct call. */
	public static final class Room {
		public final String channel = UUID.randomUUID().toString();
		public final String caller;
		public final String callee;
		public volatile boolean answered;

		Room(String caller, String callee) {
			this.caller = caller;
			this.callee = callee;
		}

		public String peerOf(String esid) {
			return caller.equals(esid) ? callee : caller;
		}
	}

	/** How long the caller's screen shows a failed invite's reason, in ms (DirectVdoInfo.waitSecondExit). */
	static final long WAIT_EXIT = 3000;
	/** Direct rooms by channel. */
	public static final Map<String, Room> rooms = new ConcurrentHashMap<String, Room>();
	private static final Gson gson = new Gson();

	/** The direct room the user is in, or null. */
	public static Room of(String esid) {
		for (Room r : rooms.values()) {
			if (r.caller.equals(esid) || r.callee.equals(esid)) {
				return r;
			}
		}
		return null;
	}

	/** DirectVdoInfo as the app reads direct_vdo_param. */
	private static Map<String, Object> info(String esid, Integer state, boolean withProfile) {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("duifangEsid", esid);
		info.put("waitSecondExit", WAIT_EXIT);
		info.put("state", state);
		StubServer.User u = StubServer.users.get(esid);
		if (withProfile && u != null) {
			info.put("nickName", u.nick);
			if (!u.heads.isEmpty()) {
				info.put("headByteArr", u.heads.keySet().iterator().next().getBytes(StandardCharsets.UTF_8));
			}
		}
		return info;
	}

	/** AppRtcRoom as VdoRealActvty reads apprtc_init_param: the same room for both, seen from one side. */
	private static Map<String, Object> rtcRoom(Room r, String me, int initiator) {
		return MatchRooms.rtcRoom(r.channel, me, r.peerOf(me), initiator, "direct");
	}

	private static Map<?, ?> body(Map<?, ?> req) {
		Object body = req.get("body");
		Map<?, ?> info = body == null ? null : gson.fromJson(body.toString(), Map.class);
		return info == null ? new LinkedHashMap<String, Object>() : info;
	}

	/** Handles 2012, 2015, 2017 and 2018. */
	static void handle(String esid, String function, Map<?, ?> req) {
		Room r = of(esid);
		switch (function) {
		case "2012": {
			String callee = (String) body(req).get("duifangEsid");
			StubServer.User byUid = StubServer.byId(callee); // from a partner's home the app names the partner by user id
			callee = byUid == null ? callee : byUid.esid;
			if (callee == null || callee.equals(esid) || r != null || !RoomServer.online.containsKey(callee) || of(callee) != null
					|| MatchRooms.rooms.containsKey(callee)) {
				RoomServer.push(esid, "2013", info(callee, 1, false), null);
				return;
			}
			Room room = new Room(esid, callee);
			rooms.put(room.channel, room);
			RoomServer.push(callee, "2014", info(esid, 0, true), room.channel);
			break;
		}
		case "2015":
			if (r != null && r.callee.equals(esid) && !r.answered) {
				r.answered = true;
				RoomServer.push(r.caller, "2019", info(esid, 3, true), r.channel);
				RoomServer.push(r.caller, "2009", rtcRoom(r, r.caller, 1), r.channel);
				RoomServer.push(r.callee, "2007", rtcRoom(r, r.callee, 0), r.channel);
				// The call goes on as a room of two, signalled like a random match's.
				rooms.remove(r.channel);
				MatchRooms.Room media = new MatchRooms.Room(r.caller, r.callee, true, r.channel);
				MatchRooms.rooms.put(r.caller, media);
				MatchRooms.rooms.put(r.callee, media);
			}
			break;
		case "2017":
			if (r != null && r.callee.equals(esid) && !r.answered) {
				rooms.remove(r.channel);
				Object state = body(req).get("state");
				RoomServer.push(r.caller, "2013", info(esid, state == null ? 3 : ((Number) state).intValue(), false), r.channel);
			}
			break;
		case "2018":
			if (r != null && r.caller.equals(esid) && !r.answered) {
				rooms.remove(r.channel);
				RoomServer.push(r.callee, "2018", info(esid, 5, false), r.channel);
				StubServer.User caller = StubServer.users.get(esid), callee = StubServer.users.get(r.callee);
				if (caller != null && callee != null) {
					StubServer.addMsg(callee, caller.id, 1, (caller.nick == null ? "匿名" : caller.nick) + " 给您打过视频电话", null);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 2006 or 2010 from a member of a direct room: the room ends and the peer is told (2011 in a call; 2018 or
	 * 2013 while it rings). False when the user is in no direct room (the random rooms' part handles it).
	 */
	static boolean leave(String esid) {
		Room r = of(esid);
		if (r == null) {
			return false;
		}
		rooms.remove(r.channel);
		if (r.answered) {
			RoomServer.push(r.peerOf(esid), "2011", null, r.channel);
		} else if (r.caller.equals(esid)) {
			RoomServer.push(r.callee, "2018", info(esid, 5, false), r.channel);
		} else {
			RoomServer.push(r.caller, "2013", info(esid, 3, false), r.channel);
		}
		return true;
	}
}
