/*
 * The random-match part of the socket server replacement (RoomServer calls it from its switch): the queue
 * of users searching (2003 leave, 2005 join; two waiting users are paired into a room that is pushed to
 * both as 2005), the rooms (a member joins with 2000; once both have joined the initiator gets 2001;
 * 2002 goes as is to the other member; 2006/2010 leave, the other member gets 2008, or 2011 in a direct
 * room), follows (2020) and the match counts (2021).
 */
package stubserver;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class MatchRooms {

	/** A room of two users: its channel, who makes the offer, who has joined. */
	public static final class Room {
		public final String channel;
		public final String initiator;
		public final String other;
		public final boolean direct;
		final Set<String> joined = new HashSet<String>();

		public Room(String initiator, String other, boolean direct) {
			this(initiator, other, direct, UUID.randomUUID().toString());
		}

		/** An answered direct call's room keeps the call's channel. */
		public Room(String initiator, String other, boolean direct, String channel) {
			this.initiator = initiator;
			this.other = other;
			this.direct = direct;
			this.channel = channel;
		}

		public String partnerOf(String esid) {
			return esid.equals(initiator) ? other : initiator;
		}
	}

	private static final Gson gson = new Gson();
	/** Users searching, in the order they asked, with the conditions they sent. */
	public static final Map<String, String> waiting = new LinkedHashMap<String, String>();
	/** The conditions each user last searched with (2005 body). */
	public static final Map<String, String> conditions = new ConcurrentHashMap<String, String>();
	/** The room of each member. */
	public static final Map<String, Room> rooms = new ConcurrentHashMap<String, Room>();

	private MatchRooms() {
	}

	/** RenQiVo: the count so far and the count to animate to. */
	static Map<String, Object> counts() {
		Map<String, Object> counts = new LinkedHashMap<String, Object>();
		counts.put("match_base", RoomServer.matchCount);
		counts.put("match_count", RoomServer.matchCount + RoomServer.online.size());
		return counts;
	}

	/** 2003: leaves the queue; the counts go back. */
	static void stopSearching(String esid, String channel) {
		waiting.remove(esid);
		RoomServer.push(esid, "2021", counts(), channel);
	}

	/** 2005: leaves room and queue, then is paired with the first other user waiting, or waits. */
	static void search(String esid, String body) {
		leave(esid);
		waiting.remove(esid);
		conditions.put(esid, String.valueOf(body));
		for (Iterator<String> it = waiting.keySet().iterator(); it.hasNext();) {
			String other = it.next();
			if (RoomServer.online.containsKey(other)) {
				it.remove();
				pair(esid, other);
				return;
			}
		}
		waiting.put(esid, String.valueOf(body));
	}

	/** Opens a room and tells both members; the later one to search makes the offer. */
	public static Room pair(String initiator, String other) {
		Room room = new Room(initiator, other, false);
		rooms.put(initiator, room);
		rooms.put(other, room);
		RoomServer.matchCount++;
		for (String esid : new String[] { initiator, other }) {
			StubServer.User user = StubServer.users.get(esid);
			if (user != null) {
				user.matches++;
			}
		}
		RoomServer.push(initiator, "2005", roomFor(room, initiator), room.channel);
		RoomServer.push(other, "2005", roomFor(room, other), room.channel);
		return room;
	}

	/** AppRtcRoom as the app reads apprtc_init_param: its role and the partner's nick and city (UTF-8 bytes). */
	static Map<String, Object> roomFor(Room room, String esid) {
		return rtcRoom(room.channel, esid, room.partnerOf(esid), esid.equals(room.initiator) ? 1 : 0, "match_ok");
	}

	/** AppRtcRoom of a channel seen from esid's side: the partner, its role and the match state. */
	static Map<String, Object> rtcRoom(String channel, String esid, String partner, int initiator, String state) {
		StubServer.User user = StubServer.users.get(partner);
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("token", channel);
		r.put("channel", channel);
		r.put("room_key", channel);
		r.put("me", esid);
		r.put("initiator", initiator);
		r.put("match_state", state);
		r.put("pc_config", "{\"iceServers\": []}");
		r.put("pc_constraints", "{\"optional\": []}");
		r.put("media_constraints", "{\"audio\": true, \"video\": true}");
		r.put("offer_constraints", "{\"optional\": [], \"mandatory\": {}}");
		r.put("duifangEsid", partner);
		r.put("baseMcCount", String.valueOf(RoomServer.matchCount));
		if (user != null && user.nick != null) {
			r.put("huoban_nick_name", user.nick.getBytes(StandardCharsets.UTF_8));
		}
		String city = cityOf(user);
		if (city != null) {
			r.put("huoban_city", city.getBytes(StandardCharsets.UTF_8));
		}
		return r;
	}

	/** The city of the user's last reported location (DiTuInfo). */
	static String cityOf(StubServer.User user) {
		try {
			Object city = gson.fromJson(user.location, Map.class).get("city");
			return city == null ? null : city.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** 2000: the member is in its room; the counts go to it and, once both are in, 2001 to the initiator. */
	static void join(String esid) {
		Room room = rooms.get(esid);
		if (room == null || !room.joined.add(esid)) {
			return;
		}
		RoomServer.push(esid, "2021", counts(), room.channel);
		if (room.joined.size() == 2) {
			RoomServer.push(room.initiator, "2001", null, room.channel);
		}
	}

	/** 2002: to the other member as is. */
	static void relay(String esid, String body) {
		Room room = rooms.get(esid);
		if (room != null) {
			RoomServer.push(room.partnerOf(esid), "2002", body, room.channel);
		}
	}

	/**
	 * 2006, 2010: a member that has joined its room leaves it, and the other member is told (2008, 2011 in a
	 * direct room). One not yet joined (the close of the room it had before) changes nothing.
	 */
	static void hangUp(String esid) {
		waiting.remove(esid);
		Room room = rooms.get(esid);
		if (room != null && room.joined.contains(esid)) {
			leave(esid);
		}
	}

	/** The user's connection closed: out of the queue and its room. */
	static void gone(String esid) {
		waiting.remove(esid);
		leave(esid);
	}

	private static void leave(String esid) {
		Room room = rooms.remove(esid);
		if (room == null) {
			return;
		}
		String partner = room.partnerOf(esid);
		rooms.remove(partner, room);
		RoomServer.push(partner, room.direct ? "2011" : "2008", null, room.channel);
	}

	/** 2020: the follow is stored and acknowledged; the followed user gets a friend message. */
	static void follow(String esid, String body) {
		StubServer.User me = StubServer.users.get(esid);
		Object huoban = gson.fromJson(body, Map.class).get("huobanEsid");
		if (me != null && huoban != null && !me.follows.contains(huoban.toString())) {
			me.follows.add(huoban.toString());
			StubServer.User followed = StubServer.users.get(huoban.toString());
			if (followed != null) {
				StubServer.addMsg(followed, me.id, 3, (me.nick == null ? "匿名" : me.nick) + " 关注了您", null);
			}
		}
		Room room = rooms.get(esid);
		RoomServer.push(esid, "2020", null, room == null ? null : room.channel);
	}
}
