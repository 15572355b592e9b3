/*
 * Hooks the cache dialog's clear and no buttons to onClearCacheClick and onNoClick through
 * debouncing listeners, keeping each found view in a field. Both ids are required in the source
 * layout.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;

public class DialogClearCache_ViewBinding implements Unbinder {
  private View clearButton;

  private View noButton;

  public DialogClearCache_ViewBinding(final DialogClearCache target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.clearBtn, "method 'onClearCacheClick'");
    clearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClearCacheClick();
      }
    });
    // The no button only dismisses and never reaches the clear callback.
    view = Utils.findRequiredView(source, R.id.noBtn, "method 'onNoClick'");
    noButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNoClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
