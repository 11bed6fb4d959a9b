/*
 * Fetches a URL with a commons-httpclient GET using a 20-second connection timeout and parses the
 * body as JSON only when the status is 200. Each element of the itemKey array inside the
 * containerKey object becomes a map of the listed tags it has, plus the container's totalRecords,
 * appended to the caller's list. A status other than 200 adds nothing and throws nothing.
 * getParseResult hands back that same list.
 */
package com.prilavel.generalParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the records of a service's JSON answer, {container: {item: [ {...} ]}},
 * and appends them to the list it is given
 */
public class JsonParserForServiceCalls {

	String[] tags;
	String itemKey, containerKey;
	ArrayList<HashMap<String, String>> parseList_;

	public JsonParserForServiceCalls(String[] tags, String itemKey,
			String containerKey, ArrayList<HashMap<String, String>> list) {
		this.tags = tags;
		this.itemKey = itemKey;
		this.containerKey = containerKey;
		this.parseList_ = list;
	}

	public void startParsingString(String url) throws Exception {
		HttpClient client = new HttpClient();
		client.getParams().setParameter("http.connection.timeout",
				Integer.valueOf(20000));
		GetMethod method = new GetMethod();
		method.setURI(new URI(url, false));
		try {
			if (client.executeMethod(method) == HttpStatus.SC_OK) {
				JSONObject content = new JSONObject(
						method.getResponseBodyAsString()).getJSONObject(containerKey);
				JSONArray array = content.getJSONArray(itemKey);
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					for (String tag : tags) {
						// Tags the item lacks are left out of the map rather than stored as empty
						// strings.
						if (item.has(tag)) {
							map.put(tag, item.getString(tag));
						}
					}
					// optString yields an empty string when the container has no totalRecords, so
					// every row carries this key.
					map.put("totalRecords", content.optString("totalRecords"));
					parseList_.add(map);
				}
			}
		} finally {
			// Runs even when the JSON parsing throws, so the connection is released on every path.
			method.releaseConnection();
		}
	}

	public ArrayList<HashMap<String, String>> getParseResult() {
		return parseList_;
	}
}
