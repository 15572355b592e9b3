package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import y1.b_2;
import y1.d_2;

/**
 * Writes straight into the dialog's package-private fields, so both classes must stay in the same
 * package.
 */
public class UnlockDialog_ViewBinding implements Unbinder {
  private View yesButtonView;
  private View noButtonView;

  public UnlockDialog_ViewBinding(final UnlockDialog target, View source) {
    target.imageView = d_2.f(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.keysCount = d_2.f(source, R.id.keysCount, "field 'keysCount'", TextView.class);
    // Yes goes through onYesButton, so the unlock callback fires before the dialog closes.
    yesButtonView = d_2.e(source, R.id.yesButton, "method 'onYesButton'");
    yesButtonView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onYesButton();
      }
    });
    noButtonView = d_2.e(source, R.id.noButton, "method 'onNoButton'");
    noButtonView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onNoButton();
      }
    });
  }
}
