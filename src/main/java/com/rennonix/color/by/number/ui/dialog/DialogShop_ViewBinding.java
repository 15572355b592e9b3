/*
 * Connects the shop dialog to its layout. It fills the target's list, bucket and hint views and
 * routes taps on the back button to onBackButtonClick. It keeps that button so unbind can remove
 * the listener again.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogShop_ViewBinding implements Unbinder {
  private View backButtonView;

  public DialogShop_ViewBinding(final DialogShop target, View source) {
    View view;
    // Each required lookup fails with the quoted field name if its id is missing from dialog_shop.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopRecyclerView, "field 'recyclerView'", RecyclerView.class);
    // useBucket and useHint are bound as plain Views; only the two count views need TextView.
    target.useBucket = Utils.findRequiredView(source, R.id.useBucket, "field 'useBucket'");
    target.bucketsCount = Utils.findRequiredViewAsType(source, R.id.bucketsCount, "field 'bucketsCount'", TextView.class);
    target.useHint = Utils.findRequiredView(source, R.id.useHint, "field 'useHint'");
    target.hintsCount = Utils.findRequiredViewAsType(source, R.id.hintsCount, "field 'hintsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClick'");
    backButtonView = view;
    // The debouncing listener keeps rapid repeat taps from calling dismiss more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the back button listener is removed; the target's view fields keep their references.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
