/*
 * Readers for JSONObject fields that don't throw. A missing key, null object or non-numeric value
 * yields "", 0 or 0f, and any exception is logged instead of thrown.
 */
package com.welbevia.smallliving.util;

import org.json.JSONObject;

public class JsonUtil {

	public static String getString(JSONObject object, String key) {
		String s = "";
		try {
			s = object.optString(key);
			s = Utils.nullToString(s);
		} catch (Exception e) {
			logger.e(e);
		}
		return s;
	}
	
	public static int getInt(JSONObject object, String key) {
		int i = 0;
		try {
			 i = object.optInt(key);
		} catch (Exception e) {
			logger.e(e);
		}
		return i;
	}
	
	public static float getFloat(JSONObject object, String key) {
		float f = 0;
		try {
			 f = (float) object.optDouble(key, 0);
		} catch (Exception e) {
			logger.e(e);
		}
		return f;
	}
}
