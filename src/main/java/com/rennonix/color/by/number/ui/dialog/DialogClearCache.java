/*
 * Confirms clearing the cache in a dimmed dialog that cannot be cancelled. The clear button calls
 * the listener and dismisses, and the no button only dismisses. The listener reference is dropped
 * once the window detaches, so later clicks cannot reach it.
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

public class DialogClearCache extends AppCompatDialog {

    private ClearCacheListener clearListener;

    public DialogClearCache(Context context, ClearCacheListener callback) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_clear_cache);
        setCancelable(false);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        clearListener = callback;
    }

    @OnClick
    void onClearCacheClick() {
        // If the listener is null, because it was never set or was cleared on detach, the tap does
        // nothing and the dialog stays up.
        if (clearListener != null) {
            clearListener.onClear();
            dismiss();
        }
    }

    @OnClick
    void onNoClick() {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the callback before the superclass call keeps the dialog from holding on to the
        // caller after it leaves the screen.
        clearListener = null;
        super.onDetachedFromWindow();
    }

    public interface ClearCacheListener {
        void onClear();
    }
}
