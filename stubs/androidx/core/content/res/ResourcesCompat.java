/* Stand-in for androidx.core.content.res.ResourcesCompat (AAR-only library): fonts come from the
 * framework's font resources. */
package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;

public class ResourcesCompat {

    public static Typeface getFont(Context context, int id) {
        return context.getResources().getFont(id);
    }
}
