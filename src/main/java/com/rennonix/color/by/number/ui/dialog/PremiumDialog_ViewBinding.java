/*
 * Binds the premium dialog's price and link texts, wires the three plan containers, back and
 * subscribe to their click handlers, and collects the containers into the subscriptionTypes list.
 * Each container is looked up twice, once for its listener and once for the list, and each lookup
 * throws if the id is missing.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PremiumDialog_ViewBinding implements Unbinder {
  /**
   * Saves the container views that got plan-selection listeners, alongside the back and subscribe
   * views.
   */
  private View weekContainerView;

  private View monthContainerView;

  private View yearContainerView;

  private View backButtonView;

  private View subscribeButtonView;

  public PremiumDialog_ViewBinding(PremiumDialog target, View source) {
    View view;
    // Each price field must be a TextView, or binding throws.
    target.priceWeek = Utils.findRequiredViewAsType(source, R.id.priceWeek, "field 'priceWeek'", TextView.class);
    target.priceMonth = Utils.findRequiredViewAsType(source, R.id.priceMonth, "field 'priceMonth'", TextView.class);
    target.priceYear = Utils.findRequiredViewAsType(source, R.id.priceYear, "field 'priceYear'", TextView.class);
    target.privacyBtn = Utils.findRequiredViewAsType(source, R.id.privacyBtn, "field 'privacyBtn'", TextView.class);
    target.policyBtn = Utils.findRequiredViewAsType(source, R.id.policyBtn, "field 'policyBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weekContainer, "method 'onWeekContainerClick'");
    weekContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.monthContainer, "method 'onMonthContainerClick'");
    monthContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMonthContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yearContainer, "method 'onYearContainerClick'");
    yearContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYearContainerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackButtonClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribeButton, "method 'onSubscribeButtonClick'");
    subscribeButtonView = view;
    // Debouncing stops a rapid double tap from posting two purchase requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubscribeButtonClick();
      }
    });
    // The array order week, month, year is the index order used by selectSubscription and
    // onSubscribeButtonClick. Reordering it would highlight one plan and buy another.
    target.subscriptionTypes = Utils.listFilteringNull(new View[]{
        Utils.findRequiredView(source, R.id.weekContainer, "field 'subscriptionTypes'"),
        Utils.findRequiredView(source, R.id.monthContainer, "field 'subscriptionTypes'"),
        Utils.findRequiredView(source, R.id.yearContainer, "field 'subscriptionTypes'")});
  }
}
