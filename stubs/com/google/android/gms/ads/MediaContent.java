/* Stand-in for com.google.android.gms.ads.MediaContent (play-services-ads, not served). */
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    boolean hasVideoContent();

    Drawable getMainImage();
}
