/*
 * Requests a native ad and keeps it until destroy releases it. load builds an AdLoader whose
 * forNativeAd handler stores the delivered ad and then calls the caller's onReady. getNativeAd
 * therefore returns null until that callback has run, and again after destroy.
 */
package ads;

import com.rennonix.color.by.number.App;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class NativeAdLoader {

    private NativeAd nativeAd;

    public interface NativeAdCallback {
        void onReady();
    }

    private void setNativeAd(NativeAdCallback callback, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        callback.onReady();
    }

    /**
     * The held ad is destroyed and dropped, so getNativeAd returns null afterward.
     */
    public void destroy(){
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * The callback must not be null, since setNativeAd calls it without a check.
     */
    public void load(NativeAdCallback callback) {
        AdLoader.Builder builder = new AdLoader.Builder(App.getInstance(), "YOUR_NATIVE_AD_UNIT_ID");

        builder.forNativeAd(nativeAd -> {
            // Assign native ad object to our NativeAd instance.
            setNativeAd(callback, nativeAd);
        });

        // Video in the ad starts muted, and the media aspect ratio is passed as a raw option
        // value.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setMediaAspectRatio(2)
                .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                .build();

        builder.withNativeAdOptions(adOptions);

        // These overrides only call through to the base class, so a load failure never reaches the
        // caller's callback.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });

        // Sends the request. The ad arrives through the handler registered with forNativeAd() above.
        builder.build().loadAd(new AdRequest.Builder().build());
    }
}
