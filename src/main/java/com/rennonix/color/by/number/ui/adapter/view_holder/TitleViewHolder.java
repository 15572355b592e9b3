/*
 * Holds a section header row whose only content is a text title set by bindTitle.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    @BindView
    public TextView title;

    public TitleViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    /**
     * Sets the text as given. The same holder may show other headers when RecyclerView recycles
     * it.
     */
    public void bindTitle(String titleText) {
        title.setText(titleText);
    }
}
