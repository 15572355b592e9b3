/*
 * Binds a bucket ShopItem to its shop row. It sets the bucket count and the price text, and shows
 * a discount sticker only when the discount is positive.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.ShopItem;

import java.util.Locale;

public class BucketShopItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.shopItemHintCountText)
    TextView shopItemHintCountText;
    @BindView(R.id.buyBtnPriceText)
    TextView buyBtnPriceText;
    @BindView(R.id.shopStickerRoot)
    ViewGroup shopStickerRoot;
    @BindView(R.id.shopStickerPercent)
    TextView shopStickerPercent;

    public BucketShopItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(ShopItem shopItem) {
        shopItemHintCountText.setText(String.valueOf(shopItem.getBucketCount()));
        buyBtnPriceText.setText(shopItem.getPrice());
        // A discount of zero or below hides the sticker. Otherwise the item's sticker drawable
        // becomes the background and the percent is printed, e.g. 25 as "25%". The %% gives the
        // literal percent sign and the default locale chooses the digits.
        if (shopItem.getDiscountPercent() > 0) {
            shopStickerRoot.setBackgroundResource(shopItem.getStickerResId());
            shopStickerRoot.setVisibility(View.VISIBLE);
            shopStickerPercent.setText(String.format(Locale.getDefault(), "%d%%", shopItem.getDiscountPercent()));
        } else {
            shopStickerRoot.setVisibility(View.GONE);
        }
    }

}
