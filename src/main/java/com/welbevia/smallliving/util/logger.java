/*
 * Sends messages to Android's Log under one fixed tag, passing text through Utils.nullToString;
 * the Throwable form also logs the stack trace.
 */
package com.welbevia.smallliving.util;

import android.util.Log;

public class logger {
	private static final String TAG = "smallliving";

	public static void v(String msg) {
		Log.v(TAG, Utils.nullToString(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, Utils.nullToString(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, Utils.nullToString(msg));
	}

	public static void e(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}
}
