/* Stand-in for PRDownloader's com.downloader.Error (not served); the code only receives it. */
package com.downloader;

public class Error {
    public Error() {
    }
}
