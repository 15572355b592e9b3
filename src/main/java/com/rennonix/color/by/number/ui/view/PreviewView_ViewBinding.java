/*
 * Connects PreviewView's annotated fields to the views with matching ids under source, and routes
 * taps on the clickArea view to PreviewView.onClick. Every lookup is a required one, so it must
 * run after the layout is inflated; unbind only detaches the click listener and leaves the
 * target's view fields set.
 */
package com.rennonix.color.by.number.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PreviewView_ViewBinding implements Unbinder {
  private View clickAreaView;

  public PreviewView_ViewBinding(final PreviewView target, View source) {
    target.imageViewResult = Utils.findRequiredViewAsType(source, R.id.imageViewResult, "field 'imageViewResult'", ImageView.class);
    target.imageViewForeground = Utils.findRequiredViewAsType(source, R.id.imageViewForeground, "field 'imageViewForeground'", ImageView.class);
    target.newIndicator = Utils.findRequiredView(source, R.id.newIndicator, "field 'newIndicator'");
    target.unlockContainer = Utils.findRequiredViewAsType(source, R.id.unlockContainer, "field 'unlockContainer'", ViewGroup.class);
    target.unlockPremium = Utils.findRequiredViewAsType(source, R.id.unlockPremium, "field 'unlockPremium'", ImageView.class);
    target.unlockAdsCount = Utils.findRequiredViewAsType(source, R.id.unlockAdsCount, "field 'unlockAdsCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clickArea, "method 'onClick'");
    clickAreaView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, in addition
    // to PreviewView's own one-second lock.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    clickAreaView.setOnClickListener(null);
  }
}
