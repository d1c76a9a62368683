/*
 * Sends one blocking UTF-8 form POST over HttpURLConnection and reads the whole response body into
 * memory, turning every failure, including timeouts and error statuses that make getInputStream
 * throw, into an empty string.
 */
package com.almeza.channelsdk;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the login and role reports. Called from bare threads, so failures are logged, not thrown.
 */
public class HttpRequest {

	/**
	 * Posts param as a form body and gives back the response text, or "" on any failure.
	 */
	public static String sendPost(String url, String param) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			// Connect and read each wait at most 10 s, so a dead server gives "" after roughly 10
			// to 20 seconds instead of holding the thread indefinitely.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(param.getBytes("UTF-8"));
			out.close();

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e("YSW HttpRequest", "sendPost " + url + " failed: " + e);
			return "";
		} finally {
			if (conn != null) {
				// disconnect runs on success and failure alike, after the return value has already
				// been computed.
				conn.disconnect();
			}
		}
	}
}
