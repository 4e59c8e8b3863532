package com.Ralbeza.ExtraFunctions;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Fetches a URL with a blocking GET and parses the body as one JSON object.
 */
public class JsonImages {

	/**
	 * Returns null when the request fails or the body is not a JSON object.
	 */
	public static JSONObject getJSONfromURL(String url) {
		try {
			// Blocks the calling thread until the whole body arrives, so call it off the main
			// thread. BasicResponseHandler throws on a status of 300 or more, which also ends in
			// null.
			String body = new DefaultHttpClient().execute(new HttpGet(url),
					new BasicResponseHandler());
			return new JSONObject(body);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
