package com.belnemex.sdk.net.cookie;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * 从返回中读取 Set-Cookie，并在下次请求时带回 Cookie
 */
public class CookieClient {

	public CookieJar getCookies(HttpURLConnection conn) {
		CookieJar jar = new CookieJar();
		for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
			if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
				continue;
			}
			for (String cookie : header.getValue()) {
				String pair = cookie.split(";", 2)[0];
				int eq = pair.indexOf('=');
				if (eq > 0) {
					jar.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
				}
			}
		}
		return jar;
	}

	public void setCookies(HttpURLConnection conn, CookieJar jar) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> cookie : jar.entrySet()) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(cookie.getKey()).append('=').append(cookie.getValue());
		}
		if (sb.length() > 0) {
			conn.setRequestProperty("Cookie", sb.toString());
		}
	}
}
