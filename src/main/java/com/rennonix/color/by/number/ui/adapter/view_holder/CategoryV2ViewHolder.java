/*
 * Binds a category tile. Picasso loads the preview into image, the title comes from a string
 * resource id, and the frame's selected state marks the chosen category.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennonix.color.by.number.model.Category;
import com.jalsario.crosspromo.R;
import com.squareup.picasso.Picasso;

public class CategoryV2ViewHolder extends RecyclerView.ViewHolder {
    /**
     * The frame id comes from the app's R class, while image and title use the imported crosspromo
     * R.
     */
    @BindView(com.color.swipe.jalsario.R.id.selectedFrame)
    ImageView borderView;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title)
    TextView title;

    public CategoryV2ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Category category, boolean isSelected) {
        Picasso.get().load(category.getPreviewResId()).into(image);
        title.setText(category.getNameResId());
        borderView.setSelected(isSelected);
    }
}
