/*
 * Cancelable full-theme dialog that shows a bitmap supplied by the caller. The view wired to
 * onImageClick dismisses it. WinDialog opens it when its coloring-process view is tapped.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;

public class ViewImageDialog extends AppCompatDialog {

  @BindView
  ImageView image;
  @BindView
  ViewGroup root;

  public ViewImageDialog(Context context, Bitmap bitmap) {
    super(context, R.style.AppTheme);
    setContentView(R.layout.dialog_view_image);
    setCancelable(true);
    ButterKnife.bind(this);

    image.setImageBitmap(bitmap);
  }

  @OnClick
  void onImageClick() {
    dismiss();
  }
}
