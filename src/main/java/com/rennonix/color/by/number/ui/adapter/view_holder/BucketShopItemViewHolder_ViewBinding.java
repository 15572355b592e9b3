/*
 * Assigns the four views of a bucket shop row to the holder's fields by id. findRequiredViewAsType
 * checks each one for presence and type and throws if a view is missing. unbind does nothing, so
 * the references stay set.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;

public class BucketShopItemViewHolder_ViewBinding implements Unbinder {
  public BucketShopItemViewHolder_ViewBinding(BucketShopItemViewHolder target, View source) {
    // The bucket count goes into the view with the hint count id, the same id the hint row binding
    // uses.
    target.shopItemHintCountText = Utils.findRequiredViewAsType(source, R.id.shopItemHintCountText, "field 'shopItemHintCountText'", TextView.class);
    target.buyBtnPriceText = Utils.findRequiredViewAsType(source, R.id.buyBtnPriceText, "field 'buyBtnPriceText'", TextView.class);
    target.shopStickerRoot = Utils.findRequiredViewAsType(source, R.id.shopStickerRoot, "field 'shopStickerRoot'", ViewGroup.class);
    target.shopStickerPercent = Utils.findRequiredViewAsType(source, R.id.shopStickerPercent, "field 'shopStickerPercent'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
