/*
 * Shows a full-theme progress dialog that the user cannot cancel. Its window has a transparent
 * background and dims the screen behind it to 0.7.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;

public class LoadingDialog extends AppCompatDialog {

  public LoadingDialog(Context context) {
    super(context, R.style.AppTheme);
    setContentView(R.layout.dialog_progress);
    setCancelable(false);
    ButterKnife.bind(this);
    // dimAmount only takes effect together with FLAG_DIM_BEHIND, which is added two lines below.
    getWindow().getAttributes().dimAmount = 0.7f;
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
  }
}
