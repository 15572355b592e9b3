/*
 * Collects feedback through answer views that toggle their selected state when tapped. Submit logs
 * one analytics event per selected answer, then closes the dialog. Back closes it without logging.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.media.Analytics;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;

import java.util.List;

public class DialogFeedback extends AppCompatDialog {

    @BindViews
    List<TextView> answers;

    public DialogFeedback(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_feedback);
        setCancelable(false);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Each answer works as a checkbox, and its selected state is the only record of the
        // choice.
        for (TextView textView : answers) {
            textView.setOnClickListener(view -> view.setSelected(!view.isSelected()));
        }
    }

    @OnClick
    void onBackClick() {
        dismiss();
    }

    @OnClick
    void onSubmitClick() {
        // Event numbers count from 1, so the answer at index 2 logs FeedbackAnswerSelected3.
        // Several selections log several events, and no selection logs nothing.
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isSelected()) {
                Analytics.logEvent("FeedbackAnswerSelected" + (i + 1));
            }
        }

        dismiss();
    }
}
