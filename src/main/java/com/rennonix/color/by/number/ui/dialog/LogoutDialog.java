/*
 * Asks the user to confirm logging out and calls the supplied ConfirmListener only on the yes
 * button. The dialog cannot be cancelled, so it closes through its close, no or yes button.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;

public class LogoutDialog extends AppCompatDialog {

    /**
     * Callback run when the user confirms.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    private final ConfirmListener confirmListener;

    public LogoutDialog(Context context, ConfirmListener confirmListener) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_logout);
        // Back press and outside touch do not dismiss it; only the three buttons do.
        setCancelable(false);

        ButterKnife.bind(this);

        // Same window setup as the other dialogs: 0.8 dim behind, over a transparent background.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        this.confirmListener = confirmListener;
    }

    @OnClick
    void onExitClick() {
        dismiss();
    }

    @OnClick
    void onNoClick() {
        dismiss();
    }

    @OnClick
    void onYesClick() {
        // A null listener is allowed; the dialog then just closes.
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        dismiss();
    }
}
