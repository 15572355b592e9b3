/*
 * Assigns the three bound fields of a TabView by finding each view by id inside the given source
 * view. Utils.findRequiredViewAsType throws when a view is absent or has another type.
 */
package com.rennonix.color.by.number.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.crosspromo.R;

import butterknife.internal.Utils;

public class TabView_ViewBinding implements Unbinder {
  public TabView_ViewBinding(TabView target, View source) {
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.dotRoot = Utils.findRequiredViewAsType(source, com.color.swipe.jalsario.R.id.dotRoot, "field 'dotRoot'", ViewGroup.class);
  }

}
