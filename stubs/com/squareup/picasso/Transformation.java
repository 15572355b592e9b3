/* Stand-in for com.squareup.picasso.Transformation (AAR-only library): turns a loaded bitmap into
 * the one shown; key() tells transformations apart in the memory cache. */
package com.squareup.picasso;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap source);

    String key();
}
