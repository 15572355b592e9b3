/*
 * Asks whether to share the picture as a still image or as a GIF, and reports the answer through a
 * PictureTypeListener. It is not cancelable, so back presses and outside taps do nothing and the
 * close button is the way out. The dialog neither acts on the choice nor dismisses itself; all of
 * that is left to the listener.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;

public class DialogSharePictureType extends AppCompatDialog {

  /**
   * May be null, either when none was passed or after the window detaches; every click handler
   * checks it first.
   */
  private PictureTypeListener listener;

  public DialogSharePictureType(Context context, PictureTypeListener listener) {
    super(context, R.style.AppTheme);
    setCancelable(false);
    setContentView(R.layout.dialog_share_picture_type);
    ButterKnife.bind(this);

    getWindow()
        .getAttributes().dimAmount = 0.8f;
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    this.listener = listener;
  }

  @OnClick
  void onCloseClick() {
    if (listener != null) {
      listener.onClose();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    listener = null;
    super.onDetachedFromWindow();
  }

  @OnClick
  void onGifClick() {
    if (listener != null) {
      listener.onGifSelected();
    }
  }

  @OnClick
  void onPictureClick() {
    if (listener != null) {
      listener.onPictureSelected();
    }
  }

  /**
   * Exactly one of these callbacks fires per tap on the matching view.
   */
  public interface PictureTypeListener {
    void onClose();

    void onPictureSelected();

    void onGifSelected();
  }

}
