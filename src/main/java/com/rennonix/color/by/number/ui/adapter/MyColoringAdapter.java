/*
 * Shows the user's colorings as a list of Level entries separated by String section titles. String
 * items get view type 1 and the title layout. Every other item gets type 0 and the my-coloring
 * layout, and is cast to Level when bound.
 */
package com.rennonix.color.by.number.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.ui.adapter.view_holder.MyColoringViewHolder;
import com.rennonix.color.by.number.ui.adapter.view_holder.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyColoringAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, not a copy, so changes to it show only after the adapter is
     * notified.
     */
    private final List<?> items;

    public MyColoringAdapter(@NonNull List<?> items) {
        // A null list becomes an empty list.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the item to the type chosen for that holder's view type.
        if (holder instanceof MyColoringViewHolder) {
            ((MyColoringViewHolder) holder).bind((Level) items.get(position));
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bindTitle((String) items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_coloring_title, parent, false);
            holder = new TitleViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_my_coloring, parent, false);
            holder = new MyColoringViewHolder(view);
        }
        return holder;
    }

}
