/*
 * Assigns the image, selection frame and title views of a category tile to the holder by id,
 * failing when one is missing. The frame id comes from the app's R and the others from the
 * crosspromo R. unbind does nothing.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsario.crosspromo.R;

public class CategoryV2ViewHolder_ViewBinding implements Unbinder {
  public CategoryV2ViewHolder_ViewBinding(CategoryV2ViewHolder target, View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.borderView = Utils.findRequiredViewAsType(source, com.color.swipe.jalsario.R.id.selectedFrame, "field 'borderView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
