/* Stand-in for com.facebook.share.widget.ShareDialog (facebook-share, AAR-only). No Facebook app
 * is installed here, so canShow answers false for every content type. */
package com.facebook.share.widget;

import android.app.Activity;

public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return false;
    }
}
