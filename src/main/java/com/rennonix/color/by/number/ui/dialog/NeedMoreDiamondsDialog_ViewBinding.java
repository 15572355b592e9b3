/*
 * Binds the preview image as a required ImageView and routes taps on the ok view to onOkClick. A
 * missing or wrongly typed view throws during binding, naming the field or method.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NeedMoreDiamondsDialog_ViewBinding implements Unbinder {
  private View okView;

  public NeedMoreDiamondsDialog_ViewBinding(NeedMoreDiamondsDialog target, View source) {
    View view;
    // findRequiredViewAsType checks the id exists and is an ImageView before assigning.
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'onOkClick'");
    okView = view;
    // Repeated fast taps are debounced so dismiss runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
  }
}
