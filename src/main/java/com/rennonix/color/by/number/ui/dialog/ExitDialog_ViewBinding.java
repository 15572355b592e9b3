/*
 * Connects the exit dialog's two buttons to its handlers: taps on exit call onExitClick and taps
 * on no call onNoClick. Both views are kept so unbind can remove their listeners.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExitDialog_ViewBinding implements Unbinder {
  private View exitView;

  private View noView;

  public ExitDialog_ViewBinding(final ExitDialog target, View source) {
    View view;
    // The description string names the handler in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onExitClick'");
    exitView = view;
    // Each button gets its own debouncing listener, so rapid repeated taps are filtered per
    // button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.no, "method 'onNoClick'");
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Removes both listeners and drops the views; a second call would hit the nulled fields.
    exitView.setOnClickListener(null);
    exitView = null;
    noView.setOnClickListener(null);
    noView = null;
  }
}
