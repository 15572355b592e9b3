/* Stand-in for com.google.android.gms.ads.b_2, the code's renamed Google Mobile Ads AdView (not
 * served), kept under the name the code uses: b = loadAd. A load always succeeds: on the main
 * looper the view shows a plain "Ad" box of the ad size, then the listener hears w (onAdLoaded)
 * and onAdImpression. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import admob.BannerSize;

public class b_2 extends FrameLayout {
    private i5.b_2 adListener;
    private BannerSize adSize;

    public b_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(i5.b_2 adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void b(i5.e_2 adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            float density = getResources().getDisplayMetrics().density;
            TextView content = new TextView(getContext());
            content.setText("Ad");
            content.setGravity(Gravity.CENTER);
            content.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(content, new LayoutParams(Math.round(adSize.getWidth() * density),
                    Math.round(adSize.getHeight() * density), Gravity.CENTER));
            if (adListener != null) {
                adListener.w();
                adListener.onAdImpression();
            }
        });
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
