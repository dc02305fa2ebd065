/*
 * Opens a local office file in another app. The path's extension picks a MIME type, the file is
 * exposed as a content URI through this app's FileProvider, and a view intent with read permission
 * is started. If no app can handle it, a toast is shown instead.
 */
package zxq.ytc.mylibe.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Opens downloaded office documents (Word, PPT, Excel, PDF) in a viewer app such as WPS.
 */
public class WroidUtils {

	/**
	 * @param type the extension with its dot, e.g. ".docx"
	 * @return 1 word, 2 ppt, 3 excel, 4 pdf, 0 other
	 */
	public static int getWpsType(String type) {
		// The extension is lowercased first, so ".DOCX" also matches.
		String ext = type.toLowerCase();
		if (ext.equals(".doc") || ext.equals(".docx")) {
			return 1;
		} else if (ext.equals(".ppt") || ext.equals(".pptx")) {
			return 2;
		} else if (ext.equals(".xls") || ext.equals(".xlsx")) {
			return 3;
		} else if (ext.equals(".pdf")) {
			return 4;
		}
		return 0;
	}

	private static String getMimeType(String path) {
		int dot = path.lastIndexOf(".");
		// Everything from the last dot on is the extension, so "/a/b.pdf" gives ".pdf" and
		// application/pdf; a path with no dot passes "" and gets the catch-all type. Old and new
		// extensions of a kind share one type, so .docx also gets application/msword.
		switch (getWpsType(dot < 0 ? "" : path.substring(dot))) {
			case 1:
				return "application/msword";
			case 2:
				return "application/vnd.ms-powerpoint";
			case 3:
				return "application/vnd.ms-excel";
			case 4:
				return "application/pdf";
			default:
				return "*/*";
		}
	}

	public static void openWps(String path, Activity activity) {
		// The authority is the package name plus ".fileprovider" and must match a declared
		// provider; getUriForFile throws IllegalArgumentException for a file outside that
		// provider's configured paths.
		Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, getMimeType(path));
		// This flag lets the receiving app read the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppUtil.showShort(activity, "没有可以打开该文件的应用");
		}
	}
}
