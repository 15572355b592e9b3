package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * Each container view is bound twice: as a click target, and as an entry of subscriptionTypes for
 * the selection highlight.
 */
public class PremiumDialog_ViewBinding implements Unbinder {
  private View weekContainerView;

  private View monthContainerView;

  private View yearContainerView;

  private View backButtonView;

  private View subscribeButtonView;

  public PremiumDialog_ViewBinding(PremiumDialog target, View source) {
    View view;
    // Each price field must be a TextView. The cast is checked against TextView.class.
    target.priceWeek = ViewFinder.requireViewAs(source, R.id.priceWeek, "field 'priceWeek'", TextView.class);
    target.priceMonth = ViewFinder.requireViewAs(source, R.id.priceMonth, "field 'priceMonth'", TextView.class);
    target.priceYear = ViewFinder.requireViewAs(source, R.id.priceYear, "field 'priceYear'", TextView.class);
    target.privacyBtn = ViewFinder.requireViewAs(source, R.id.privacyBtn, "field 'privacyBtn'", TextView.class);
    target.policyBtn = ViewFinder.requireViewAs(source, R.id.policyBtn, "field 'policyBtn'", TextView.class);
    view = ViewFinder.requireView(source, R.id.weekContainer, "method 'onWeekContainerClock'");
    weekContainerView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClick(View v) {
        target.onWeekContainerClock();
      }
    });
    view = ViewFinder.requireView(source, R.id.monthContainer, "method 'onMonthContainerClock'");
    monthContainerView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClick(View v) {
        target.onMonthContainerClock();
      }
    });
    view = ViewFinder.requireView(source, R.id.yearContainer, "method 'onYearContainerClock'");
    yearContainerView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClick(View v) {
        target.onYearContainerClock();
      }
    });
    view = ViewFinder.requireView(source, R.id.backButton, "method 'onBackButtonClock'");
    backButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClick(View v) {
        target.onBackButtonClock();
      }
    });
    view = ViewFinder.requireView(source, R.id.subscribeButton, "method 'onSubscribeButtonClock'");
    subscribeButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClick(View v) {
        target.onSubscribeButtonClock();
      }
    });
    // The array order week, month, year is the index order used by selectSubscription and
    // onSubscribeButtonClock. Reordering it would highlight one plan and buy another.
    target.subscriptionTypes = ViewFinder.listOf(new View[]{
        ViewFinder.requireView(source, R.id.weekContainer, "field 'subscriptionTypes'"),
        ViewFinder.requireView(source, R.id.monthContainer, "field 'subscriptionTypes'"),
        ViewFinder.requireView(source, R.id.yearContainer, "field 'subscriptionTypes'")});
  }
}
