/*
 * Fills JigsawColoringViewHolder's four preview tiles, border, both dividers and particle overlay
 * from the item view by id. Every lookup is required: Utils throws if an id is missing or the view
 * has another type, and the quoted field name appears in that error message.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.ui.view.PreviewView;

import butterknife.internal.Utils;

public class JigsawColoringViewHolder_ViewBinding implements Unbinder {

    /**
     * The holder's fields are package-private, which lets this class in the same package assign
     * them directly.
     */
    public JigsawColoringViewHolder_ViewBinding(JigsawColoringViewHolder holder, View view) {
        holder.topLeftLevel = Utils.findRequiredViewAsType(view, R.id.topLeftLevel, "field 'topLeftLevel'", PreviewView.class);
        holder.topRightLevel = Utils.findRequiredViewAsType(view, R.id.topRightLevel, "field 'topRightLevel'", PreviewView.class);
        holder.bottomLeftLevel = Utils.findRequiredViewAsType(view, R.id.bottomLeftLevel, "field 'bottomLeftLevel'", PreviewView.class);
        holder.bottomRightLevel = Utils.findRequiredViewAsType(view, R.id.bottomRightLevel, "field 'bottomRightLevel'", PreviewView.class);
        holder.border = Utils.findRequiredView(view, R.id.border, "field 'border'");
        holder.verticalDivider = Utils.findRequiredView(view, R.id.verticalDivider, "field 'verticalDivider'");
        holder.horizontalDivider = Utils.findRequiredView(view, R.id.horizontalDivider, "field 'horizontalDivider'");
        holder.animationView = Utils.findRequiredViewAsType(view, R.id.animationView, "field 'animationView'", FrameLayout.class);
    }
}
