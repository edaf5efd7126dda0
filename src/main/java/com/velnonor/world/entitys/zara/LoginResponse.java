/*
 * Models a login reply in the JSON-RPC 2.0 envelope of jsonrpc, id and result, with the payload in
 * the nested RepParam. RepParam gathers the session's user id and token, ICE server and STOMP
 * broker details, notices, match settings, privileged actions, inventory, purchasable items and a
 * free-form feature option map. The outer constants name keys into that map and string values that
 * some keys take; getFeatureOption and hasFeatureOption read the map.
 */
package com.velnonor.world.entitys.zara;

import java.util.Arrays;
import java.util.Map;

import com.velnonor.world.util.AppUtil;

public class LoginResponse {
	public static final String FEATURE_KEY_AUTO_COOL_MATCH_INTERVAL = "AUTO_COOL_MATCH_INTERVAL";
	public static final String FEATURE_KEY_INVITE_FRIENDS_ONSIGNUP_SHOW = "INVITE_FRIENDS_ONSIGNUP_SHOW";
	public static final String FEATURE_KEY_INVITE_FRIENDS_MENU_SHOW = "INVITE_FRIENDS_MENU_SHOW";
	public static final String FEATURE_KEY_INVITE_FRIENDS_ONSIGNUP_REWARD_GEMS = "INVITE_FRIENDS_ONSIGNUP_REWARD_GEMS";
	public static final String FEATURE_KEY_AD_RELOAD_INTERVAL = "AD_RELOAD_INTERVAL";
	/**
	 * The FEATURE_KEY_ constants are keys into the featureOptions of RepParam. Some
	 * key strings carry a FEATURE_ prefix and some do not, so always use the constants.
	 */
	public static final String FEATURE_KEY_ADS_MODE = "FEATURE_ADS_MODE";
	public static final String FEATURE_KEY_VIDEO_FILTER_MODE = "VIDEO_FILTER_MODE";
	public static final String FEATURE_KEY_APPRATE_SHOW = "APPRATE_SHOW";
	public static final String FEATURE_KEY_APPRATE_REMIND_INTERVAL = "APPRATE_REMIND_INTERVAL";
	public static final String FEATURE_KEY_APPRATE_MIN_LAUNCHES = "APPRATE_MIN_LAUNCHES";
	public static final String FEATURE_KEY_PROFILE_MESSAGE_SHOW = "PROFILE_MESSAGE_SHOW";
	public static final String FEATURE_KEY_GENDER = "FEATURE_GENDER";
	/**
	 * Holds the same string as FEATURE_KEY_GENDER, so either constant finds the same entry.
	 */
	@Deprecated
	public static final String FEATURE_GENDER = "FEATURE_GENDER";

	/**
	 * ADS_MODE and VIDEO_FILTER values share the string NONE, so compare a value only against the
	 * constants for its own key.
	 */
	public static final String FEATURE_VALUE_ADS_MODE_NONE = "NONE";
	public static final String FEATURE_VALUE_ADS_MODE_BANNER = "BANNER";
	public static final String FEATURE_VALUE_ADS_MODE_MEDIUM_RECTANGLE = "MEDIUM_RECTANGLE";
	public static final String FEATURE_VALUE_VIDEO_FILTER_NONE = "NONE";
	public static final String FEATURE_VALUE_VIDEO_FILTER_SAFE = "SAFE";
	// 所有的
	public static final String FEATURE_VALUE_VIDEO_FILTER_ALL = "ALL";

	private String jsonrpc = "2.0";
	/**
	 * Filled at construction from AppUtil.randomDigits(19); setId replaces it.
	 */
	private String id = AppUtil.randomDigits(19);
	private RepParam result;

	public String getId() {
		return id;
	}

	public String getJsonrpc() {
		return jsonrpc;
	}

	public RepParam getResult() {
		return result;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJsonrpc(String jsonrpc) {
		this.jsonrpc = jsonrpc;
	}

	public void setResult(RepParam result) {
		this.result = result;
	}

	public static class RepParam {
		private String userId;
		private String token;
		private IceServerInfo[] iceServers;
		private StompBrokerInfo stompBrokerInfo;
		private LoginNotice[] loginNotices;
		private MatchSettingsInfo matchSettingsInfo;
		private PrivilegedActionInfo[] privilegedActionInfos;
		private InventoryItem[] inventoryItems;
		private PurchasableItem[] purchasableItems;
		/**
		 * May be null; the two accessors below check for that instead of throwing.
		 */
		private Map<String, Object> featureOptions;

		/**
		 * Returns null for a null map, a missing key, or a key mapped to null, so use
		 * hasFeatureOption to tell a present null apart. Values are untyped Objects; cast or
		 * convert them by the type each key expects.
		 */
		public Object getFeatureOption(String key) {
			return featureOptions != null ? featureOptions.get(key) : null;
		}

		public Map<String, Object> getFeatureOptions() {
			return featureOptions;
		}

		public IceServerInfo[] getIceServers() {
			return iceServers;
		}

		public InventoryItem[] getInventoryItems() {
			return inventoryItems;
		}

		public LoginNotice[] getLoginNotices() {
			return loginNotices;
		}

		public MatchSettingsInfo getMatchSettingsInfo() {
			return matchSettingsInfo;
		}

		public PrivilegedActionInfo[] getPrivilegedActionInfos() {
			return privilegedActionInfos;
		}

		public PurchasableItem[] getPurchasableItems() {
			return purchasableItems;
		}

		public StompBrokerInfo getStompBrokerInfo() {
			return stompBrokerInfo;
		}

		public String getToken() {
			return token;
		}

		public String getUserId() {
			return userId;
		}

		/**
		 * Looks for the key itself, not its value: a map holding APPRATE_SHOW mapped to null gives
		 * true here while getFeatureOption gives null.
		 */
		public boolean hasFeatureOption(String key) {
			return featureOptions != null ? featureOptions.containsKey(key) : false;
		}

		@Override
		public String toString() {
			// Arrays print element by element through Arrays.toString, which writes null for a
			// null array.
			return "LoginResponse [userId=" + userId + ", token=" + token
					+ ", iceServers=" + Arrays.toString(iceServers)
					+ ", stompBrokerInfo=" + stompBrokerInfo + ", loginNotices="
					+ Arrays.toString(loginNotices) + ", matchSettingsInfo="
					+ matchSettingsInfo + ", privilegedActionInfos="
					+ Arrays.toString(privilegedActionInfos) + ", inventoryItems="
					+ Arrays.toString(inventoryItems) + ", purchasableItems="
					+ Arrays.toString(purchasableItems) + ", featureOptions="
					+ featureOptions + "]";
		}
	}
}
