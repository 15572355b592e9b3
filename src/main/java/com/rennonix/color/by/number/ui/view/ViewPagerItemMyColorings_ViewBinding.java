package com.rennonix.color.by.number.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.color.swipe.jalsario.R;

import binding.ViewClickListener;
import binding.ViewFinder;

public class ViewPagerItemMyColorings_ViewBinding implements Unbinder {

  /**
   * Holds the button whose click listener is attached here.
   */
  private View plusButtonView;

  public ViewPagerItemMyColorings_ViewBinding(ViewPagerItemMyColorings target, View source) {
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The same view is stored in the target field and kept locally for the listener, so one lookup
    // serves both.
    plusButtonView = target.plusButton = ViewFinder.findRequiredView(source, R.id.plusButton, "field 'plusButton' and method 'onPlusClick'");
    plusButtonView
            .setOnClickListener(new ViewClickListener() {
              @Override
              public void doClick(View v) {
                target.onPlusClick();
              }
            });
    target.noColoringsContainer = ViewFinder.findRequiredView(source, R.id.noColoringsContainer, "field 'noColoringsContainer'");
    target.lottieAnimationView = ViewFinder.findRequiredViewAsType(source, R.id.lottie_animation, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

}
