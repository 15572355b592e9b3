/*
 * Shows the privacy policy in a dimmed dialog that cannot be cancelled. Its only exit is the
 * accept button, which reports to the listener and then closes.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;

public class DialogPrivacyPolicy extends AppCompatDialog {

    private final AcceptListener listener;

    @BindView
    TextView text;

    public DialogPrivacyPolicy(Context context, AcceptListener listener) {
        super(context, R.style.AppTheme);
        // The listener is stored before binding, and the accept handler later uses it without a
        // null check, so callers must pass a non-null listener.
        this.listener = listener;
        setCancelable(false);
        setContentView(R.layout.dialog_privacy_policy);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // LinkMovementMethod makes link spans in the text respond to taps; without it, links would
        // show but not open.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick
    void onAcceptClick() {
        // The listener is told before dismissal, so its onAccept runs while the dialog is still
        // showing.
        listener.onAccept();
        dismiss();
    }

    public interface AcceptListener {
        void onAccept();
    }
}
