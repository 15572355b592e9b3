/*
 * Binds a ViewImageDialog to its layout. It fills the image and root fields by id and makes the
 * back button call onImageClick through a debouncing listener.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.crosspromo.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewImageDialog_ViewBinding implements Unbinder {
  private View backButtonView;

  public ViewImageDialog_ViewBinding(final ViewImageDialog target, View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, com.color.swipe.jalsario.R.id.dialogRoot, "field 'root'", ViewGroup.class);
    // The back button view stays in this class; the dialog only receives the click, which closes
    // it.
    backButtonView = Utils.findRequiredView(source, com.color.swipe.jalsario.R.id.backButton, "method 'onImageClick'");
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick();
      }
    });
  }
}
