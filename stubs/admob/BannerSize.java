/* Stand-in for admob.BannerSize, the code's renamed Google Mobile Ads AdSize (not served), kept
 * under the name the code uses: getAdaptiveSize = getCurrentOrientationAnchoredAdaptiveBannerAdSize.
 * Sizes in dp; the adaptive banner is the given width and 50 dp high. */
package admob;

import android.content.Context;

public class BannerSize {
    private final int width;
    private final int height;

    private BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static BannerSize getAdaptiveSize(Context context, int width) {
        return new BannerSize(width, 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
