/*
 * Accepts a TLS hostname only when it is one of a fixed set of names or one literal IP address,
 * and the platform's default verifier also accepts the session's certificate for that name.
 */
package com.velnonor.world.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowedHostVerifier implements HostnameVerifier{
	
	@Override
	public final boolean verify(String hostname, SSLSession session) {// 主机名验证确认
		return ("www.server.example".equals(hostname) || "203.0.113.27".equals(hostname)
				|| "server.example".equals(hostname) || "www.server.example".equals(hostname))
				&& HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
	
}
