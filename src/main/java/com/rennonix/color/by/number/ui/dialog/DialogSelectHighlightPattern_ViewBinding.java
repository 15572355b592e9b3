/*
 * Connects the highlight-pattern dialog to its layout. It fills the target's recyclerView and
 * previewImage fields and routes taps on the close button to onCloseClick. It keeps that button so
 * unbind can remove the listener again.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogSelectHighlightPattern_ViewBinding implements Unbinder {
  private View closeBtnView;

  public DialogSelectHighlightPattern_ViewBinding(final DialogSelectHighlightPattern target,
      View source) {
    View view;
    // The layout id patternsRecyclerView differs from the field name, so renaming either side
    // means changing this lookup.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.patternsRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.previewImage, "field 'previewImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
    closeBtnView = view;
    // Taps go through a debouncing listener, so a fast double tap closes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the click listener is cleared; the two view fields on the target stay set.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
