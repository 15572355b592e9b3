/*
 * Connects the logout dialog's close, no and yes views to onExitClick, onNoClick and onYesClick.
 * The required-view lookup throws with the method name if an id is missing. Each click goes
 * through a debouncing listener, so a fast double tap on yes confirms once.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LogoutDialog_ViewBinding implements Unbinder {
  /**
   * Stores the views given listeners, one field per button.
   */
  private View closeButtonView;

  private View noButtonView;

  private View yesButtonView;

  public LogoutDialog_ViewBinding(LogoutDialog target, View source) {
    View view;
    // Close is wired to onExitClick, which dismisses without confirming.
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onExitClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.noButton, "method 'onNoClick'");
    noButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoClick();
      }
    });
    // Only yes reaches the listener; its click goes through the debouncer like the others.
    view = Utils.findRequiredView(source, R.id.yesButton, "method 'onYesClick'");
    yesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYesClick();
      }
    });
  }
}
