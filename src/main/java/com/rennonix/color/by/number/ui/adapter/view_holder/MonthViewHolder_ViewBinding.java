/*
 * Binds MonthViewHolder's title, key count and keys icon, and wires the icon's click to
 * onKeyClick.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalsario.crosspromo.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * title resolves against com.jalsario.crosspromo.R, while keysCount and keysCountIcon use the app's
 * R. Each id must exist in its own resource class.
 */
public class MonthViewHolder_ViewBinding implements Unbinder {

    public MonthViewHolder_ViewBinding(final MonthViewHolder holder, View view) {
        // findRequiredViewAsType throws if the id is absent from the item view or the view is not
        // a TextView.
        holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        holder.keysCount = Utils.findRequiredViewAsType(view, com.color.swipe.jalsario.R.id.keysCount, "field 'keysCount'", TextView.class);
        holder.keysCountIcon = Utils.findRequiredView(view, com.color.swipe.jalsario.R.id.keysCountIcon,
                "field 'keysCountIcon' and method 'onKeyClick'");

        // The field keeps the view that received the listener.
        keysCountIconView = holder.keysCountIcon;
        // DebouncingOnClickListener drops a second click that arrives in quick succession, so one
        // tap posts one OpenKeysShopEvent.
        keysCountIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                holder.onKeyClick();
            }
        });
    }

    private View keysCountIconView;
}
