/* Stand-in for z2.b_2, the code's renamed PRDownloader OnDownloadListener (not served), kept under
 * the name the code uses. */
package z2;

public interface b_2 {
    void onDownloadComplete();

    void onError(a_2 error);
}
