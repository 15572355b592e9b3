/*
 * Shows a finished level's preview with buttons to restart, delete, download or share it. The
 * constructor picks one of three modes: a single level, a two-part jigsaw, or a four-part jigsaw.
 * It decides from the file-name prefix and from whether ProgressRepository reports every part
 * finished. The previews load asynchronously, and their callbacks fill leftBitmap, rightBitmap and
 * their copies; download and share return early until those are set. Sharing or saving hands over
 * a still image, or, when remote config allows video and every part has recorded steps, a picker
 * that may generate a video first. The dialog stays on EventBus from construction until it is
 * detached, so a granted permission can re-run the download.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.model.Level;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import events.LevelDeletedEvent;
import events.LevelListChangedEvent;
import events.PermissionGrantedEvent;
import events.RequestPermissionsEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import data.ProgressRepository;

import transform.CornerCropTransform;

import app.media.Analytics;
import app.media.ImageSharer;
import app.media.LevelFileStore;
import app.media.PreviewImageLoader;
import app.media.RemoteConfigManager;

public class RestartDialog extends AppCompatDialog {

  @BindView
  View backButton;

  @BindView
  ImageView previewView;
  @BindView
  ImageView rightPreviewView;

  @BindView
  ViewGroup buttonLayout;

  @BindView
  ViewGroup downloadBtnRoot;

  @BindView
  ViewGroup shareBtnRoot;

  @BindView
  ViewGroup deleteBtnRoot;

  @BindView
  ViewGroup restartBtnRoot;


  /**
   * In four-part mode this holds the base name with the "_N" suffix removed, not the level that
   * was passed in.
   */
  private Level level;


  private OnRestartListener restartListener;
  private Bitmap leftBitmap;
  private Bitmap rightBitmap;
  /**
   * True only when all four parts are finished. The ordinary dialog_restart layout is still used
   * in that case.
   */
  private boolean isJigsaw4x;
  /**
   * True only when both halves are finished. Only then are leftLevel and rightLevel set and the
   * jigsaw layout inflated.
   */
  private boolean isJigsaw;
  private Level leftLevel;
  private Level rightLevel;
  /**
   * Set together with videoFile by a successful generation, so a later video share or save reuses
   * it without generating again.
   */
  private Uri videoUri;
  private File videoFile;

  private DialogGenerateVideo generateVideoDialog;
  /**
   * In jigsaw loads this is an unrounded copy, and it is what the full-size viewer and the
   * combined bitmap use.
   */
  private Bitmap leftBitmapCopy;
  private Bitmap rightBitmapCopy;
  private DialogSharePictureType sharePictureDialog;

  public RestartDialog(
      Context context,
      Level level,
      OnRestartListener restartListener
  ) {
    super(context, R.style.AppTheme_WinDialog);
    if (level.getFileName().startsWith("jigsaw4x/") || level.getFileName().startsWith("jigsaw4x_simple/")) {
      setContentView(R.layout.dialog_restart);
      // There is no break, so any unfinished part clears the flag.
      boolean allFinished = true;
      for (int i = 1; i <= 4; i++) {
        // The last character is replaced by each part number, e.g. "jigsaw4x/cat_3" gives
        // "jigsaw4x/cat_1" through "jigsaw4x/cat_4". This assumes a one-digit suffix.
        String name = level.getFileName().substring(0, level.getFileName().length() - 1) + i;
        if (!ProgressRepository.getInstance().isLevelFinished(new Level(name, ".webp"))) {
          allFinished = false;
        }
      }
      if (allFinished) {
        isJigsaw4x = true;
        level = new Level(level.getFileName().substring(0, level.getFileName().length() - 2), ".webp");
      }
    } else if (level.getFileName().startsWith("jigsaw/") || level.getFileName().startsWith("jigsaw_simple/")) {
      String leftName;
      String rightName;
      // Only a "_1" name is treated as the left half. Any other name is taken as the right half,
      // e.g. "jigsaw/dog_2" gives left "jigsaw/dog_1".
      if (level.getFileName().endsWith("_1")) {
        leftName = level.getFileName();
        rightName = level.getFileName().substring(0, level.getFileName().length() - 1) + "2";
      } else {
        leftName = level.getFileName().substring(0, level.getFileName().length() - 1) + "1";
        rightName = level.getFileName();
      }
      if (ProgressRepository.getInstance().isLevelFinished(new Level(leftName, ".webp")) &&
          ProgressRepository.getInstance().isLevelFinished(new Level(rightName, ".webp"))) {
        setContentView(R.layout.dialog_restart_jigsaw);
        isJigsaw = true;
        leftLevel = new Level(leftName, ".webp");
        rightLevel = new Level(rightName, ".webp");
      } else {
        // When one half is unfinished, isJigsaw stays false and the dialog behaves like a single
        // level showing only the passed half.
        setContentView(R.layout.dialog_restart);
      }

    } else {
      setContentView(R.layout.dialog_restart);
    }

    setCancelable(true);
    // Binding must follow setContentView, because the @BindView fields are looked up in the
    // inflated layout and stay null before this.
    ButterKnife.bind(this);

    // The buttons start invisible and pushed down, so the animator set below can fade and slide
    // them into place.
    buttonLayout.setAlpha(0);
    buttonLayout.setTranslationY(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_btn_negative_transition_y));

    this.restartListener = restartListener;
    this.level = level;

    Intent backIntent = new Intent(Intent.ACTION_SEND);
    backIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    backIntent.setType("image/jpeg");
    backIntent.setPackage("com.whatsapp");
    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    backIntent.putExtra(Intent.EXTRA_TEXT,
        "https://play.google.com/store/apps/details?id=" + "com.rennonix.color.by.number");


    // rightPreviewView is only touched in jigsaw mode. Its binding is optional and can be null
    // with the plain layout.
    if (isJigsaw) {
      loadLeftPreview(leftLevel);
      loadRightPreview(rightLevel);
    } else {
      loadLeftPreview(level);
    }


    // EventBus throws if the same subscriber registers twice, hence the check. Registration is
    // needed for onPermissionGrantedEvent.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(buttonLayout, "alpha", 0, 1);
    // Animates from the offset set above back to 0.
    ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(buttonLayout, "translationY",
        buttonLayout.getTranslationY(), 0);

    // Each button root slides from whatever translationX it has at this point to 0.
    ObjectAnimator downloadTranslationXAnimator = ObjectAnimator.ofFloat(downloadBtnRoot, "translationX",
        downloadBtnRoot.getTranslationX(), 0);
    ObjectAnimator shareTranslationXAnimator = ObjectAnimator.ofFloat(shareBtnRoot, "translationX",
        shareBtnRoot.getTranslationX(), 0);
    ObjectAnimator deleteTranslationXAnimator = ObjectAnimator.ofFloat(deleteBtnRoot, "translationX",
        deleteBtnRoot.getTranslationX(), 0);
    ObjectAnimator restartTranslationXAnimator = ObjectAnimator.ofFloat(restartBtnRoot, "translationX",
        restartBtnRoot.getTranslationX(), 0);


    AnimatorSet animatorSet = new AnimatorSet();
    // The buttons animate over 300 ms after a 100 ms delay, so they settle at 400 ms.
    animatorSet.setDuration(300);
    animatorSet.setStartDelay(100);
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    animatorSet.playTogether(
        fadeInAnimator,
        translateYAnimator,
        downloadTranslationXAnimator,
        shareTranslationXAnimator,
        deleteTranslationXAnimator,
        restartTranslationXAnimator
    );

    animatorSet.start();

    //Animation for backButton
    ObjectAnimator scaleXAnimatorBackButton = ObjectAnimator.ofFloat(backButton, "scaleX", 0, 1);
    ObjectAnimator scaleYAnimatorBackButton = ObjectAnimator.ofFloat(backButton, "scaleY", 0, 1);

    AnimatorSet scaleAnimatorBackButton = new AnimatorSet();
    scaleAnimatorBackButton.setDuration(300);
    // A 400 ms delay starts the back button's pop-in just as the buttons settle (100 + 300).
    scaleAnimatorBackButton.setStartDelay(400);
    // The overshoot briefly scales the back button past 1 before it settles.
    scaleAnimatorBackButton.setInterpolator(new OvershootInterpolator());
    scaleAnimatorBackButton.playTogether(
            scaleXAnimatorBackButton,
            scaleYAnimatorBackButton
    );
    scaleAnimatorBackButton.start();
  }




  /**
   * Shares the combined jigsaw image, or the left bitmap alone when the image can't be combined.
   */
  private void shareBitmap() {
    Bitmap bitmap = buildPreviewBitmap();
    ImageSharer.shareBitmap(getContext(), bitmap);
  }


  /**
   * Looks for a saved preview named by the last path segment, e.g. "jigsaw/dog_1" becomes file
   * "dog_1" in the previews folder. Otherwise it loads the colored preview named by the full file
   * name + ".4.0" + format.
   */
  private void loadLeftPreview(Level level) {
    String[] parts = level.getFileName().split("/");
    String fileName = parts[parts.length - 1];
    File externalFilesDir = LevelFileStore.getPreviewsFolder();
    File file = new File(externalFilesDir, fileName);
    if (file.exists()) {
      Picasso.get().load(file).into(previewView, new Callback() {
        @Override
        public void onSuccess() {
          // Only a BitmapDrawable is handled. Any other result leaves leftBitmap null, so download
          // and share keep returning early.
          Drawable drawable = previewView.getDrawable();
          if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
              RoundedBitmapDrawable roundedBitmapDrawable =
                  RoundedBitmapDrawableFactory.create(App.getInstance().getResources(),
                      bitmap);

              roundedBitmapDrawable.setCornerRadius(App.getInstance().getResources()
                  .getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius));
              previewView.setImageDrawable(roundedBitmapDrawable);

              // getBitmap returns the source bitmap, not a rounded one, since
              // RoundedBitmapDrawable rounds only when drawing. In this branch the left half gets
              // all four corners rounded, even in jigsaw mode.
              leftBitmap = roundedBitmapDrawable.getBitmap();
              leftBitmapCopy = leftBitmap;
              // The preview becomes tappable only after a successful load.
              previewView.setOnClickListener(view -> showFullPreview(view));

            }
          }
        }

        private void showFullPreview(View view) {
          new ViewImageDialog(getContext(), leftBitmapCopy).show();
        }

        // A failed load leaves the bitmaps null, and nothing is shown to the user.
        @Override
        public void onError(Exception e) {

        }
      });
    }
    else {
      PreviewImageLoader.loadColoredPreview(level.getFileName() + ".4.0" + level.getFormat(), previewView, null, new Callback() {
        @Override
        public void onSuccess() {
          Drawable drawable = previewView.getDrawable();
          if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
              // For a jigsaw half, a mutable copy is kept unrounded in leftBitmapCopy. A second
              // copy has only its left corners cropped, so the two halves read as one picture.
              if (isJigsaw) {
                Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
                leftBitmapCopy = copy.copy(copy.getConfig(), true);
                CornerCropTransform cornerCrop =
                    new CornerCropTransform(App.getInstance()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius), 0, CornerCropTransform.Side.LEFT);
                Bitmap roundedBitmap = cornerCrop.transform(copy);
                previewView.setImageBitmap(roundedBitmap);
                leftBitmap = roundedBitmap;
              } else {
                RoundedBitmapDrawable roundedBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(App.getInstance().getResources(),
                        bitmap);
                roundedBitmapDrawable.setCornerRadius(App.getInstance().getResources()
                    .getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius) / 2.0f);
                previewView.setImageDrawable(roundedBitmapDrawable);

                leftBitmap = roundedBitmapDrawable.getBitmap();
                leftBitmapCopy = leftBitmap;
              }

              previewView.setOnClickListener(view -> showFullPreview(view));

            }
          }
        }

        private void showFullPreview(View view) {
          new ViewImageDialog(getContext(), leftBitmapCopy).show();
        }

        @Override
        public void onError(Exception e) {

        }
      });
    }
  }

  /**
   * Runs onPictureShare directly when video generation is off in remote config. Otherwise it shows
   * a picker whose choice runs one of the two actions.
   */
  private void showShareOptions(Level level, Runnable onVideoShare, Runnable onPictureShare) {
    if (!RemoteConfigManager.getInstance().isVideoGenerationEnabled()) {
      onPictureShare.run();
      return;
    }
    sharePictureDialog = new DialogSharePictureType(previewView.getContext(), new DialogSharePictureType.PictureTypeListener() {

      @Override
      public void onClose() {
        dismissSharePicker();
      }

      @Override
      public void onGifSelected() {
        // A video from an earlier generation is reused.
        if (videoUri != null) {
          onVideoShare.run();
        } else {
          // The picker is closed right after this dialog opens. The video action runs later, from
          // onSuccess.
          generateVideoDialog = new DialogGenerateVideo(previewView.getContext(), level, isJigsaw || isJigsaw4x,
              new DialogGenerateVideo.GenerateVideoListener() {
                @Override
                public void onFailure() {
                  // On failure only a toast appears. videoUri stays null, so the next choice
                  // starts generation again.
                  Toast.makeText(App.getInstance(), R.string.generate_gif_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Uri videoUriTemp, File file) {
                  videoUri = videoUriTemp;
                  videoFile = file;
                  onVideoShare.run();

                }
              });
          generateVideoDialog.show();
        }
        // The picker is closed in both branches, after the action or generation has started.
        dismissSharePicker();
      }

      @Override
      public void onPictureSelected() {
        onPictureShare.run();
        dismissSharePicker();
      }
    });
    sharePictureDialog.show();
  }

  /**
   * Mirrors loadLeftPreview for the right half, but both branches always keep an unrounded copy
   * and crop only the right corners.
   */
  private void loadRightPreview(Level level) {
    CornerCropTransform cornerCrop =
        new CornerCropTransform(App.getInstance()
            .getResources()
            .getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius), 0, CornerCropTransform.Side.RIGHT);


    String[] parts = level.getFileName().split("/");
    String fileName = parts[parts.length - 1];
    File externalFilesDir = LevelFileStore.getPreviewsFolder();
    File file = new File(externalFilesDir, fileName);
    if (file.exists()) {
      Picasso.get().load(file).into(rightPreviewView, new Callback() {
        @Override
        public void onSuccess() {
          Drawable drawable = rightPreviewView.getDrawable();
          if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
              Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
              rightBitmapCopy = copy.copy(copy.getConfig(), true);
              Bitmap resultBitmap = cornerCrop.transform(copy);
              rightPreviewView.setImageBitmap(resultBitmap);
              rightBitmap = resultBitmap;
              rightPreviewView.setOnClickListener(view -> showFullPreview(view));
            }
          }
        }

        private void showFullPreview(View view) {
          new ViewImageDialog(getContext(), rightBitmapCopy).show();
        }

        @Override
        public void onError(Exception e) {

        }
      });
    }
    else {
      PreviewImageLoader.loadColoredPreview(level.getFileName() + ".4.0" + level.getFormat(), rightPreviewView, null, new Callback() {
        @Override
        public void onSuccess() {
          Drawable drawable = rightPreviewView.getDrawable();
          if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
              Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
              rightBitmapCopy = copy.copy(copy.getConfig(), true);
              Bitmap resultBitmap = cornerCrop.transform(copy);
              rightPreviewView.setImageBitmap(resultBitmap);
              rightBitmap = resultBitmap;
              rightPreviewView.setOnClickListener(view -> showFullPreview(view));
            }
          }
        }

        private void showFullPreview(View view) {
          new ViewImageDialog(getContext(), rightBitmapCopy).show();
        }

        @Override
        public void onError(Exception e) {

        }
      });
    }
  }

  /**
   * Jigsaw mode needs both halves loaded, and the other modes need the left one.
   */
  private boolean isPreviewMissing() {
    if (isJigsaw && (leftBitmap == null || rightBitmap == null)) {
      return true;
    } else return leftBitmap == null;
  }


  private void dismissSharePicker() {
    if (sharePictureDialog != null && sharePictureDialog.isShowing()) {
      sharePictureDialog.dismiss();
    }
    sharePictureDialog = null;
  }

  /**
   * Joins the two unrounded jigsaw halves side by side. For example, 500x500 halves give a
   * 1000x500 bitmap with the right half drawn at x = 500. The height comes from the left copy
   * alone. Without both copies it falls back to leftBitmap.
   */
  private Bitmap buildPreviewBitmap() {
    Bitmap bitmap = leftBitmap;
    if (isJigsaw && leftBitmapCopy != null && rightBitmapCopy != null) {
      bitmap = Bitmap.createBitmap(
          leftBitmapCopy.getWidth() + rightBitmapCopy.getWidth(),
          leftBitmapCopy.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      canvas.drawBitmap(leftBitmapCopy, 0F, 0F, null);
      canvas.drawBitmap(rightBitmapCopy, leftBitmapCopy.getWidth(), 0F, null);
    }
    return bitmap;
  }


  /**
   * Returns the level name to generate video for, and whether every part has recorded steps. That
   * second value decides whether the video option is offered. In four-part mode the key is base +
   * "_1", e.g. "jigsaw4x/cat_1", and the parts checked are "_1" to "_4".
   */
  private Pair<String, Boolean> getSaveState() {
    boolean isAllLevelsOpened = true;
    List<String> allLevelsAsString = new ArrayList<>();
    String levelKey = null;
    if (isJigsaw4x) {
      levelKey = level.getFileName() + "_1";
      for (int i = 1; i <= 4; i++) {
        allLevelsAsString.add(level.getFileName() + "_" + i);
      }
    } else if (isJigsaw) {
      levelKey = leftLevel.getFileName();
      allLevelsAsString.add(leftLevel.getFileName());
      allLevelsAsString.add(rightLevel.getFileName());
    } else {
      levelKey = level.getFileName();
      allLevelsAsString.add(level.getFileName());
    }
    //check progress for each part

    for (String s : allLevelsAsString) {
      // The loop stops at the first part with an empty step list.
      if (ProgressRepository.getInstance().getSteps(s).isEmpty()) {
        isAllLevelsOpened = false;
        break;
      }
    }
    return new Pair<>(levelKey, isAllLevelsOpened);
  }

  /**
   * videoFile is set together with videoUri on successful generation, so it is present whenever
   * this runs from the picker.
   */
  private void saveVideoFile() {
    ImageSharer.saveFileToGallery(videoFile);
    Analytics.logEvent(Analytics.Event.OnShareClick, "Download");
  }

  private void saveBitmap() {
    Bitmap bitmap = buildPreviewBitmap();
    ImageSharer.saveBitmapToGallery(bitmap);
    Analytics.logEvent(Analytics.Event.OnShareClick, "Download");
  }

  private void shareVideo() {
    ImageSharer.shareUri(getContext(), videoUri, null);
  }

  @OnClick
  void continueButtonClick(View v) {
    dismiss();
  }

  @OnClick
  void onBackClick() {
    dismiss();
  }

  /**
   * Clears progress for every part and posts one LevelDeletedEvent each. LevelListChangedEvent is
   * posted only in the two jigsaw modes.
   */
  @OnClick
  void onDeleteClick(View v) {
    if (isJigsaw4x) {
      for (int i = 1; i <= 4; i++) {
        // Part names are rebuilt from the base name with ".webp", whatever the original format
        // was.
        Level levelPart = new Level(level.getFileName() + "_" + i, ".webp");
        ProgressRepository.getInstance().deleteLevel(levelPart);
        EventBus.getDefault().post(new LevelDeletedEvent(levelPart));
      }
      EventBus.getDefault().post(new LevelListChangedEvent());
    } else if (isJigsaw) {
      ProgressRepository.getInstance().deleteLevel(leftLevel);
      ProgressRepository.getInstance().deleteLevel(rightLevel);
      EventBus.getDefault().post(new LevelDeletedEvent(leftLevel));
      EventBus.getDefault().post(new LevelDeletedEvent(rightLevel));
      EventBus.getDefault().post(new LevelListChangedEvent());
    } else {
      ProgressRepository.getInstance().deleteLevel(level);
      EventBus.getDefault().post(new LevelDeletedEvent(level));
    }
    dismiss();
  }


  /**
   * Unregistering stops events from reaching a closed dialog. The child dialogs are dismissed and
   * released, so generation callbacks no longer have a dialog to show.
   */
  @Override
  public void onDetachedFromWindow() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    if (sharePictureDialog != null) {
      if (sharePictureDialog.isShowing()) {
        sharePictureDialog.dismiss();
      }
      sharePictureDialog = null;
    }
    if (generateVideoDialog != null) {
      if (generateVideoDialog.isShowing()) {
        generateVideoDialog.dismiss();
      }
      generateVideoDialog = null;
    }
    super.onDetachedFromWindow();
  }

  /**
   * Returns early until the previews have loaded.
   */
  @OnClick
  void onDownloadButton() {
    if (isPreviewMissing()) {
      return;
    }
    // Storage permission is checked only from API 23 through 28. When it is missing, a request
    // event is posted and this method is re-run by onPermissionGrantedEvent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      if (App.getInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) {
        EventBus.getDefault().post(new RequestPermissionsEvent(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}));
        return;
      }
    }
    Pair<String, Boolean> saveState = getSaveState();
    // The save key is paired with the dialog level's own format.
    Level levelToSave = new Level(saveState.first, level.getFormat());

    if (saveState.second) {
      showShareOptions(levelToSave, this::saveVideoFile, this::saveBitmap);
    } else {
      // This has the same effect as saveBitmap, used when the video option isn't available.
      Bitmap bitmap = buildPreviewBitmap();
      ImageSharer.saveBitmapToGallery(bitmap);
      Analytics.logEvent(Analytics.Event.OnShareClick, "Download");
    }
  }

  /**
   * Any PermissionGrantedEvent posted while the dialog is registered re-runs the download, since
   * the event's content is not checked.
   */
  @Subscribe
  public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
    onDownloadButton();
  }

  /**
   * Clears progress the same way as delete but posts no events, then notifies the listener before
   * dismissing.
   */
  @OnClick
  void onRestartClick(View v) {
    if (isJigsaw4x) {
      for (int i = 1; i <= 4; i++) {
        Level levelPart = new Level(level.getFileName() + "_" + i, ".webp");
        ProgressRepository.getInstance().deleteLevel(levelPart);
      }
    } else if (isJigsaw) {
      ProgressRepository.getInstance().deleteLevel(leftLevel);
      ProgressRepository.getInstance().deleteLevel(rightLevel);
    } else {
      ProgressRepository.getInstance().deleteLevel(level);
    }

    restartListener.onStart();
    dismiss();
  }

  /**
   * Unlike download, sharing needs no storage permission check.
   */
  @OnClick
  void onShareButton() {
    if (isPreviewMissing()) {
      return;
    }
    Pair<String, Boolean> saveState = getSaveState();
    Level levelToSave = new Level(saveState.first, level.getFormat());

    if (saveState.second) {
      showShareOptions(levelToSave, this::shareVideo, this::shareBitmap);

    } else {
      shareBitmap();
    }
  }


  /**
   * onStart is called only after the level's progress has been cleared.
   */
  public interface OnRestartListener {
    void onStart();
  }
}
