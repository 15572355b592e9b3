/*
 * Asks the user whether to unlock a level. The dialog shows the level's preview, picked by screen
 * density and given rounded corners, plus a message formatted with the number 3. Yes calls the
 * listener's onUnlock and then dismisses; No only dismisses. The dialog can be cancelled.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.Level;
import com.squareup.picasso.RequestCreator;

import transform.RoundedCornersBuilder;

import com.squareup.picasso.Transformation;

import app.media.PreviewImageLoader;

public class UnlockDialog extends AppCompatDialog {

  @BindView
  ImageView imageView;
  @BindView
  TextView keysCount;

  private UnlockListener listener;

  public UnlockDialog(Context context, Level level, UnlockListener unlockListener) {
    super(context, R.style.AppTheme);
    // Kept for onYesButton, which calls it on every Yes click.
    listener = unlockListener;
    setContentView(R.layout.dialog_unlock);
    setCancelable(true);
    ButterKnife.bind(this);
    getWindow().getAttributes().dimAmount = 0.8f;
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    keysCount.setText(context.getString(R.string.unlock_message, 3));

    // Corner radius 8, no border, not oval; the callback below applies it to the preview request.
    Transformation keyImageTransform = new RoundedCornersBuilder()
        .borderWidth(0f)
        .cornerRadius(8f)
        .oval(false)
        .build();
    // The preview name is the level's file name, a dot, the density suffix, and then the format
    // string as returned. The lambda adds the rounded-corner transform to the loader's request.
    PreviewImageLoader.loadPreview(
        level.getFileName() + "." + densitySuffix() + level.getFormat(),
        imageView,
        creator -> applyTransform(keyImageTransform, creator)
    );
  }

  // Density bucket suffix used in the preview file name.
  private String densitySuffix() {
    // Buckets the density by upper bound. A density of 2.625 fails the 1.1, 1.6 and 2.1 checks and
    // returns "3.0". Any density from 3.1 up falls through to "4.0".
    float density = getContext().getResources().getDisplayMetrics().density;
    if (density < 1.1f) return "1.0";
    if (density < 1.6f) return "1.5";
    if (density < 2.1f) return "2.0";
    if (density < 3.1f) return "3.0";
    return "4.0";
  }

  private static void applyTransform(Transformation keyImageTransform, RequestCreator creator) {
    creator.transform(keyImageTransform);
  }

  @OnClick
  void onNoButton() {
    dismiss();
  }

  @OnClick
  void onYesButton() {
    // The listener runs before dismiss, so it fires while the dialog is still showing.
    listener.onUnlock();
    dismiss();
  }

  public interface UnlockListener {
    void onUnlock();
  }
}
