/*
 * Binds the key count text and sends ok taps to onExitClick, which dismisses the dialog.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewKeyDialog_ViewBinding implements Unbinder {
  private View okView;

  public NewKeyDialog_ViewBinding(NewKeyDialog target, View source) {
    View view;
    // Throws during binding if keysCount is missing or not a TextView.
    target.keysCount = Utils.findRequiredViewAsType(source, R.id.keysCount, "field 'keysCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'onExitClick'");
    okView = view;
    // Debounced so a double tap dismisses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick();
      }
    });
  }
}
