/* Stand-in for PRDownloader's DownloadRequestBuilder (not served; the code never names the type,
 * it only calls a = build on what z2.f_2.b returns). */
package z2;

public class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest a() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
