package ads;

import com.rennonix.color.by.number.App;
import com.google.android.gms.ads.nativead.NativeAd;

import i5.u_2;

public class NativeAdLoader {

    private NativeAd nativeAd;

    public interface NativeAdCallback {
        void onReady();
    }

    /**
     * The field is set before onReady, so getNativeAd returns the new ad inside the callback.
     */
    private void setNativeAd(NativeAdCallback callback, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        callback.onReady();
    }

    /**
     * Repeated calls do nothing once the field is null.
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

    public void load(NativeAdCallback callback) {
        i5.d_2.a_2 builder = new i5.d_2.a_2(App.getInstance(), "YOUR_NATIVE_AD_UNIT_ID");

        builder.c(nativeAd -> {
            // Assign native ad object to our NativeAd instance.
            setNativeAd(callback, nativeAd);
        });

        v5.b_2 adOptions = new v5.b_2.a_2()
                .c(2)
                .g(new u_2.a_2().b(true).a())
                .a();

        builder.g(adOptions);

        // These overrides only call super. A load error never reaches the callback, so onReady may
        // not fire.
        builder.e(new i5.b_2() {
            @Override
            public void o(i5.k_2 loadAdError) {
                super.o(loadAdError);
            }

            @Override
            public void w() {
                super.w();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });

        // Sends the request. The ad arrives through the handler registered with c() above.
        builder.a().a(new i5.e_2.a_2().c());
    }
}
