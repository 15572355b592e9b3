/*
 * Tells the user they received a key. It shows a text built from a string resource and closes via
 * OK, back or an outside tap, over a dimmed transparent window.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;

public class NewKeyDialog extends AppCompatDialog {

    @BindView
    TextView keysCount;

    @OnClick
    void onExitClick() {
        dismiss();
    }

    public NewKeyDialog(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_new_key);
        // Cancelable, so back or an outside tap closes it like the OK button.
        setCancelable(true);

        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The count is fixed at the integer 1, formatted into the you_get_keys string; the caller
        // cannot pass another value.
        keysCount.setText(context.getString(R.string.you_get_keys, 1));
    }
}
