/*
 * Connects an AdViewHolder's fields to the views in its row. Each field is looked up by id in the
 * source view and cast to its declared type. findRequiredViewAsType fails at once if a view is
 * missing or is of another class. unbind has no body, so the fields keep their views after it is
 * called.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdViewHolder_ViewBinding implements Unbinder {
  public AdViewHolder_ViewBinding(AdViewHolder target, View source) {
    target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.nativeAdView, "field 'nativeAdView'", NativeAdView.class);
    target.callToAction = Utils.findRequiredViewAsType(source, R.id.callToAction, "field 'callToAction'", Button.class);
    target.headline = Utils.findRequiredViewAsType(source, R.id.headline, "field 'headline'", TextView.class);
    // The only id taken from the crosspromo resources, matching the @BindView on icon. Every other
    // id comes from the app's own R class.
    target.icon = Utils.findRequiredViewAsType(source, com.jalsario.crosspromo.R.id.icon, "field 'icon'", ImageView.class);
    target.ratingRoot = Utils.findRequiredViewAsType(source, R.id.ratingRoot, "field 'ratingRoot'", ViewGroup.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", TextView.class);
    target.store = Utils.findRequiredViewAsType(source, R.id.store, "field 'store'", TextView.class);
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.mediaView, "field 'mediaView'", MediaView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
