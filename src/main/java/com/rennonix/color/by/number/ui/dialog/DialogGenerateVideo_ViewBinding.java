/*
 * Finds the required progress bar by id and stores it in the video dialog's field; no click
 * handlers are bound.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;

public class DialogGenerateVideo_ViewBinding implements Unbinder {
  public DialogGenerateVideo_ViewBinding(DialogGenerateVideo target, View source) {
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
