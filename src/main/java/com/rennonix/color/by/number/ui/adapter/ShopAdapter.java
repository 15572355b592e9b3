/*
 * Shows the shop's offers in a RecyclerView, one row per ShopItem, with one of four row layouts
 * chosen by the item's numeric type. setItems replaces the adapter's own list and redraws it.
 * getItemViewType maps each type to a layout id, onCreateViewHolder inflates that id and builds
 * the matching holder, and onBindViewHolder hands the item to that holder. Each created holder
 * gets a click listener that finds the item by its current position and reports it to
 * OnShopItemClickListener, sending type 3 rows to onPremiumClicked instead of onItemSelected.
 */
package com.rennonix.color.by.number.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.model.ShopItem;
import com.rennonix.color.by.number.ui.adapter.view_holder.BucketShopItemViewHolder;
import com.rennonix.color.by.number.ui.adapter.view_holder.BundleShopItemViewHolder;
import com.rennonix.color.by.number.ui.adapter.view_holder.HintShopItemViewHolder;
import com.rennonix.color.by.number.ui.adapter.view_holder.PremiumShopItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives row clicks. onPremiumClicked carries no item, while onItemSelected gets the clicked
     * ShopItem for every type other than 3.
     */
    public interface OnShopItemClickListener {
        void onItemSelected(ShopItem item);

        void onPremiumClicked();
    }

    private final List<ShopItem> items = new ArrayList<>();
    /**
     * May be null, and then onItemClicked drops every click.
     */
    private OnShopItemClickListener listener;

    public ShopAdapter(OnShopItemClickListener listener) {
        this.listener = listener;
    }

    private void onItemClicked(RecyclerView.ViewHolder viewHolder, View v) {
        // Position is read when the row is clicked, not when it is bound, so a recycled holder
        // reports the item it shows now. It is -1 (NO_POSITION) while the list is being updated,
        // and the range check rejects that.
        int position = viewHolder.getAdapterPosition();
        if (listener != null && position >= 0 && position < items.size()) {
            if (items.get(position).getType() == 3) {
                // Type 3 clicks reach onPremiumClicked only when the portrait boolean resource is
                // true for the current configuration. Otherwise the click does nothing.
                if (App.getInstance().getResources().getBoolean(R.bool.portrait)) {
                    listener.onPremiumClicked();
                }
            } else {
                listener.onItemSelected(items.get(position));
            }
        }
    }

    private void attachClickListener(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }
        viewHolder.itemView.setOnClickListener(v -> onItemClicked(viewHolder, v));
    }

    public void setItems(List<ShopItem> items) {
        // Copies the given elements into the adapter's own list, so later changes to the caller's
        // list are not seen until setItems runs again. A null list throws from addAll.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // The layout resource id doubles as the view type: 3 = premium, 2 = bundle, 1 = bucket, 0 = hint.
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getType() == 3) {
            return R.layout.shop_item_premium;
        } else if (items.get(position).getType() == 2) {
            return R.layout.shop_item_bundle;
        } else if (items.get(position).getType() == 1) {
            return R.layout.shop_item_bucket;
        } else if (items.get(position).getType() == 0) {
            return R.layout.shop_item_hint;
        }

        // Any other type throws while the list lays out. For example, type 4 gives "ShopItem type
        // = 4 not supported".
        throw new RuntimeException("ShopItem type = " + items.get(position).getType() + " not supported");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Choosing by holder class works because onCreateViewHolder builds exactly one holder
        // class per layout id. A holder of any other class is left unbound.
        if (holder instanceof HintShopItemViewHolder) {
            ((HintShopItemViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof BucketShopItemViewHolder) {
            ((BucketShopItemViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof BundleShopItemViewHolder) {
            ((BundleShopItemViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof PremiumShopItemViewHolder) {
            ((PremiumShopItemViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type is itself the layout id, so it is inflated directly. attachToRoot is false
        // because RecyclerView adds the row itself, and the parent still supplies the layout
        // params.
        View view = inflater.inflate(viewType, parent, false);

        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == R.layout.shop_item_hint) {
            viewHolder = new HintShopItemViewHolder(view);
        } else if (viewType == R.layout.shop_item_bucket) {
            viewHolder = new BucketShopItemViewHolder(view);
        } else if (viewType == R.layout.shop_item_bundle) {
            viewHolder = new BundleShopItemViewHolder(view);
        } else if (viewType == R.layout.shop_item_premium) {
            viewHolder = new PremiumShopItemViewHolder(view);
        }
        // attachClickListener returns early on null, so calling it before the unsupported-type
        // check below cannot fail.
        this.attachClickListener(viewHolder);

        if (viewHolder == null) {
            throw new RuntimeException("ViewType not supported");
        }
        return viewHolder;
    }
}
