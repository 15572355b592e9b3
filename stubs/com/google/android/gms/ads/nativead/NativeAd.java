/* Stand-in for com.google.android.gms.ads.nativead.NativeAd (play-services-ads, not served). Plain
 * content: a headline, a call to action and a grey main image; no icon, rating, store or video. */
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Every getter returns a fixed value, while the real ad returns what was served; images stay empty
 * and destroy frees nothing.
 */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    private final MediaContent mediaContent = new MediaContent() {
        private final Drawable mainImage = new ColorDrawable(Color.LTGRAY);

        @Override
        public boolean hasVideoContent() {
            return false;
        }

        @Override
        public Drawable getMainImage() {
            return mainImage;
        }
    };

    public String getHeadline() {
        return "Ad";
    }

    public Image getIcon() {
        return null;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public List<Image> getImages() {
        return new ArrayList<>();
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void destroy() {
    }
}
