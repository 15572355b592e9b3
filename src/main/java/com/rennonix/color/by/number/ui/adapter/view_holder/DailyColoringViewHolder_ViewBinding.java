/*
 * Assigns the preview view and the day text view of a daily row to the holder by id.
 * findRequiredViewAsType requires and type-checks each one. unbind does nothing.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.ui.view.PreviewView;

public class DailyColoringViewHolder_ViewBinding implements Unbinder {
  public DailyColoringViewHolder_ViewBinding(DailyColoringViewHolder target, View source) {
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
