package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * The source view must contain an ImageView with id previewView and a view with id ok.
 */
public class NeedMoreDiamondsDialog_ViewBinding implements Unbinder {
  private View okView;

  public NeedMoreDiamondsDialog_ViewBinding(NeedMoreDiamondsDialog target, View source) {
    View view;
    // The cast is checked against ImageView.class, so a different widget type under this id does
    // not bind.
    target.previewView = ViewFinder.requireViewAs(source, R.id.previewView, "field 'previewView'", ImageView.class);
    view = ViewFinder.requireView(source, R.id.ok, "method 'onOkClick'");
    okView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClick(View v) {
        target.onOkClick();
      }
    });
  }
}
