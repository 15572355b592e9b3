/*
 * Assigns the pattern preview and selection mark views to the holder by id, throwing if either is
 * missing or is not an ImageView. unbind does nothing, so both fields stay set.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;

public class HighlightAreaPatternViewHolder_ViewBinding implements Unbinder {
  public HighlightAreaPatternViewHolder_ViewBinding(HighlightAreaPatternViewHolder target,
      View source) {
    target.patternPreview = Utils.findRequiredViewAsType(source, R.id.patternPreview, "field 'patternPreview'", ImageView.class);
    target.patternSelected = Utils.findRequiredViewAsType(source, R.id.patternSelected, "field 'patternSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
