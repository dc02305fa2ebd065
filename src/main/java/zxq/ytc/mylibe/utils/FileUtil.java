/*
 * Keeps the download directory path in a static field set by init, with small file checks;
 * hideMediaFile and any path built from DOWNLOADFILE need init to have run first.
 */
package zxq.ytc.mylibe.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtil {
	/**
	 * 下载文件(商品图片、视频、文档)的目录，init 之后有效
	 */
	public static String DOWNLOADFILE;

	public static void init(Context context) {
		File dir = context.getExternalFilesDir("download");
		// getExternalFilesDir returns null when external storage is unavailable, so the app's
		// internal files directory is used instead.
		if (dir == null) {
			dir = new File(context.getFilesDir(), "download");
		}
		dir.mkdirs();
		DOWNLOADFILE = dir.getAbsolutePath();
	}

	/**
	 * 下载目录里的图片不进系统相册
	 */
	public static void hideMediaFile() {
		File nomedia = new File(DOWNLOADFILE, ".nomedia");
		try {
			// createNewFile returns false without an exception when .nomedia already exists, so
			// repeated calls do no harm.
			nomedia.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean isfile(String path) {
		return path != null && new File(path).isFile();
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
