/*
 * Application subclass that records itself in a static field when constructed, reports the package
 * version name with a fixed fallback, and on creation makes sure a wallpaper directory exists
 * before passing itself and the launcher icon id to IImage.init.
 */
package com.welbevia.smallliving;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welbevia.imageutils.IImage;

import java.io.File;

public class BaseApplication extends Application {
	private static BaseApplication instance ;
	public BaseApplication() {
		instance = this;
	}
	public static BaseApplication getInstance(){
		if(instance==null){
			instance = new BaseApplication();
		}
		return instance;
	}
	public String getVersion(){
		// Returned unchanged when the package lookup throws, because the catch block ignores the
		// error.
		String version = "1.0.0.0";
		try {
			PackageManager pk = getPackageManager();
			PackageInfo pi = pk.getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			version = pi.versionName;
		} catch (Exception e) {
		}
		return version;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		File wallpaper = new File("/sdcard/.wallpaper/");
		if (!wallpaper.exists()) {
			wallpaper.mkdirs();
		}
		IImage.init(this, R.drawable.ic_launcher);
	}
}
