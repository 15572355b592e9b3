/*
 * Looks up the preview view by id in the row and assigns it to the holder, throwing if it is
 * absent or is not a PreviewView. unbind does nothing.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.ui.view.PreviewView;

public class ColoringViewHolder_ViewBinding implements Unbinder {
  public ColoringViewHolder_ViewBinding(ColoringViewHolder target, View source) {
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
  }

  @Override
  public void unbind() {
  }
}
