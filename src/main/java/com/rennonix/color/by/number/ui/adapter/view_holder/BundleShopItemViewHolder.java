/*
 * Binds a bundle ShopItem to its shop row. It sets a background image loaded by Picasso, the
 * title, the hint and bucket counts and the price, and shows a discount sticker only when the
 * discount is positive.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.ShopItem;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class BundleShopItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.shopItemBg)
    ImageView shopItemBg;
    @BindView(R.id.shopItemTitle)
    TextView shopItemTitle;
    @BindView(R.id.shopItemHintCountText)
    TextView shopItemHintCountText;
    @BindView(R.id.shopItemBucketCountText)
    TextView shopItemBucketCountText;
    @BindView(R.id.buyBtnPriceText)
    TextView buyBtnPriceText;
    @BindView(R.id.shopStickerRoot)
    ViewGroup shopStickerRoot;
    @BindView(R.id.shopStickerPercent)
    TextView shopStickerPercent;

    public BundleShopItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(ShopItem shopItem) {
        // Picasso fills shopItemBg asynchronously, so the background can appear after the texts
        // below are set.
        Picasso.get().load(shopItem.getBundleBg()).into(shopItemBg);
        shopItemTitle.setText(shopItem.getBundleTitle());
        // Counts are shown as plain decimal strings. For example, 10 hints and 3 buckets print as
        // "10" and "3".
        shopItemHintCountText.setText(String.valueOf(shopItem.getHintCount()));
        shopItemBucketCountText.setText(String.valueOf(shopItem.getBucketCount()));
        buyBtnPriceText.setText(shopItem.getPrice());

        // Same sticker rule as the other shop rows: a discount of 30 shows the sticker with "30%",
        // while 0 hides it.
        if (shopItem.getDiscountPercent() > 0) {
            shopStickerRoot.setBackgroundResource(shopItem.getStickerResId());
            shopStickerRoot.setVisibility(View.VISIBLE);
            shopStickerPercent.setText(String.format(Locale.getDefault(), "%d%%", shopItem.getDiscountPercent()));
        } else {
            shopStickerRoot.setVisibility(View.GONE);
        }
    }

}
