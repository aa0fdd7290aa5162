/*
 * Holds one static helper that sends an HTTP POST with form-encoded parameters and reads the whole
 * answer as UTF-8 text. Every exception is printed and turned into null, so callers test the
 * result for null instead of catching.
 */
package com.lanlera.webservice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class WebService {

	/**
	 * Posts the params, form-encoded, to url and returns the answer's body, or null when the
	 * request fails or the answer is not 200 OK. params may be null.
	 */
	public static String postData(String url, Map<String, String> params) {
		try {
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					// The ampersand goes before each pair but the first, so the map {a=1, b=x y}
					// gives the body a=1&b=x+y.
					if (body.length() > 0)
						body.append('&');
					body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// With output enabled and the body written, the request is a POST even when params is
			// null and the body is empty.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// A non-200 code returns null before the answer body is read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1;)
				answer.write(buffer, 0, n);
			in.close();
			return answer.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
