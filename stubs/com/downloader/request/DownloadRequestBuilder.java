/* Stand-in for PRDownloader's com.downloader.request.DownloadRequestBuilder (not served; the code
 * never names the type, it only calls build on what PRDownloader.download returns). */
package com.downloader.request;

public class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
