/*
 * Fills ShopFragmentV2's counter, control and list fields from the inflated shop layout when
 * ButterKnife.bind runs in onCreateView. Every lookup is required, so a layout missing any of
 * these ids throws at bind time.
 */
package com.rennonix.color.by.number.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.Utils;

public class ShopFragmentV2_ViewBinding implements Unbinder {
  public ShopFragmentV2_ViewBinding(ShopFragmentV2 target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopRecyclerView, "field 'recyclerView'", RecyclerView.class);
    // useBucket and useHint are bound as plain Views and get no listener.
    target.useBucket = Utils.findRequiredView(source, R.id.useBucket, "field 'useBucket'");
    target.bucketsCount = Utils.findRequiredViewAsType(source, R.id.bucketsCount, "field 'bucketsCount'", TextView.class);
    target.useHint = Utils.findRequiredView(source, R.id.useHint, "field 'useHint'");
    target.hintsCount = Utils.findRequiredViewAsType(source, R.id.hintsCount, "field 'hintsCount'", TextView.class);
  }
}
