/*
 * Binds MainActivity's views from the given root into the target's fields, using required lookups
 * that fail when an id is absent. It keeps the ad-loading root so it can attach a debounced click
 * listener that calls onAdLoadingRootClick. unbind removes that listener and drops the stored
 * view. The target's fields are left as they are.
 */
package com.rennonix.color.by.number.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.ui.view.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can detach its click listener.
   */
  private View adLoadingRootView;

  public MainActivity_ViewBinding(final MainActivity target, View view) {
    target.menuRoot = Utils.findRequiredViewAsType(view, R.id.menuRoot, "field 'menuRoot'", ViewGroup.class);
    target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.background = Utils.findRequiredView(view, R.id.background, "field 'background'");
    target.progressBar = Utils.findRequiredView(view, R.id.progressBar, "field 'progressBar'");
    target.tutorialHand = Utils.findRequiredViewAsType(view, R.id.tutorialHand, "field 'tutorialHand'", ImageView.class);
    // Reuses the view parameter for the ad root, so the castView call and the listener below both
    // act on that view.
    view = Utils.findRequiredView(view, R.id.adLoadingRoot, "field 'adLoadingRoot' and method 'onAdLoadingRootClick'");
    target.adLoadingRoot = Utils.castView(view, R.id.adLoadingRoot, "field 'adLoadingRoot'", ViewGroup.class);
    adLoadingRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAdLoadingRootClick();
      }
    });
  }

  @Override
  public void unbind() {
    adLoadingRootView.setOnClickListener(null);
    adLoadingRootView = null;
  }
}
