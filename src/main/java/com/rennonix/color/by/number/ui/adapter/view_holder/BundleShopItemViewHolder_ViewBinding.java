/*
 * Assigns the seven views of a bundle shop row to the holder's fields by id through
 * findRequiredViewAsType. That call throws at once when a view is missing or has another type, so
 * a layout lacking any of these ids fails when the holder is built. unbind is empty and leaves
 * every field set.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;

public class BundleShopItemViewHolder_ViewBinding implements Unbinder {
  public BundleShopItemViewHolder_ViewBinding(BundleShopItemViewHolder target, View source) {
    target.shopItemBg = Utils.findRequiredViewAsType(source, R.id.shopItemBg, "field 'shopItemBg'", ImageView.class);
    target.shopItemTitle = Utils.findRequiredViewAsType(source, R.id.shopItemTitle, "field 'shopItemTitle'", TextView.class);
    target.shopItemHintCountText = Utils.findRequiredViewAsType(source, R.id.shopItemHintCountText, "field 'shopItemHintCountText'", TextView.class);
    target.shopItemBucketCountText = Utils.findRequiredViewAsType(source, R.id.shopItemBucketCountText, "field 'shopItemBucketCountText'", TextView.class);
    target.buyBtnPriceText = Utils.findRequiredViewAsType(source, R.id.buyBtnPriceText, "field 'buyBtnPriceText'", TextView.class);
    target.shopStickerRoot = Utils.findRequiredViewAsType(source, R.id.shopStickerRoot, "field 'shopStickerRoot'", ViewGroup.class);
    target.shopStickerPercent = Utils.findRequiredViewAsType(source, R.id.shopStickerPercent, "field 'shopStickerPercent'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
