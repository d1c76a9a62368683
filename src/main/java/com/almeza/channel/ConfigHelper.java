/*
 * Looks up config values in the application's manifest meta-data, reaching the PackageManager
 * through the activity ActivityManager currently holds; the channel id and init URL are two fixed
 * keys passed to getConfig.
 */
package com.almeza.channel;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.almeza.android.ActivityManager;

/**
 * Reads the config entries, which the app ships as application meta-data in its manifest.
 */
public final class ConfigHelper {

	/**
	 * Gives the entry as text ("true", "2.1"), or "" when there is none. Needs the current activity.
	 */
	public static String getConfig(String key) {
		Activity activity = ActivityManager.getActivity();
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// aapt stores "true" and "2.1" as Boolean and Float, so they are turned back into text.
			if (metaData != null && metaData.get(key) != null) {
				// String.valueOf also turns an Integer entry into text, so a value of 7 comes back
				// as "7".
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always there.
		}
		// An absent key and an app with no meta-data both give "", so a caller cannot tell a
		// missing entry from an empty one.
		return "";
	}

	public static String getChannelID() {
		return getConfig("channel_id");
	}

	public static String getChannelInitUrl() {
		return getConfig("channel_init_url");
	}
}
