/*
 * Plain notice dialog with a single OK button that dismisses it. It is cancelable and uses the
 * shared 0.8 dim over a transparent window.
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

public class NoKeysDialog extends AppCompatDialog {
    @OnClick
    void onExitClick() {
        dismiss();
    }

    public NoKeysDialog(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_no_keys);
        setCancelable(true);

        // Binding after setContentView wires the ok view to onExitClick.
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
