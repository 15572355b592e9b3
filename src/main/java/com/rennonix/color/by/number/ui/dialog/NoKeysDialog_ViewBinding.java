/*
 * Wires the ok view of the no-keys dialog to onExitClick, which dismisses it.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NoKeysDialog_ViewBinding implements Unbinder {
  private View okView;

  public NoKeysDialog_ViewBinding(NoKeysDialog target, View source) {
    View view;
    // Throws during binding if the ok id is absent.
    view = Utils.findRequiredView(source, R.id.ok, "method 'onExitClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick();
      }
    });
  }
}
