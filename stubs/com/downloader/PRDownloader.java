/* Stand-in for PRDownloader's com.downloader.PRDownloader (not served). See DownloadRequest for
 * what a download does. */
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
