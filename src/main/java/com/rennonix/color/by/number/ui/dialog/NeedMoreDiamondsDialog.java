/*
 * Dialog holding a preview image and an OK button that dismisses it.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.OnClick;

public class NeedMoreDiamondsDialog extends AppCompatDialog {

    @BindView
    ImageView previewView;

    @OnClick
    void onOkClick() {
        dismiss();
    }

    /**
     * Uses the default dialog theme, not R.style.AppTheme.
     */
    protected NeedMoreDiamondsDialog(Context context) {
        super(context);
    }
}
