/*
 * Connects the clear-coloring dialog's two buttons to its handlers. The exit id calls onExitClick
 * and the no id calls onNoClick, each through a debouncing listener. Both views must exist in the
 * source layout, and references to them are held in private fields.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;

public class ClearColoringDialog_ViewBinding implements Unbinder {
    private View exitView;

    private View noView;

    public ClearColoringDialog_ViewBinding(final ClearColoringDialog target, View source) {
        View view;
        // This is a required lookup, and ButterKnife.bind runs in the dialog's constructor, so a
        // layout without this id makes construction throw.
        view = Utils.findRequiredView(source, R.id.exit, "method 'onExitClick'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onExitClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.no, "method 'onNoClick'");
        noView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNoClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
