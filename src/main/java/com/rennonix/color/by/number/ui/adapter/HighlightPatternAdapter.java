/*
 * Lists highlight patterns and marks the one equal to selectedPattern. The selection is kept as
 * the pattern object rather than a position. A click updates it, reports it to the listener, then
 * rebinds the rows of the old and new patterns.
 */
package com.rennonix.color.by.number.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.ui.adapter.view_holder.HighlightAreaPatternViewHolder;

import java.util.List;

import coloring.HighlightPattern;

public class HighlightPatternAdapter extends RecyclerView.Adapter<HighlightAreaPatternViewHolder> {

    private List<HighlightPattern> patterns;
    /**
     * Each holder receives this pattern in bind, so a change to it needs the affected rows
     * rebound.
     */
    private HighlightPattern selectedPattern;

    private OnPatternSelectListener listener;

    public HighlightPatternAdapter(List<HighlightPattern> patterns, HighlightPattern selectedPattern, OnPatternSelectListener listener) {
        this.patterns = patterns;
        this.selectedPattern = selectedPattern;
        this.listener = listener;
    }

    private void onItemClick(HighlightAreaPatternViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        // Ignores clicks from holders that no longer have a binding position; without a listener
        // the selection does not change either.
        if (position < 0 || position >= patterns.size()) return;
        if (listener == null) return;

        // Looked up with equals before the selection changes, so the old row can be rebound.
        int prevIndex = patterns.indexOf(selectedPattern);
        selectedPattern = patterns.get(position);

        // The listener sees the new pattern before either row is rebound.
        listener.onPatternSelected(selectedPattern);

        notifyItemChanged(prevIndex);
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull HighlightAreaPatternViewHolder holder, int position) {
        holder.bind(patterns.get(position), selectedPattern);
    }

    @NonNull
    @Override
    public HighlightAreaPatternViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_highlight_patern, parent, false);
        HighlightAreaPatternViewHolder holder = new HighlightAreaPatternViewHolder(view);
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        return holder;
    }

    @Override
    public int getItemCount() {
        return patterns.size();
    }

    public interface OnPatternSelectListener {
        void onPatternSelected(HighlightPattern selectedPattern);
    }

}
