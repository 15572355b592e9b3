package com.rennonix.color.by.number.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * Binds no fields, only three click handlers. Of the three, only yesButton reaches
 * ConfirmListener.
 */
public class LogoutDialog_ViewBinding implements Unbinder {
  private View closeButtonView;

  private View noButtonView;

  private View yesButtonView;

  public LogoutDialog_ViewBinding(LogoutDialog target, View source) {
    View view;
    // closeButton and noButton both end in a plain dismiss().
    view = ViewFinder.requireView(source, R.id.closeButton, "method 'onExitClick'");
    closeButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClick(View v) {
        target.onExitClick();
      }
    });
    view = ViewFinder.requireView(source, R.id.noButton, "method 'onNoClick'");
    noButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClick(View v) {
        target.onNoClick();
      }
    });
    view = ViewFinder.requireView(source, R.id.yesButton, "method 'onYesClick'");
    yesButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClick(View v) {
        target.onYesClick();
      }
    });
  }
}
