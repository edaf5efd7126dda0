/*
 * Holds the four parts of an AWS temporary credential: access key id, secret key, session token
 * and the time it expires.
 */
package com.velnonor.world.entitys.zara;

import java.util.Date;

public class AwsTemporaryToken {
	private String accessKeyId;
	private String secretAccessKey;
	private String sessionToken;
	/**
	 * Nothing here compares this with the current time, so callers decide whether the token is
	 * still usable.
	 */
	private Date expirationDate;

	public String getAccessKeyId() {
		return accessKeyId;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public String getSecretAccessKey() {
		return secretAccessKey;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public String toString() {
		return "AwsTemporaryToken [accessKeyId=" + accessKeyId
				+ ", secretAccessKey=" + secretAccessKey + ", sessionToken="
				+ sessionToken + ", expirationDate=" + expirationDate + "]";
	}
}
