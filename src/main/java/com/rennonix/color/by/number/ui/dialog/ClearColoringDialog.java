/*
 * Asks the user to confirm clearing a coloring in a full-screen dialog with a dimmed backdrop. The
 * exit button reports to the listener and closes the dialog. The no button only closes it.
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

public class ClearColoringDialog extends AppCompatDialog {

    private final ExitListener exitListener;

    public ClearColoringDialog(Context context, ExitListener listener) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_clear_coloring);
        // The dialog is not cancelable, so back presses and outside taps do nothing, and the user
        // must pick one of the two buttons.
        setCancelable(false);
        ButterKnife.bind(this);

        // The transparent window background plus a 0.8 dim amount shows the layout over a screen
        // darkened by 80%.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        exitListener = listener;
    }

    @OnClick
    void onExitClick() {
        // With a null listener the exit tap does nothing and the dialog stays open.
        if (exitListener != null) {
            exitListener.onExit();
            dismiss();
        }
    }

    @OnClick
    void onNoClick() {
        dismiss();
    }

    public interface ExitListener {
        void onExit();
    }
}
