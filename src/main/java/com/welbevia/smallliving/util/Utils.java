/*
 * Small Android helpers: toasts on the application context, null-or-empty string checks, pulling a
 * city name out of an address, and opening a URL with the VIEW action.
 */
package com.welbevia.smallliving.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.welbevia.smallliving.BaseApplication;

public class Utils {

	public static void showToast(String s) {
		Toast t = Toast.makeText(BaseApplication.getInstance(), nullToString(s),
				Toast.LENGTH_SHORT);
		t.show();
	}

	public static void showToast(int s) {
		Toast t = Toast.makeText(BaseApplication.getInstance(), s,
				Toast.LENGTH_SHORT);
		t.show();
	}

	public static String nullToString(String s) {
		if (isNull(s)) {
			s = "";
		}
		return s;
	}

	public static String cityForAddress(String s) {
		String result = "";
		if (!isNull(s) && s.indexOf("市") >= 0) {
			// Takes the text between "省" and "市": "浙江省杭州市西湖区" gives "杭州". Without "省", indexOf
			// gives -1, so "北京市朝阳区" gives "北京". Without "市", the result is "".
			result = s.substring(s.indexOf("省") + 1, s.indexOf("市"));
		}
		return result;
	}

	/**
	 * An empty string counts as null, so nullToString maps both to "".
	 */
	public static boolean isNull(String s) {
		return s == null || s.equals("");
	}
	
	// 用浏览器打开url
	public static void startBrowser(Context context, String url){
		Intent intent= new Intent();        
		// The VIEW action lets the system choose the handler; startActivity throws
		// ActivityNotFoundException when none exists.
		intent.setAction("android.intent.action.VIEW");    
		Uri content_url = Uri.parse(url);   
		intent.setData(content_url);  
		context.startActivity(intent);
	}
}
