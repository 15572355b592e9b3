package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import viewbinding.ViewClickListener;
import viewbinding.ViewFinder;

/**
 * Binds the list, both counters and both use views. Only the back button gets a listener, so
 * unbind clears only that one.
 */
public class DialogShop_ViewBinding implements Unbinder {
  private View backButtonView;

  public DialogShop_ViewBinding(final DialogShop target, View source) {
    View view;
    target.recyclerView = ViewFinder.findViewAsType(source, R.id.shopRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.useBucket = ViewFinder.findView(source, R.id.useBucket, "field 'useBucket'");
    target.bucketsCount = ViewFinder.findViewAsType(source, R.id.bucketsCount, "field 'bucketsCount'", TextView.class);
    target.useHint = ViewFinder.findView(source, R.id.useHint, "field 'useHint'");
    target.hintsCount = ViewFinder.findViewAsType(source, R.id.hintsCount, "field 'hintsCount'", TextView.class);
    // The method named in this binding must match the dialog's method exactly as spelled.
    view = ViewFinder.findView(source, R.id.backButton, "method 'onBackButtonClock'");
    backButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View v) {
        target.onBackButtonClock();
      }
    });
  }

  @Override
  public void unbind() {
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
