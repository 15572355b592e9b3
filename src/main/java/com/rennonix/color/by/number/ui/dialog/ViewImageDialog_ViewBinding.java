package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalsario.crosspromo.R;

import y1.b_2;
import y1.d_2;

public class ViewImageDialog_ViewBinding implements Unbinder {
  private View backButtonView;

  public ViewImageDialog_ViewBinding(final ViewImageDialog target, View source) {
    target.image = d_2.f(source, R.id.image, "field 'image'", ImageView.class);
    // image is resolved through the imported R, while dialogRoot and backButton use the app's R by
    // its full name.
    target.root = d_2.f(source, com.color.swipe.jalsario.R.id.dialogRoot, "field 'root'", ViewGroup.class);
    // The back button's click routes to onImageClick, which dismisses the dialog.
    backButtonView = d_2.e(source, com.color.swipe.jalsario.R.id.backButton, "method 'onImageClick'");
    backButtonView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onImageClick();
      }
    });
  }
}
