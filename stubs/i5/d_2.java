/* Stand-in for i5.d_2, the code's renamed Google Mobile Ads AdLoader (not served), kept under the
 * name the code uses: a = loadAd; nested a_2 = AdLoader.Builder with c = forNativeAd,
 * g = withNativeAdOptions, e = withAdListener, a = build. A load always gives one NativeAd of
 * plain content, delivered on the main looper, then the listener's w (onAdLoaded). */
package i5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class d_2 {
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final b_2 adListener;

    d_2(NativeAd.OnNativeAdLoadedListener nativeAdListener, b_2 adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    public void a(e_2 adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdLoaded(new NativeAd());
            }
            if (adListener != null) {
                adListener.w();
            }
        });
    }

    public static class a_2 {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private b_2 adListener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 c(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public a_2 g(v5.b_2 options) {
            return this;
        }

        public a_2 e(b_2 listener) {
            adListener = listener;
            return this;
        }

        public d_2 a() {
            return new d_2(nativeAdListener, adListener);
        }
    }
}
