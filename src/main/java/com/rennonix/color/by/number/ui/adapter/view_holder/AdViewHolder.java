/*
 * Fills one RecyclerView row with a native ad taken from a NativeAdLoader. bind stores the loader,
 * then either renders its ad at once or hides the row and starts a load. The load's callback goes
 * through renderAd, which drops the result unless this holder still shows that same loader.
 * populateNativeAd copies each asset the ad has into its view and registers that view with the
 * NativeAdView. It hides views whose asset is missing and attaches the ad last.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.NativeAdLoader;

public class AdViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.nativeAdView)
    NativeAdView nativeAdView;
    @BindView(R.id.callToAction)
    Button callToAction;
    @BindView(R.id.headline)
    TextView headline;
    @BindView(com.jalsario.crosspromo.R.id.icon)
    ImageView icon;
    @BindView(R.id.ratingRoot)
    ViewGroup ratingRoot;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.rating)
    TextView rating;
    @BindView(R.id.store)
    TextView store;
    @BindView(R.id.mediaView)
    MediaView mediaView;
    @BindView(R.id.bannerView)
    ImageView bannerView;
    /**
     * The loader from the latest bind. renderAd compares it by reference so that a load finishing
     * after the row was recycled for another loader does not overwrite the newer ad.
     */
    private NativeAdLoader boundLoader;

    public AdViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Load callback; it is skipped when the ad view is not bound or the row now shows another loader.
     */
    private void renderAd(NativeAdLoader nativeAdLoader) {
        if (nativeAdView != null && nativeAdLoader == boundLoader) {
            populateNativeAd(nativeAdLoader.getNativeAd());
        }
    }

    private void populateNativeAd(NativeAd nativeAd) {
        // Undoes the GONE that bind sets while the ad is still loading.
        itemView.setVisibility(View.VISIBLE);

        String headlineTxt = nativeAd.getHeadline();
        if (headlineTxt != null) {
            headline.setText(headlineTxt);
            nativeAdView.setHeadlineView(headline);
        }

        NativeAd.Image iconAd = nativeAd.getIcon();
        if (iconAd != null) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable(iconAd.getDrawable());
            nativeAdView.setIconView(icon);
            // The headline sits beside the icon when there is one and is centered across the row
            // when there is none.
            headline.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        } else {
            icon.setVisibility(View.GONE);
            headline.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        final String callToActionTxt = nativeAd.getCallToAction();
        if (callToActionTxt != null) {
            callToAction.setText(callToActionTxt);
            nativeAdView.setCallToActionView(callToAction);
        }

        final Double starRating = nativeAd.getStarRating();
        if (starRating != null) {
            ratingRoot.setVisibility(View.VISIBLE);
            // The same value feeds the bar as a float and the label as text. For example, 4.5
            // shows as "4.5".
            ratingBar.setRating((float) starRating.doubleValue());
            rating.setText(String.valueOf(starRating));
            nativeAdView.setStarRatingView(rating);
        } else {
            ratingRoot.setVisibility(View.GONE);
        }

        final String storeString = nativeAd.getStore();
        if (storeString != null) {
            store.setVisibility(View.VISIBLE);
            store.setText(storeString);
            nativeAdView.setStoreView(store);
        } else {
            store.setVisibility(View.GONE);
        }

        final MediaContent mediaContent = nativeAd.getMediaContent();
        if (mediaContent != null) {
            // Video goes to the MediaView and hides the static banner. Otherwise the main image,
            // if any, goes to bannerView.
            if (mediaContent.hasVideoContent()) {
                bannerView.setVisibility(View.GONE);

                mediaView.setVisibility(View.VISIBLE);
                mediaView.setMediaContent(mediaContent);
            } else {
                mediaView.setVisibility(View.GONE);

                if (mediaContent.getMainImage() != null) {
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.setImageDrawable(mediaContent.getMainImage());
                    nativeAdView.setImageView(bannerView);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }
            // The MediaView is registered whenever media content exists, even when it was just
            // hidden in favour of the banner.
            nativeAdView.setMediaView(mediaView);
        } else {
            mediaView.setVisibility(View.GONE);
            // Without media content, the first entry of getImages becomes the banner. An empty or
            // null list hides the banner.
            if (nativeAd.getImages() != null && nativeAd.getImages().size() > 0) {
                bannerView.setVisibility(View.VISIBLE);
                bannerView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
                nativeAdView.setImageView(bannerView);
            } else {
                bannerView.setVisibility(View.GONE);
            }
        }

        // Runs after every asset view is registered, so the NativeAdView already knows them when
        // the ad is attached.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * The loader must not be null. It is stored first so that any callback from an earlier load
     * sees a different loader and is ignored.
     */
    public void bind(NativeAdLoader nativeAdLoader) {
        boundLoader = nativeAdLoader;
        if (nativeAdLoader.getNativeAd() != null) {
            populateNativeAd(nativeAdLoader.getNativeAd());
        } else {
            // Stay hidden until the ad has loaded
            itemView.setVisibility(View.GONE);
            // The callback captures this loader, not the field, which lets renderAd tell whether
            // the row was rebound in the meantime.
            nativeAdLoader.load(() -> renderAd(nativeAdLoader));
        }
    }
}
