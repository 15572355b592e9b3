/* Stand-in for com.google.android.gms.ads.AdView (play-services-ads, not served). A load always
 * succeeds: on the main looper the view shows a plain "Ad" box of the ad size, then the listener
 * hears onAdLoaded and onAdImpression. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import admob.BannerSize;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private BannerSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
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
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
