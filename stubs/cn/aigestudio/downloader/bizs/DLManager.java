/*
 * Stand-in for the downloader library (cn.aigestudio.downloader), written from this project's
 * callers: a real downloader. dlStart runs one background thread per URL that does an HTTP GET
 * into dir/name and reports start, progress (bytes so far), finish with the File, or an error
 * (HTTP code and message; also for a URL that is already downloading); dlStop stops that
 * download and reports onStop. Callbacks arrive on the download thread. The data goes to
 * name + ".part" first and is renamed when complete; a stopped or failed download leaves no file
 * behind (an older file of that name stays).
 */
package cn.aigestudio.downloader.bizs;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import cn.aigestudio.downloader.interfaces.SimpleDListener;

public final class DLManager {
    private static DLManager sInstance;

    private final Map<String, Task> mTasks = new HashMap<String, Task>();

    private DLManager() {
    }

    public static synchronized DLManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DLManager();
        }
        return sInstance;
    }

    /**
     * Starts downloading url into dirPath/fileName. When that URL is already downloading (a
     * download that is being stopped does not count), the listener gets onError at once.
     */
    public void dlStart(String url, String dirPath, String fileName, SimpleDListener listener) {
        synchronized (mTasks) {
            Task running = mTasks.get(url);
            if (running == null || running.mStopped) {
                Task task = new Task(url, new File(dirPath, fileName), listener);
                mTasks.put(url, task);
                task.start();
                return;
            }
        }
        if (listener != null) {
            listener.onError(-1, url + " is downloading");
        }
    }

    public void dlStop(String url) {
        Task task;
        synchronized (mTasks) {
            task = mTasks.get(url);
        }
        if (task != null) {
            task.cancel();
        }
    }

    private final class Task extends Thread {
        private final String mUrl;
        private final File mFile;
        private final SimpleDListener mListener;
        private volatile boolean mStopped;
        private volatile HttpURLConnection mConnection;

        Task(String url, File file, SimpleDListener listener) {
            super("DLManager " + file.getName());
            mUrl = url;
            mFile = file;
            mListener = listener == null ? new SimpleDListener() : listener;
        }

        void cancel() {
            mStopped = true;
            HttpURLConnection connection = mConnection;
            if (connection != null) {
                connection.disconnect();
            }
        }

        @Override
        public void run() {
            File part = new File(mFile.getPath() + ".part");
            int done = 0;
            int errorCode = 0;
            String error = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(mUrl).openConnection();
                mConnection = connection;
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    errorCode = code;
                    error = connection.getResponseMessage();
                    if (error == null) {
                        error = "HTTP " + code;
                    }
                } else {
                    File dir = mFile.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    mListener.onStart(mFile.getName(), connection.getURL().toString(), connection.getContentLength());
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while (!mStopped && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            mListener.onProgress(done);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                }
            } catch (IOException e) {
                errorCode = -1;
                error = e.toString();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // Leave the table before the last callback, so the listener may start this URL again.
                synchronized (mTasks) {
                    if (mTasks.get(mUrl) == this) {
                        mTasks.remove(mUrl);
                    }
                }
            }
            if (mStopped) {
                part.delete();
                mListener.onStop(done);
            } else if (error != null) {
                part.delete();
                mListener.onError(errorCode, error);
            } else if ((mFile.exists() && !mFile.delete()) || !part.renameTo(mFile)) {
                part.delete();
                mListener.onError(-1, "cannot write " + mFile);
            } else {
                mListener.onFinish(mFile);
            }
        }
    }
}
