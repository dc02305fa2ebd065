/*
 * Thin wrappers over android.util.Log for error and debug logging, using the fixed tag "mylibe"
 * unless a tag is passed.
 */
package zxq.ytc.mylibe.utils;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "mylibe";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
