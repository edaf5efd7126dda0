/*
 * Sends a form body by HTTPS POST and returns the reply text, and separately checks whether a
 * network is active. postRequest restricts hostnames through AllowedHostVerifier, writes the body,
 * then reads the reply line by line. It catches every exception, so callers get an empty or partly
 * read string instead of an error.
 */
package com.velnonor.world.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public final class HttpUtil {

	public static String postRequest(String urlPath, String requestString) {
		HttpsURLConnection connection = null;
		StringBuffer res = new StringBuffer();
		BufferedReader reader = null;
		OutputStream outStrm = null;
		try {
			SSLContext sc = SSLContext.getInstance("SSL");
			// Null key and trust managers make this context use the platform's default key and
			// trust handling.
			sc.init(null, null, new SecureRandom());
			URL url = new URL(urlPath);
			connection = (HttpsURLConnection) url.openConnection();
			connection.setSSLSocketFactory(sc.getSocketFactory());
	        connection.setHostnameVerifier(new AllowedHostVerifier());
	        
			// 66 seconds each, for connecting and for reading.
			connection.setConnectTimeout(66 * 1000);
			connection.setReadTimeout(66 * 1000);
			connection.setAllowUserInteraction(false);//设置通信链路是否可以进行用户交互,当为true时则可以弹出一个对话窗口让用户输入用户名密码
			connection.setDefaultUseCaches(false); //设置是否使用缓存
			connection.setDoInput(true);//设置读取响应的流
			connection.setDoOutput(true);// 设置将发送的流
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);//自动处理302重定向问题
            connection.setRequestMethod("POST");// 设置以Post方式提交                                
            
            connection.setRequestProperty("Host", "server.example");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Accept-Encoding", "gzip");
            connection.setRequestProperty("User-Agent", PubConst.userAgent);
            connection.setRequestProperty("DID", PubConst.deviceId);
            // A null, empty or "null" body is sent as an empty body.
            requestString =  AppUtil.isEmpty(requestString) ? "" : requestString;
			// Content-Length counts UTF-8 bytes, which matches the default charset that the write
			// below uses on Android.
			connection.setRequestProperty("Content-Length", String.valueOf(requestString.getBytes("UTF-8").length));
            
			connection.connect();
			outStrm = connection.getOutputStream();
			outStrm.write(requestString.getBytes());
			outStrm.flush();
			outStrm.close();
			
			// Reading the status completes the request before the body is read. An error status
			// makes getInputStream throw, so the result is empty.
			connection.getResponseCode();
			
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream(),"utf-8"));
			String line = null;
			// Lines are trimmed, blank or "null" lines are dropped, and the rest are joined with
			// no separator, so the result is a single line.
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (!AppUtil.isEmpty(line)) {
					res.append(line);
				}
			}
			connection.disconnect();
			// Setting the field to null makes the disconnect in finally fail quietly instead of
			// running a second time.
			connection = null;
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each close is guarded on its own, because any of these may still be null when an
			// earlier step failed.
			try {reader.close();} catch (Exception e) {}
			try {outStrm.close();} catch (Exception e) {}
			try {connection.disconnect();} catch (Exception e) {}
		}
		return res.toString();
	}

	public static boolean isNetworkAvailable(Activity activity) {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// True only when there is an active network and it reports itself available.
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}
	
}
