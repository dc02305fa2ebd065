/*
 * Small helpers for a null-or-empty test, formatting the current time, parsing trimmed numbers and
 * parsing server color strings.
 */
package zxq.ytc.mylibe.utils;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

	public static boolean isEmpty(String st) {
		return st == null || st.length() == 0;
	}

	/**
	 * 当前时间，按给定格式
	 */
	public static String getDataTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static int toInt(String st) {
		// Spaces are trimmed first, so " 12 " gives 12; null or non-numeric text throws.
		return Integer.parseInt(st.trim());
	}

	public static double toDouble(String st) {
		return Double.parseDouble(st.trim());
	}

	/**
	 * 服务器的颜色值不带 "#"，如 "FF6600"
	 */
	public static int getColorInt(String color) {
		// Prepends a missing "#", so "FF6600" becomes "#FF6600"; an unparsable color throws
		// IllegalArgumentException.
		return Color.parseColor(color.startsWith("#") ? color : "#" + color);
	}
}
