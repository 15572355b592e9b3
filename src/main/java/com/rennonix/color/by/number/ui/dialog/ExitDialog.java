/*
 * Asks the user to confirm leaving. The dialog is not cancelable, so a choice is required. Exit
 * calls the listener and then dismisses; no only dismisses.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;

public class ExitDialog extends AppCompatDialog {

  /**
   * Final and set once; it may still be null if the caller passed none.
   */
  private final ExitListener listener;

  public ExitDialog(Context context, ExitListener listener) {
    super(context, R.style.AppTheme);
    setContentView(R.layout.dialog_exit);
    setCancelable(false);
    ButterKnife.bind(this);

    getWindow()
        .getAttributes().dimAmount = 0.8f;
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    this.listener = listener;
  }

  @OnClick
  void onExitClick() {
    // With a null listener a tap on exit does nothing and the dialog stays open. Otherwise the
    // listener runs before dismiss.
    if (listener != null) {
      listener.onExitConfirmed();
      dismiss();
    }
  }

  @OnClick
  void onNoClick() {
    dismiss();
  }

  public interface ExitListener {
    void onExitConfirmed();
  }
}
