/*
 * Binds TipView's fields to the tipRoot, tipIcon and tipText views in the source, so the field
 * names differ from the layout ids. Each lookup requires the view to exist with the stated type.
 */
package com.rennonix.color.by.number.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.Utils;

public class TipView_ViewBinding implements Unbinder {
  public TipView_ViewBinding(TipView target, View source) {
    target.root = Utils.findRequiredViewAsType(source, R.id.tipRoot, "field 'root'", ViewGroup.class);
    target.tipImage = Utils.findRequiredViewAsType(source, R.id.tipIcon, "field 'tipImage'", ImageView.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tipText, "field 'tipText'", TextView.class);
  }

}
