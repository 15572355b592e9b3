/*
 * Wires a today-coloring list item to its layout. The constructor looks up the preview, day and
 * date views by id and stores them in the target's fields. It then finds three clickable areas and
 * routes each one to the same unlock handler, keeping those views in private fields. Every lookup
 * is a required-view call, so it throws if the id is missing from the source view.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.ui.view.PreviewView;

public class TodayColoringViewHolder_ViewBinding implements Unbinder {
    private View unlockButtonView;

    private View dailyClickAreaView;

    private View dailyClickAreaNoRippleView;

    /**
     * source must be the inflated item view that holds every id used below. The target's fields
     * are filled before any listener can fire.
     */
    public TodayColoringViewHolder_ViewBinding(final TodayColoringViewHolder target, View source) {
        target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
        target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.unlockButton, "field 'unlockButton' and method 'onUnlockButton'");
        target.unlockButton = view;
        unlockButtonView = view;
        // A debouncing listener drops taps that arrive before the first one has been handled, so a
        // quick double tap calls onUnlockButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUnlockButton();
            }
        });
        // Tapping the daily area, with or without a ripple, has the same effect as tapping the
        // unlock button.
        view = Utils.findRequiredView(source, R.id.dailyClickArea, "field 'dailyClickArea' and method 'onUnlockButton'");
        target.dailyClickArea = view;
        dailyClickAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUnlockButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.dailyClickAreaNoRipple, "field 'dailyClickAreaNoRipple' and method 'onUnlockButton'");
        target.dailyClickAreaNoRipple = view;
        dailyClickAreaNoRippleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUnlockButton();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
