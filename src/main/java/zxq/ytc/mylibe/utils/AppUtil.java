/*
 * Static helpers over system services: network state from ConnectivityManager's active network,
 * the device's ANDROID_ID for login requests, and short toasts.
 */
package zxq.ytc.mylibe.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

public class AppUtil {

	public static boolean NetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		// An active network can still be unconnected, for example while connecting, so both checks
		// must pass.
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络的类型名："WIFI"，其他网络为 "MOBILE"；无网络时为 ""
	 */
	public static String GetNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null) {
			return "";
		}
		// Any type other than WiFi, such as Ethernet or Bluetooth, is reported as "MOBILE".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 登录时上报的机器码
	 */
	public static String getReqDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Null becomes an empty string, so callers get a non-null value to put in the request.
		return id == null ? "" : id;
	}

	public static void showShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showTimeOut(Context context) {
		showShort(context, "连接超时");
	}
}
