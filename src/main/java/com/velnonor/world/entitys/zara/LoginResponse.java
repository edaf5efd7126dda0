package com.velnonor.world.entitys.zara;

import com.velnonor.world.util.AppUtil;

/**
 * This is a JSON-RPC envelope: jsonrpc defaults to "2.0" and result holds the login payload.
 */
public class LoginResponse {
	public static final String FEATURE_KEY_AUTO_COOL_MATCH_INTERVAL = "AUTO_COOL_MATCH_INTERVAL";
	public static final String FEATURE_KEY_INVITE_FRIENDS_ONSIGNUP_SHOW = "INVITE_FRIENDS_ONSIGNUP_SHOW";
	public static final String FEATURE_KEY_INVITE_FRIENDS_MENU_SHOW = "INVITE_FRIENDS_MENU_SHOW";
	public static final String FEATURE_KEY_INVITE_FRIENDS_ONSIGNUP_REWARD_GEMS = "INVITE_FRIENDS_ONSIGNUP_REWARD_GEMS";
	public static final String FEATURE_KEY_AD_RELOAD_INTERVAL = "AD_RELOAD_INTERVAL";
	/**
	 * The FEATURE_KEY_ constants are keys into the featureOptions of LoginResponse$RepParam. Some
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
	 * This is the same string as FEATURE_KEY_GENDER, so either constant finds the same option.
	 */
	@Deprecated
	public static final String FEATURE_GENDER = "FEATURE_GENDER";

	/**
	 * ADS_MODE_NONE and VIDEO_FILTER_NONE are both "NONE", so a value only has meaning together
	 * with its key.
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
	 * Each new instance gets an id from AppUtil.randomDigits(19) when constructed; setId replaces
	 * it.
	 */
	private String id = AppUtil.randomDigits(19);
	private LoginResponse$RepParam result;

	public String getId() {
		return id;
	}

	public String getJsonrpc() {
		return jsonrpc;
	}

	public LoginResponse$RepParam getResult() {
		return result;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJsonrpc(String jsonrpc) {
		this.jsonrpc = jsonrpc;
	}

	public void setResult(LoginResponse$RepParam result) {
		this.result = result;
	}

}
