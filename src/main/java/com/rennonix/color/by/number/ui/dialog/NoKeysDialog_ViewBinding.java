package com.rennonix.color.by.number.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * The ok button is the only bound view, and it maps to onExitClick.
 */
public class NoKeysDialog_ViewBinding implements Unbinder {
  private View okView;

  public NoKeysDialog_ViewBinding(NoKeysDialog target, View source) {
    View view;
    view = ViewFinder.requireView(source, R.id.ok, "method 'onExitClick'");
    okView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClick(View v) {
        target.onExitClick();
      }
    });
  }
}
