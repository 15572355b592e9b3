/*
 * A confirmation dialog with two buttons that pass the user's choice to a ClickListener: the
 * negative button calls onClose and the positive button calls onResume.
 */
package com.jalsario.crosspromo.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.jalsario.crosspromo.R;

/**
 * Asks whether to leave a rewarded video before its end, which loses the reward.
 */
public class DialogCancelRewardedAd extends AlertDialog {

    public interface ClickListener {
        void onClose();

        void onResume();
    }

    public DialogCancelRewardedAd(Context context, ClickListener listener) {
        super(context);
        setMessage(context.getString(R.string.rewarded_cancel_message));
        // The back key and taps outside the dialog cannot dismiss it, so the user has to choose a
        // button and the listener hears the choice.
        setCancelable(false);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.rewarded_cancel_close), (d, w) -> listener.onClose());
        setButton(BUTTON_POSITIVE, context.getString(R.string.rewarded_cancel_resume), (d, w) -> listener.onResume());
    }
}
