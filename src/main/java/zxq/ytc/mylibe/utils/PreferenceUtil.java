/*
 * Gives static access to one private SharedPreferences file named "mylibe_config". init opens the
 * file into the shared field, and every getter and saver goes through that field, so any call made
 * before init throws a NullPointerException.
 */
package zxq.ytc.mylibe.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference file; init must run first (MyLibeApplication.onCreate).
 */
public class PreferenceUtil {
	private static SharedPreferences sp;

	public static void init(Context context) {
		sp = context.getSharedPreferences("mylibe_config", Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		// A missing key reads as the empty string, so a stored empty string and no value at all
		// look the same.
		return sp.getString(key, "");
	}

	/**
	 * -1 when nothing is stored
	 */
	public static int getInt(String key) {
		return sp.getInt(key, -1);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public static void saveString(String key, String value) {
		// commit writes synchronously before it returns, so each save blocks the calling thread;
		// its boolean success result is dropped here and in the other savers.
		sp.edit().putString(key, value).commit();
	}

	public static void saveInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public static void saveBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public static void remove(String key) {
		sp.edit().remove(key).commit();
	}
}
