/*
 * Builds one JSON object of string pairs; put replaces a repeated key and stores a null value as
 * an empty string, and toString returns the compact JSON text.
 */
package com.android.suileyoo.opensdk.moudle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点上报的一条记录，toString()为JSON对象
 */
public class Params {

	private final JSONObject json = new JSONObject();

	public void put(String key, String value) {
		try {
			json.put(key, value == null ? "" : value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
