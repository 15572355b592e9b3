/*
 * Shows one highlight pattern as a preview image, with a mark that is visible only for the
 * selected pattern.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;

import coloring.HighlightPattern;

public class HighlightAreaPatternViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.patternPreview)
    ImageView patternPreview;
    @BindView(R.id.patternSelected)
    ImageView patternSelected;

    public HighlightAreaPatternViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(HighlightPattern pattern, HighlightPattern selectedPattern) {
        patternPreview.setImageResource(pattern.getPreviewResId());
        // Patterns are matched by id, not by reference, and selectedPattern must not be null.
        // INVISIBLE rather than GONE keeps the mark's space, so every row keeps the same layout.
        patternSelected.setVisibility(pattern.getId() == selectedPattern.getId()
                ? View.VISIBLE
                : View.INVISIBLE);
    }

}
