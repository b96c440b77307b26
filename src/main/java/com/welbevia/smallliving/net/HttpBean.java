/*
 * Carries one request's URL, type, parameters and extra values, plus its parsed JSON answer.
 */
package com.welbevia.smallliving.net;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One request: its url and parameters, the parsed answer, and results handed between the
 * callbacks of IHttp.
 */
public class HttpBean {
	private String requestUrl;
	private int type = 0;
	/**
	 * Both maps exist from construction and have no setters; callers fill the returned maps in
	 * place.
	 */
	private Map<String, Object> parMap = new HashMap<String, Object>();
	private Map<String, Object> otherMap = new HashMap<String, Object>();
	/**
	 * Stays null until an answer is parsed; a request to a server that never answers leaves it
	 * null.
	 */
	private JSONObject responseJson;

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Map<String, Object> getParMap() {
		return parMap;
	}

	public Map<String, Object> getOtherMap() {
		return otherMap;
	}

	public JSONObject getResponseJson() {
		return responseJson;
	}

	public void setResponseJson(JSONObject responseJson) {
		this.responseJson = responseJson;
	}
}
