/*
 * Holds a PreviewView for one level in a list and passes the bound Level straight to it.
 * previewView is public, so other code can reach the view directly.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.ui.view.PreviewView;

public class ColoringViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.previewView)
    public PreviewView previewView;

    public ColoringViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Level level) {
        previewView.setLevel(level);
    }
}
