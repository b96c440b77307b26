/*
 * Loads pictures off the main thread and sets them into ImageViews. displayImage shows a default
 * resource at once, tags the view with the URL, and hands the fetch to one of three pool threads,
 * which calls load. The decoded bitmap goes back through the main-thread handler and is set only
 * if the view's tag still equals that URL, so a view reused for a newer URL is not overwritten by
 * an older answer.
 */
package com.welbevia.imageutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a picture from a URL in an ImageView: the default at once, the loaded picture once it
 * arrives, if the view still waits for that URL.
 */
public class IImage {
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static int defaultImage;

	public static void init(Context context, int defaultImage) {
		IImage.defaultImage = defaultImage;
	}

	public static void displayImage(final String url, final ImageView view, int defaultImage) {
		// A zero argument falls back to the default stored by init.
		view.setImageResource(defaultImage != 0 ? defaultImage : IImage.defaultImage);
		view.setTag(url);
		if (url == null || url.length() == 0) {
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * Returns null on a non-200 status, on any exception, or when the data cannot be decoded; the
	 * 10 s connect and read limits bound how long a stalled server can hold a pool thread.
	 */
	private static Bitmap load(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				if (connection.getResponseCode() != 200) {
					return null;
				}
				InputStream in = connection.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
