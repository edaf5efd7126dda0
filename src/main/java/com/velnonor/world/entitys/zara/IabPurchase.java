/*
 * Keeps a purchase's original JSON text and its signature as two strings, which the getters return
 * as stored.
 */
package com.velnonor.world.entitys.zara;

public class IabPurchase {
	private String originalDataJson;
	private String dataSignature;

	public String getDataSignature() {
		return dataSignature;
	}

	public String getOriginalDataJson() {
		return originalDataJson;
	}

	@Override
	public String toString() {
		return "IabPurchase [originalDataJson=" + originalDataJson
				+ ", dataSignature=" + dataSignature + "]";
	}
}
