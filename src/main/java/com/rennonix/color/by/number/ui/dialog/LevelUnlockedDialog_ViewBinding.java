/*
 * Connects the level-unlocked dialog to its layout. It fills the target's previewView and routes
 * taps on the ok button to onOkClick. It keeps that button so unbind can remove the listener
 * again.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LevelUnlockedDialog_ViewBinding implements Unbinder {
  private View okView;

  public LevelUnlockedDialog_ViewBinding(final LevelUnlockedDialog target, View source) {
    View view;
    // Fails with the quoted field name if previewView is missing or is not an ImageView.
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'onOkClick'");
    okView = view;
    // The debouncing listener keeps a double tap from starting the game twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the ok listener is removed; previewView on the target keeps its reference.
    okView.setOnClickListener(null);
    okView = null;
  }
}
