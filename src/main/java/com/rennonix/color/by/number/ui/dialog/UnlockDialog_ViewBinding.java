/*
 * Connects an UnlockDialog to its layout. It looks up the image and text views by id into the
 * dialog's fields, then wires the yes and no buttons to onYesButton and onNoButton through
 * debouncing listeners, so a rapid burst of taps triggers one call.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UnlockDialog_ViewBinding implements Unbinder {
  private View yesButtonView;
  private View noButtonView;

  public UnlockDialog_ViewBinding(final UnlockDialog target, View source) {
    // Required lookups. The quoted string names the field or method in the error raised when the
    // layout lacks that id.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.keysCount = Utils.findRequiredViewAsType(source, R.id.keysCount, "field 'keysCount'", TextView.class);
    yesButtonView = Utils.findRequiredView(source, R.id.yesButton, "method 'onYesButton'");
    yesButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYesButton();
      }
    });
    // The button views are kept only in this class; the dialog never sees them.
    noButtonView = Utils.findRequiredView(source, R.id.noButton, "method 'onNoButton'");
    noButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoButton();
      }
    });
  }
}
