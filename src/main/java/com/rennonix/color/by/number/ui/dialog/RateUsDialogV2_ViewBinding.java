/*
 * Copies the views of the rate-us layout into the fields of RateUsDialogV2 and routes its clicks
 * to that dialog's handlers. Each lookup is "required", so ButterKnife throws when an id is absent
 * from the inflated layout, and the description string names the field or method in that error.
 * All five stars share one click handler and also form the ordered stars list.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;

public class RateUsDialogV2_ViewBinding implements Unbinder {
  /**
   * Each star view is held in its own field once its click listener is attached.
   */
  private View star1View;
  private View star2View;
  private View star3View;
  private View star4View;
  private View star5View;
  private View rateNoBtnView;

  public RateUsDialogV2_ViewBinding(final RateUsDialogV2 target, View source) {
    target.rateUsRoot = Utils.findRequiredViewAsType(source, R.id.rateUsRoot, "field 'rateUsRoot'", ViewGroup.class);
    target.yesBtn = Utils.findRequiredViewAsType(source, R.id.rateYesBtn, "field 'yesBtn'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // This id comes from the com.jalsario.crosspromo resource class, not the app's own R, so the
    // layout must use that library's id for the title.
    target.title = Utils.findRequiredViewAsType(source, com.jalsario.crosspromo.R.id.title, "field 'title'", TextView.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.bottomText, "field 'bottomText'", TextView.class);
    // The five stars call the same onStarClick with the tapped view, so the target can only tell
    // which star was hit from that argument or its position in stars.
    star1View = Utils.findRequiredView(source, R.id.star1, "method 'onStarClick'");
    // DebouncingOnClickListener instances share one enabled flag, so a fast second tap on any
    // bound view is dropped until the first has been handled.
    star1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClick(p0);
      }
    });
    star2View = Utils.findRequiredView(source, R.id.star2, "method 'onStarClick'");
    star2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClick(p0);
      }
    });
    star3View = Utils.findRequiredView(source, R.id.star3, "method 'onStarClick'");
    star3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClick(p0);
      }
    });
    star4View = Utils.findRequiredView(source, R.id.star4, "method 'onStarClick'");
    star4View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClick(p0);
      }
    });
    star5View = Utils.findRequiredView(source, R.id.star5, "method 'onStarClick'");
    star5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarClick(p0);
      }
    });
    // The "no" button calls onCloseClick without passing the tapped view.
    rateNoBtnView = Utils.findRequiredView(source, R.id.rateNoBtn, "method 'onCloseClick'");
    rateNoBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    // The same five ids are looked up again in order star1 to star5, so index 0 is star1 and index
    // 4 is star5. Required lookups never yield null, so nothing is filtered out.
    target.stars = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.star1, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star2, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star3, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star4, "field 'stars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.star5, "field 'stars'", ImageView.class));
  }
}
