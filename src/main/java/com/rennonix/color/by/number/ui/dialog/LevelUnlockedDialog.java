/*
 * Announces that a level has been unlocked by showing its preview with rounded corners. It is not
 * cancelable, so OK is the only way out. OK starts the game screen for that level and then
 * dismisses.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.ui.activity.GameActivity;
import com.squareup.picasso.RequestCreator;

import transform.RoundedCornersBuilder;

import app.media.PreviewImageLoader;

public class LevelUnlockedDialog extends AppCompatDialog {

  @BindView
  ImageView previewView;

  /**
   * Kept so onOkClick can open the game for the same level.
   */
  private Level level;

  public LevelUnlockedDialog(Context context, Level level) {
    super(context, R.style.AppTheme);
    setContentView(R.layout.dialog_level_unlocked);
    setCancelable(false);
    ButterKnife.bind(this);

    getWindow()
        .getAttributes().dimAmount = 0.8f;
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    this.level = level;

    // Always requests the "4.0" preview file, whatever the screen density.
    PreviewImageLoader.loadPreview(level.getFileName() + ".4.0" + level.getFormat(), previewView, target -> applyRoundedCorners(target));
  }

  private static void applyRoundedCorners(RequestCreator target) {
    // Uses a 12-unit corner radius with no border.
    target.transform(new RoundedCornersBuilder().borderWidth(0).cornerRadius(12).oval(false).build());
  }

  @OnClick
  void onOkClick() {
    // Starts the game before dismissing, so the dialog's context is still valid when the intent is
    // built.
    getContext().startActivity(GameActivity.createIntent(getContext(), level));
    dismiss();
  }
}
