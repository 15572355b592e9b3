/*
 * Binds the four views of ViewPagerItemMyColorings and attaches the plus button's click handler.
 * Clicks go through a DebouncingOnClickListener, which drops clicks that arrive too soon after one
 * it has just handled, then calls onPlusClick on the target.
 */
package com.rennonix.color.by.number.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewPagerItemMyColorings_ViewBinding implements Unbinder {

  private View plusButtonView;

  public ViewPagerItemMyColorings_ViewBinding(ViewPagerItemMyColorings target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The button is stored in this binding's own field as well as on the target, so the binding
    // keeps a reference to the view that carries the listener.
    plusButtonView = target.plusButton = Utils.findRequiredView(source, R.id.plusButton, "field 'plusButton' and method 'onPlusClick'");
    plusButtonView
            .setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View v) {
                target.onPlusClick();
              }
            });
    target.noColoringsContainer = Utils.findRequiredView(source, R.id.noColoringsContainer, "field 'noColoringsContainer'");
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

}
