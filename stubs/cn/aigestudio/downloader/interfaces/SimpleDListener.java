/*
 * Stand-in for the downloader library (cn.aigestudio.downloader), written from this project's
 * callers: the download callbacks, all empty by default. DLManager calls them on the download's
 * own background thread.
 */
package cn.aigestudio.downloader.interfaces;

import java.io.File;

public class SimpleDListener {
    /** The response came: the file name, the URL after redirects and the length (-1 if unknown). */
    public void onStart(String fileName, String realUrl, int fileLength) {
    }

    /** Bytes written so far. */
    public void onProgress(int progress) {
    }

    /** dlStop ended the download after this many bytes. */
    public void onStop(int progress) {
    }

    public void onFinish(File file) {
    }

    /** status is the HTTP code of a failed response, or -1 when the connection or file failed. */
    public void onError(int status, String error) {
    }
}
