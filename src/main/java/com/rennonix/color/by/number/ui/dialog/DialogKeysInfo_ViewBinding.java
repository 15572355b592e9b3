/*
 * Binds the info OK button to onOkClick through a debouncing listener and keeps the found view in
 * a field. The id must be present in the layout.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;

public class DialogKeysInfo_ViewBinding implements Unbinder {
  private View infoOkButton;

  public DialogKeysInfo_ViewBinding(final DialogKeysInfo target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.infoOkBtn, "method 'onOkClick'");
    infoOkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
