/*
 * Fills the view fields of a ColorViewHolder by finding each child of the item view by id;
 * colorNumber, colorBackground and colorProgress are also checked against their expected view
 * types. A missing or mistyped view makes the lookup throw, with the field named in the message.
 */
package com.rennonix.color.by.number.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;

public class ColorAdapter$ColorViewHolder_ViewBinding implements Unbinder {
    public ColorAdapter$ColorViewHolder_ViewBinding(ColorAdapter.ColorViewHolder holder, View view) {
        holder.colorNumber = Utils.findRequiredViewAsType(view, R.id.colorNumber, "field 'colorNumber'", TextView.class);
        holder.colorBackground = Utils.findRequiredViewAsType(view, R.id.colorBackground, "field 'colorBackground'", ImageView.class);
        holder.colorContainer = Utils.findRequiredView(view, R.id.colorContainer, "field 'colorContainer'");
        holder.colorProgressBar = Utils.findRequiredViewAsType(view, R.id.colorProgress, "field 'colorProgressBar'", ProgressBar.class);
    }
}
