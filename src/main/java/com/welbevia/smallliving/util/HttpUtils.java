/*
 * Signs and sends a GET request described by an HttpBean, then stores the parsed JSON reply back
 * in the bean. The signature is the uppercase SHA-1 hex of appKey, then each parameter name and
 * value in sorted name order, then secret. The URL carries appkey, sign and every parameter
 * URL-encoded. No response JSON is set on a non-200 status, an empty body or any exception, and
 * the call blocks until the reply or a timeout.
 */
package com.welbevia.smallliving.util;

import com.welbevia.smallliving.net.HttpBean;

import java.net.URLEncoder;
import java.util.Arrays;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpUtils {
	/**
	 * The base address can be overridden with the system property "dianping.api".
	 */
	public static final String BASEURL = System.getProperty("dianping.api", "http://api.dianping.com/v1");
	public static final String find_businesses = "/business/find_businesses";
	public static final String find_deals = "/deal/find_deals";
	public static final String get_cities_with_deals = "/metadata/get_cities_with_deals";
	public static final String get_categories_with_businesses = "/metadata/get_categories_with_businesses";

	private static final String appKey = "YOUR_APP_KEY";
	private static final String secret = "YOUR_APP_SECRET";

	public static final String STATUS_ERROR = "ERROR";
	public static final String STATUS_SUCCEED = "OK";

	/**
	 * 请求超时时间
	 */
	private static int TIMEOUT = 10000;

	/**
	 * 执行采用HttpGet方式访问网络
	 */
	public static void excute(HttpBean bean) {
		DefaultHttpClient mHttpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(mHttpClient.getParams(), TIMEOUT);
		HttpConnectionParams.setSoTimeout(mHttpClient.getParams(), TIMEOUT);
		try {
			StringBuilder stringBuilder = new StringBuilder();
			String[] keyArray = bean.getParMap().keySet()
					.toArray(new String[0]);
			// Sorting makes the signature independent of map order. For {city=X, category=Y}, the
			// signed text is appKey+"category"+Y+"city"+X+secret.
			Arrays.sort(keyArray);
			stringBuilder.append(appKey);
			for (String key : keyArray) {
				// append(Object) uses String.valueOf, so a null value is signed as "null", just as
				// it is encoded below.
				stringBuilder.append(key).append(bean.getParMap().get(key));
			}
			String codes = stringBuilder.append(secret).toString();
			String sign = DigestUtils.shaHex(codes).toUpperCase();
			StringBuffer url = new StringBuffer(bean.getRequestUrl());
			url.append("?");
			url.append("appkey=");
			url.append(appKey);
			url.append("&sign=");
			url.append(sign);
			// The query follows the map's own order; only the signed text needs sorted keys.
			for (String key : bean.getParMap().keySet()) {
				logger.v("getPhpResult json --->post key=" + key
						+ ", value=" + bean.getParMap().get(key));
				// The sign is made from the plain values; the URL carries them encoded.
				url.append("&").append(key).append("=")
						.append(URLEncoder.encode(String.valueOf(bean.getParMap().get(key)), "UTF-8"));
			}
			
			HttpUriRequest mGet = new HttpGet(url.toString());
			HttpResponse response = mHttpClient.execute(mGet);
			int statusCode = response.getStatusLine().getStatusCode();
			// Any other status is dropped without setting a response.
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					String data = EntityUtils.toString(entity);
					logger.e("response data:\n" + data);
					// A body that is not a JSON object throws here, and the catch leaves the bean
					// without a response.
					JSONObject object = new JSONObject(data);
					bean.setResponseJson(object);
				}
			}
		} catch (Exception e) {
			logger.e(e);
		} finally {
			// A new client is created per call, so it is shut down on every path.
			mHttpClient.getConnectionManager().shutdown();
		}
	}
}
