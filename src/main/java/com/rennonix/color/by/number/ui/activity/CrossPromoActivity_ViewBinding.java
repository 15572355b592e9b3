/*
 * Wires CrossPromoActivity to its layout. It finds the backdrop and banner views by id, stores
 * them in the activity's fields, and attaches debounced click listeners that call onAdClick and
 * onCloseClick.
 */
package com.rennonix.color.by.number.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CrossPromoActivity_ViewBinding implements Unbinder {

    public CrossPromoActivity_ViewBinding(final CrossPromoActivity target, View source) {
        // A required lookup throws an exception naming the field when the id is absent or the view
        // has another type.
        target.background = Utils.findRequiredViewAsType(source, R.id.imageViewBackground, "field 'background'", ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onAdClick'");
        target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
        adClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onAdClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseClick'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onCloseClick();
            }
        });
    }

    /**
     * Hold the views that carry listeners. The close button has no field in the activity, so this
     * is its only reference.
     */
    private View adClickView;

    private View closeButtonView;

}
