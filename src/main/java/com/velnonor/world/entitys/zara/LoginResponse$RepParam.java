package com.velnonor.world.entitys.zara;

import java.util.Arrays;
import java.util.Map;

public class LoginResponse$RepParam {
	private String userId;
	private String token;
	/**
	 * Any array field may be null; Arrays.toString prints "null" for it instead of throwing.
	 */
	private IceServerInfo[] iceServers;
	private StompBrokerInfo stompBrokerInfo;
	private LoginNotice[] loginNotices;
	private MatchSettingsInfo matchSettingsInfo;
	private PrivilegedActionInfo[] privilegedActionInfos;
	private InventoryItem[] inventoryItems;
	private PurchasableItem[] purchasableItems;
	/**
	 * The values are typed Object, so check a value's type before casting it.
	 */
	private Map<String, Object> featureOptions;

	/**
	 * Returns null when featureOptions is null, when the key is missing, and when the key maps to
	 * null; use hasFeatureOption to tell a missing key from these cases.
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

	public boolean hasFeatureOption(String key) {
		return featureOptions != null ? featureOptions.containsKey(key) : false;
	}

	@Override
	public String toString() {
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
