/* Stand-in for androidx.core.graphics.drawable.RoundedBitmapDrawableFactory (AAR-only library). */
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class RoundedBitmapDrawableFactory {

    public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
        // The library returns an API-level subclass instead.
        return new RoundedBitmapDrawable(res, bitmap);
    }
}
