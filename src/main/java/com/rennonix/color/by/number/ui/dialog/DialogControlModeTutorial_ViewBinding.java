/*
 * Fills the tutorial dialog's arrow and button fields from the arrow and change-control-type ids.
 * It then makes the hint root close the dialog on a tap, through a debouncing listener. All three
 * ids are required in the layout.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;

public class DialogControlModeTutorial_ViewBinding implements Unbinder {
  private View hintRootView;

  public DialogControlModeTutorial_ViewBinding(final DialogControlModeTutorial target,
      View source) {
    // These fields must be set before the dialog's constructor reads their layout params, which
    // holds because ButterKnife.bind runs first there.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.changeControlTypeButton, "field 'btn'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.hintRoot, "method 'onRootClick'");
    hintRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRootClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
