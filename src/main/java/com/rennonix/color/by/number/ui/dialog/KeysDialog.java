/*
 * Offers to unlock a level with keys. It shows the level's preview with rounded corners and the
 * current key count. Yes posts KeysChangedEvent(2) and then an UnlockWithKeysEvent for the level
 * before dismissing. No, back or an outside tap simply dismisses, since the dialog is cancelable.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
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

import org.greenrobot.eventbus.EventBus;

import com.squareup.picasso.Transformation;

import events.KeysChangedEvent;
import events.UnlockWithKeysEvent;

import app.media.AppPrefs;
import app.media.PreviewImageLoader;

public class KeysDialog extends AppCompatDialog {

  @BindView
  ImageView imageView;
  @BindView
  TextView keysCount;

  /**
   * The level shown in the preview and sent with the unlock request.
   */
  private Level level;

  public KeysDialog(Context context, Level level) {
    super(context, R.style.AppTheme);
    this.level = level;
    setContentView(R.layout.dialog_keys);
    setCancelable(true);
    ButterKnife.bind(this);

    getWindow()
        .getAttributes().dimAmount = 0.8f;
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    // The key count is read once here, so the text is not updated while the dialog is open.
    keysCount.setText(context.getString(R.string.you_get_keys, AppPrefs.getKeys()));

    // No border and 8-unit corners, applied to the preview request below.
    final Transformation options = new RoundedCornersBuilder()
        .borderWidth(0)
        .cornerRadius(8)
        .oval(false)
        .build();
    // The preview name is built from the level's file name, the density suffix and the level's
    // format. For a density of 2.75, densityBucket returns "3.0", so the name is getFileName() +
    // ".3.0" + getFormat().
    PreviewImageLoader.loadPreview(level.getFileName() + "." + densityBucket() + level.getFormat(), imageView, target -> applyDisplayOptions(options, target));
  }

  // Preview file suffix matching the screen density
  private String densityBucket() {
    float density = getContext().getResources().getDisplayMetrics().density;
    // Each bound sits 0.1 above a step, so a density just over a step still maps to it. For
    // example, 2.0 gives "2.0", 2.625 gives "3.0", and 3.5 gives "4.0".
    if (density < 1.1f) {
      return "1.0";
    } else if (density < 1.6f) {
      return "1.5";
    } else if (density < 2.1f) {
      return "2.0";
    } else if (density < 3.1f) {
      return "3.0";
    } else {
      return "4.0";
    }
  }

  /**
   * Static, so the loader callback holds no reference to the dialog.
   */
  private static void applyDisplayOptions(Transformation options, RequestCreator target) {
    target.transform(options);
  }

  @OnClick
  void onNoButton() {
    dismiss();
  }

  @OnClick
  void onYesButton() {
    // The key change is posted first, then the unlock request for this level; the dialog closes
    // after both posts.
    EventBus.getDefault().post(new KeysChangedEvent(2));
    EventBus.getDefault().post(new UnlockWithKeysEvent(level));
    dismiss();
  }
}
