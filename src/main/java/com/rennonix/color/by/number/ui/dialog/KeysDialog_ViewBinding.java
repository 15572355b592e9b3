/*
 * Connects the keys dialog to its layout. It fills the target's imageView and keysCount fields and
 * routes the yes and no buttons to onYesButton and onNoButton. Both buttons are kept so unbind can
 * remove their listeners.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class KeysDialog_ViewBinding implements Unbinder {
  private View yesButtonView;

  private View noButtonView;

  public KeysDialog_ViewBinding(final KeysDialog target, View source) {
    View view;
    // Fails with the quoted field name if the id is missing or the view is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.keysCount = Utils.findRequiredViewAsType(source, R.id.keysCount, "field 'keysCount'", TextView.class);
    // Yes is wired before no; each button gets its own debouncing listener against rapid repeat
    // taps.
    view = Utils.findRequiredView(source, R.id.yesButton, "method 'onYesButton'");
    yesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYesButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.noButton, "method 'onNoButton'");
    noButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoButton();
      }
    });
  }

  @Override
  public void unbind() {
    // Clears both listeners; call once, because the fields are nulled.
    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    noButtonView.setOnClickListener(null);
    noButtonView = null;
  }
}
