/*
 * Connects the share-type dialog's five tappable views to its handlers. The GIF image and the GIF
 * caption both lead to onGifClick. The PNG image and the PNG caption both lead to onPictureClick.
 * The close button leads to onCloseClick. Each view is kept in its own field so unbind can remove
 * every listener, since the one local variable is reused for each lookup.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogSharePictureType_ViewBinding implements Unbinder {
  private View gifPictureView;

  private View gifTextView;

  private View pngPictureView;

  private View pngTextView;

  private View closeBtnView;

  public DialogSharePictureType_ViewBinding(final DialogSharePictureType target,
      View source) {
    View view;
    // The description string names the handler method in the error raised when the view is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.gifPicture, "method 'onGifClick'");
    gifPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGifClick();
      }
    });
    // A second view bound to the same handler, so a tap on either the picture or its caption
    // selects GIF.
    view = Utils.findRequiredView(source, R.id.gifText, "method 'onGifClick'");
    gifTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGifClick();
      }
    });
    // The PNG image and, below, its caption both lead to onPictureClick.
    view = Utils.findRequiredView(source, R.id.pngPicture, "method 'onPictureClick'");
    pngPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPictureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pngText, "method 'onPictureClick'");
    pngTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPictureClick();
      }
    });
    // Each view gets its own debouncing listener instance.
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clears listeners in the order they were set. Calling unbind twice would fail, because each
    // field is nulled after use.
    gifPictureView.setOnClickListener(null);
    gifPictureView = null;
    gifTextView.setOnClickListener(null);
    gifTextView = null;
    pngPictureView.setOnClickListener(null);
    pngPictureView = null;
    pngTextView.setOnClickListener(null);
    pngTextView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
