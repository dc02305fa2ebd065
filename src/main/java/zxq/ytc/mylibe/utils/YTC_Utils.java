/*
 * Keeps login data in preferences through PreferenceUtil under CODE keys: a Loginfo object as Gson
 * JSON, and a single username string. It also checks a username against the saved one and reads
 * the app version as a number.
 */
package zxq.ytc.mylibe.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import zxq.ytc.mylibe.data.Loginfo;

public class YTC_Utils {
	
	public static boolean isUserName(String Username,String one_usname){
		// An empty expected name accepts any username.
		return  StringUtils.isEmpty(one_usname) ? true : Username.equals(one_usname);
	}
	
	public static float getAppversion(Context context) {
		String appversion = "0";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			appversion = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This needs a plain decimal versionName, for example "1.2" gives 1.2f; if the package
		// lookup fails, the default "0" gives 0.0f.
		return Float.parseFloat(appversion);
	}
	
	public static Loginfo getLoginfo() {
		String st = PreferenceUtil.getString(CODE.KEY_LOGINFO);
		// Reads back the JSON last written by saveLoginfo.
		return new Gson().fromJson(st, Loginfo.class);
	}
	
	public static void saveLoginfo(Loginfo loginfo) {
		PreferenceUtil.saveString(CODE.KEY_LOGINFO, new Gson().toJson(loginfo));
	}
	
	public static void saveOneLoginfo(String username) {
		PreferenceUtil.saveString(CODE.ONE_KEY, username);
	}
	
	public static String getOneLoginfo() {
		String st = PreferenceUtil.getString(CODE.ONE_KEY);
		return st;
	}
	
}
