/* Stand-in for PRDownloader's OnProgressListener (not served; the code passes a lambda to
 * DownloadRequest.C). */
package z2;

public interface OnProgressListener {
    void onProgress(i_2 progress);
}
