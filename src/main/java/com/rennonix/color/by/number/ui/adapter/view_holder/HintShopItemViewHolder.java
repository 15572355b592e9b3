/*
 * Binds a hint ShopItem to its shop row. It sets the hint count and the price text, and shows a
 * discount sticker only when the discount is positive.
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

public class HintShopItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.shopItemHintCountText)
    TextView shopItemHintCountText;
    @BindView(R.id.buyBtnPriceText)
    TextView buyBtnPriceText;
    @BindView(R.id.shopStickerRoot)
    ViewGroup shopStickerRoot;
    @BindView(R.id.shopStickerPercent)
    TextView shopStickerPercent;

    public HintShopItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(ShopItem shopItem) {
        shopItemHintCountText.setText(String.valueOf(shopItem.getHintCount()));
        buyBtnPriceText.setText(shopItem.getPrice());
        // A discount of 15 sets the item's sticker drawable as the background, shows the sticker
        // and prints "15%" in the default locale. A discount of 0 or below hides the sticker, so a
        // recycled row does not keep an old one.
        if (shopItem.getDiscountPercent() > 0) {
            shopStickerRoot.setBackgroundResource(shopItem.getStickerResId());
            shopStickerRoot.setVisibility(View.VISIBLE);
            shopStickerPercent.setText(String.format(Locale.getDefault(), "%d%%", shopItem.getDiscountPercent()));
        } else {
            shopStickerRoot.setVisibility(View.GONE);
        }
    }

}
