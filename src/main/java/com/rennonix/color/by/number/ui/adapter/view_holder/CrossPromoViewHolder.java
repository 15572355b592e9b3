/*
 * RecyclerView holder for a promo card in the gallery. bind stores the item, and the click
 * listener set once in the constructor reads that item at tap time. It then starts
 * CrossPromoActivity with the item's type, its package and a fixed banner drawable.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.CrossPromoItem;
import com.rennonix.color.by.number.ui.activity.CrossPromoActivity;

/**
 * A promo card in the gallery; a tap opens CrossPromoActivity for the promoted app.
 */
public class CrossPromoViewHolder extends RecyclerView.ViewHolder {

    private CrossPromoItem item;

    public CrossPromoViewHolder(View itemView) {
        super(itemView);

        // The item is read when the tap happens, so the last bound item is used, and bind must run
        // before any tap.
        itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), CrossPromoActivity.class);
            intent.putExtra("promo_id", item.getItemType());
            intent.putExtra("promo_package", item.getPackageName());
            intent.putExtra("promo_image_res_id", R.drawable.cross_promo_banner);
            v.getContext().startActivity(intent);
        });
    }

    public void bind(Object item) {
        // The cast throws ClassCastException for any object that is not a CrossPromoItem.
        this.item = (CrossPromoItem) item;
    }
}
