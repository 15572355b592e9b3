/* Stand-in for PRDownloader's com.downloader.OnProgressListener (not served; the code passes a
 * lambda to DownloadRequest.setOnProgressListener). */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
