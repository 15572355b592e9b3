/* Stand-in for PRDownloader's com.downloader.request.DownloadRequest (not served; the code never
 * names the type, it calls setOnProgressListener and start on it). start really downloads: a GET over
 * HttpURLConnection on a background thread into dirPath/fileName (written as fileName.temp and
 * renamed when complete, its directories made if missing). Progress, completion and errors are
 * reported on the main looper; an HTTP status outside 2xx or an I/O failure is an error. */
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "download");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        // Ids here come from a counter that rises with each start, unlike PRDownloader, which
        // derives the id from the url, directory and file name, so the same download gets the same
        // id.
        int id = NEXT_ID.getAndIncrement();
        EXECUTOR.execute(() -> {
            try {
                download();
                mainHandler.post(listener::onDownloadComplete);
            } catch (IOException e) {
                mainHandler.post(() -> listener.onError(new Error()));
            }
        });
        return id;
    }

    private void download() throws IOException {
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        target.getParentFile().mkdirs();
        File temp = new File(dir, fileName + ".temp");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (progressListener != null) {
                        Progress progress = new Progress(done, total);
                        mainHandler.post(() -> progressListener.onProgress(progress));
                    }
                }
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
        } finally {
            connection.disconnect();
            // The partial file is always deleted here, so a failed download starts over, unlike
            // PRDownloader, which keeps the temp file so a download can be resumed.
            temp.delete();
        }
    }
}
