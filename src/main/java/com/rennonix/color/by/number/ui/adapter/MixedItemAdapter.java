/*
 * Backs a feed list that mixes several item kinds: String section titles, cross-promotion cards,
 * jigsaw levels, native ad loaders and plain coloring levels. The constructor may drop finished
 * levels. getItemViewType turns each item into a view type code, onCreateViewHolder maps codes to
 * layouts and holders, and onBindViewHolder casts the item to the type its holder expects. Ad
 * loaders are destroyed when the adapter leaves its RecyclerView, and jigsaw holders subscribe to
 * the event bus only while attached to the window.
 */
package com.rennonix.color.by.number.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.CrossPromoItem;
import com.rennonix.color.by.number.model.JigsawLevel;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.ui.adapter.view_holder.AdViewHolder;
import com.rennonix.color.by.number.ui.adapter.view_holder.ColoringViewHolder;
import com.rennonix.color.by.number.ui.adapter.view_holder.CrossPromoViewHolder;
import com.rennonix.color.by.number.ui.adapter.view_holder.JigsawColoringViewHolder;
import com.rennonix.color.by.number.ui.adapter.view_holder.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;

import ads.NativeAdLoader;
import app.media.AppPrefs;
import data.ProgressRepository;

public class MixedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Own list, filled once in the constructor; getItems hands out this same list.
     */
    private final List<Object> items = new ArrayList<>();

    public MixedItemAdapter(@NonNull List<?> items) {
        // Finished levels are filtered only when finished images are removed. Otherwise
        // every item is kept.
        if (AppPrefs.isRemoveFinishedImages()) {
            for (Object item : items) {
                // Finished levels are skipped unless they come from a pack
                if (!(item instanceof Level) ||
                        (!ProgressRepository.getInstance().isLevelFinished(((Level) item)) || ((Level) item).getFileName().startsWith("pack"))) {
                    // Kept items stay in their given order.
                    this.items.add(item);
                }
            }
        } else {
            // A null list gives an empty feed in this branch.
            this.items.addAll(items == null ? new ArrayList<>() : items);
        }
    }

    /**
     * Returns the live list, so callers that change it must notify the adapter themselves.
     */
    public List<Object> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof String) {
            return 3;
        } else if (item instanceof CrossPromoItem) {
            // Cross-promo items choose their own code; onCreateViewHolder gives codes 2, 4, 5 and
            // 11 their own layouts.
            return ((CrossPromoItem) item).getItemType();
        } else if (item instanceof JigsawLevel) {
            return 7;
        } else if (item instanceof NativeAdLoader) {
            return 12;
        }
        // Any other item is treated as a Level: it gets the coloring layout and is cast to Level
        // when bound.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, and each branch casts the item to the type its holder's
        // view type was chosen for.
        if (holder instanceof ColoringViewHolder) {
            ((ColoringViewHolder) holder).bind((Level) items.get(position));
        } else if (holder instanceof CrossPromoViewHolder) {
            ((CrossPromoViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bindTitle((String) items.get(position));
        } else if (holder instanceof JigsawColoringViewHolder) {
            ((JigsawColoringViewHolder) holder).bind((JigsawLevel) items.get(position));
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bind((NativeAdLoader) items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        View view;
        // Codes 2, 4, 5 and 11 all use CrossPromoViewHolder with different layouts; any code not
        // listed here, including 0, gets the coloring layout.
        if (viewType == 2) {
            view = inflater.inflate(R.layout.item_smart_words_cross_promo, parent, false);
            holder = new CrossPromoViewHolder(view);
        } else if (viewType == 5) {
            view = inflater.inflate(R.layout.item_word_journey_cross_promo, parent, false);
            holder = new CrossPromoViewHolder(view);
        } else if (viewType == 4) {
            view = inflater.inflate(R.layout.item_jigsaw_cross_promo, parent, false);
            holder = new CrossPromoViewHolder(view);
        } else if (viewType == 3) {
            view = inflater.inflate(R.layout.item_coloring_title, parent, false);
            holder = new TitleViewHolder(view);
        } else if (viewType == 7) {
            view = inflater.inflate(R.layout.item_jigsaw_coloring, parent, false);
            holder = new JigsawColoringViewHolder(view);
        } else if (viewType == 11) {
            view = inflater.inflate(R.layout.item_mia_story_cross_promo, parent, false);
            holder = new CrossPromoViewHolder(view);
        } else if (viewType == 12) {
            view = inflater.inflate(R.layout.item_native_ad, parent, false);
            holder = new AdViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_coloring, parent, false);
            holder = new ColoringViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Every ad loader in the list is destroyed, whether or not its row was ever shown.
        for (Object item : items) {
            if (item instanceof NativeAdLoader) {
                ((NativeAdLoader) item).destroy();
            }
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Registration follows window attachment, so only jigsaw rows that are attached receive
        // events; each register pairs with the unregister in onViewDetachedFromWindow.
        if (holder instanceof JigsawColoringViewHolder) {
            ((JigsawColoringViewHolder) holder).registerEventBus();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Unregisters before the base call, the reverse of the order in onViewAttachedToWindow.
        if (holder instanceof JigsawColoringViewHolder) {
            ((JigsawColoringViewHolder) holder).unregisterEventBus();
        }
        super.onViewDetachedFromWindow(holder);
    }
}
