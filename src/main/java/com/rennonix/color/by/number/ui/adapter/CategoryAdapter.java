/*
 * Lists categories and highlights one selected row, which is tracked by position. A click reports
 * the category to the listener, then moves the highlight by rebinding the old and new rows.
 * onBindViewHolder tells each holder whether its position is the selected one.
 */
package com.rennonix.color.by.number.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.Category;
import com.rennonix.color.by.number.ui.adapter.view_holder.CategoryV2ViewHolder;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryV2ViewHolder> {

    /**
     * The same list the caller passed in, not a copy.
     */
    private final List<Category> categories;

    private OnCategorySelectListener listener;
    private int selectedPosition;
    private int previousPosition = -1;

    public CategoryAdapter(List<Category> categories, int selectedPosition, OnCategorySelectListener listener) {
        this.categories = categories;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    private void onItemClick(CategoryV2ViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        // Drops clicks from holders that have no current binding position, such as a row being
        // removed.
        if (position < 0 || position >= categories.size()) return;
        // Without a listener the click is ignored and the highlight stays where it was.
        if (listener == null) return;

        listener.onCategorySelected(categories.get(position));
        previousPosition = selectedPosition;
        selectedPosition = position;
        // Both rows rebind, so the old one loses its highlight and the new one gains it; clicking
        // the selected row rebinds that row twice.
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public void onBindViewHolder(CategoryV2ViewHolder holder, int position) {
        holder.bind(categories.get(position), position == selectedPosition);
    }

    @Override
    public CategoryV2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_v2, parent, false);
        CategoryV2ViewHolder holder = new CategoryV2ViewHolder(view);
        // The listener is set once per holder and reads the position at click time, so a recycled
        // holder reports the row it is bound to now.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        return holder;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public interface OnCategorySelectListener {
        void onCategorySelected(Category category);
    }
}
