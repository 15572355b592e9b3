/*
 * Looks up TitleViewHolder's title view by id and assigns it to the holder. The lookup throws if
 * the view is missing or is not a TextView.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.crosspromo.R;

import butterknife.internal.Utils;

public class TitleViewHolder_ViewBinding implements Unbinder {

    public TitleViewHolder_ViewBinding(TitleViewHolder target, View source) {
        // The title id resolves against com.jalsario.crosspromo.R, not the app's R.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }
}
