/*
 * Shows information about keys in a dimmed full-screen dialog that closes on its OK button. Unlike
 * the confirmation dialogs, it can also be cancelled with back or an outside tap.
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

public class DialogKeysInfo extends AppCompatDialog {


    public DialogKeysInfo(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_keys_info);
        // Cancelable, so back or an outside tap closes it just as OK does.
        setCancelable(true);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    @OnClick
    void onOkClick() {
        dismiss();
    }

}
