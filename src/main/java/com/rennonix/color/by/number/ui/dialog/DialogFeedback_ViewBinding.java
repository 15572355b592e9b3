/*
 * Wires the feedback dialog. Submit and back go to their handlers, and ten answer views are found
 * by id and packed, in order, into the dialog's answers list. That list order fixes the numbers
 * used in the logged event names.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;

public class DialogFeedback_ViewBinding implements Unbinder {
    private View submitView;

    private View backView;

    public DialogFeedback_ViewBinding(final DialogFeedback target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSubmitClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
        // The first check id becomes index 0 and is logged as answer 1, and the tenth is logged as
        // answer 10, so reordering these arguments renumbers the events. Every lookup is required,
        // so all ten entries are present.
        target.answers = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck1, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck2, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck3, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck4, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck5, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck6, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck7, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck8, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck9, "field 'answers'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.feedbackCheck10, "field 'answers'", TextView.class));
    }

    @Override
    public void unbind() {
    }
}
