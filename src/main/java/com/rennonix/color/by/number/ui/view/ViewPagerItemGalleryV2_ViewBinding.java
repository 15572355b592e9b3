/*
 * Binds the gallery's recyclerView field to the view with the recyclerView id in the source, which
 * must exist and be a RecyclerView.
 */
package com.rennonix.color.by.number.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.Utils;

public class ViewPagerItemGalleryV2_ViewBinding implements Unbinder {
  public ViewPagerItemGalleryV2_ViewBinding(ViewPagerItemGalleryV2 target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

}
