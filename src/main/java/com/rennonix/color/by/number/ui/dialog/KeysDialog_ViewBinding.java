package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import viewbinding.ViewClickListener;
import viewbinding.ViewFinder;

/**
 * Binds the preview image and the key-count text, and routes the yes and no buttons. Both fields
 * must be set before the dialog constructor writes to them.
 */
public class KeysDialog_ViewBinding implements Unbinder {
  private View yesButtonView;

  private View noButtonView;

  public KeysDialog_ViewBinding(final KeysDialog target, View source) {
    View view;
    target.imageView = ViewFinder.findViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.keysCount = ViewFinder.findViewAsType(source, R.id.keysCount, "field 'keysCount'", TextView.class);
    view = ViewFinder.findView(source, R.id.yesButton, "method 'onYesButton'");
    yesButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View v) {
        target.onYesButton();
      }
    });
    view = ViewFinder.findView(source, R.id.noButton, "method 'onNoButton'");
    noButtonView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View v) {
        target.onNoButton();
      }
    });
  }

  @Override
  public void unbind() {
    // Both listeners are removed, but imageView and keysCount stay set on the dialog.
    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    noButtonView.setOnClickListener(null);
    noButtonView = null;
  }
}
