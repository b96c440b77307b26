/*
 * Lazily created singleton over the "datas" shared preferences. It stores the last location as
 * integer microdegrees and one favour string. Both getInstance variants return the same instance,
 * and the preferences always come from BaseApplication.
 */
package com.welbevia.smallliving.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.core.GeoPoint;
import com.welbevia.smallliving.BaseApplication;

public class PreferUtils {
	private static PreferUtils prefer = null;
	private SharedPreferences settings = null;

	private PreferUtils() {
		this.settings = BaseApplication.getInstance().getSharedPreferences("datas", Context.MODE_APPEND);
	}

	/**
	 * The ctx argument is not used; the first call decides the instance for all later calls.
	 */
	public static PreferUtils getInstance(Context ctx) {
		if (prefer == null) {
			prefer = new PreferUtils();
		}
		return prefer;
	}
	
	public static PreferUtils getInstance() {
		return getInstance(BaseApplication.getInstance());
	}

	public void storeLocation(GeoPoint point) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("latitudeE6", point.getLatitudeE6());
		editor.putInt("longitudeE6", point.getLongitudeE6());
		// commit writes to storage before returning, so both coordinates are saved together.
		editor.commit();
	}

	public GeoPoint getLocation() {
		// A location never stored reads back as (0,0).
		return new GeoPoint(settings.getInt("latitudeE6", 0), settings.getInt(
				"longitudeE6", 0));
	}
	
	public void storeFavour(String favour) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("favour", favour);
		editor.commit();
	}
	
	public String getFavour() {
		// Returns "" when no favour has been stored.
		return settings.getString("favour", "");
	}
}
