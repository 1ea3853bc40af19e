/*
 * Downloads a URL's whole body as UTF-8 text and parses it as one JSON object.
 */
package com.jaltanex.json.function;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class JsonFunctions {

	/** Fetches the URL and parses its body; null when either fails. */
	public JSONObject JSONfromURL(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// HttpURLConnection throws here for an error status such as 404, which the catch turns
			// into null.
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line ends, so one is put back as JSON whitespace.
				body.append(line).append('\n');
			}
			reader.close();
			return new JSONObject(body.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
