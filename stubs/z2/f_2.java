/* Stand-in for z2.f_2, the code's renamed PRDownloader (not served), kept under the name the code
 * uses: b = download(url, dirPath, fileName). See DownloadRequest for what a download does. */
package z2;

public final class f_2 {
    public static DownloadRequestBuilder b(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
