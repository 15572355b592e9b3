/*
 * Binds PremiumShopItemViewHolder to a layout that may lack most of its views. Only detailsButton
 * is required; the price and link views are looked up optionally and may stay null, and each click
 * listener is attached only when its view is found. The three containers are collected in week,
 * month, year order, with absent ones left out.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PremiumShopItemViewHolder_ViewBinding implements Unbinder {

    public PremiumShopItemViewHolder_ViewBinding(PremiumShopItemViewHolder holder, View view) {
        // Throws if detailsButton is missing, so every layout variant must contain it.
        holder.detailsButton = Utils.findRequiredView(view, R.id.detailsButton, "field 'detailsButton'");
        holder.priceWeek = Utils.findOptionalViewAsType(view, R.id.priceWeek, "field 'priceWeek'", TextView.class);
        holder.priceMonth = Utils.findOptionalViewAsType(view, R.id.priceMonth, "field 'priceMonth'", TextView.class);
        holder.priceYear = Utils.findOptionalViewAsType(view, R.id.priceYear, "field 'priceYear'", TextView.class);
        holder.privacyBtn = Utils.findOptionalViewAsType(view, R.id.privacyBtn, "field 'privacyBtn'", TextView.class);
        holder.policyBtn = Utils.findOptionalViewAsType(view, R.id.policyBtn, "field 'policyBtn'", TextView.class);

        // listFilteringNull skips nulls, so the list can have fewer than three entries.
        holder.subscriptionTypes = Utils.listFilteringNull(
                view.findViewById(R.id.weekContainer),
                view.findViewById(R.id.monthContainer),
                view.findViewById(R.id.yearContainer));

        // view2 is reused for each optional lookup. A null result skips that listener, which
        // matches the @Optional handlers.
        View view2;
        view2 = view.findViewById(R.id.weekContainer);
        if (view2 != null) {
            weekContainerView = view2;
            // DebouncingOnClickListener drops a second click that arrives in quick succession, so
            // one tap selects the plan once.
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onWeekContainerClick();
                }
            });
        }

        view2 = view.findViewById(R.id.monthContainer);
        if (view2 != null) {
            monthContainerView = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onMonthContainerClick();
                }
            });
        }

        view2 = view.findViewById(R.id.yearContainer);
        if (view2 != null) {
            yearContainerView = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onYearContainerClick();
                }
            });
        }

        // The subscribe button has no holder field; it exists here only as a click target.
        view2 = view.findViewById(R.id.subscribeButton);
        if (view2 != null) {
            subscribeButtonView = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onSubscribeButtonClick();
                }
            });
        }
    }

    /**
     * These fields keep the views that received listeners.
     */
    private View weekContainerView;
    private View monthContainerView;
    private View yearContainerView;
    private View subscribeButtonView;
}
