/*
 * Shows a rounded copy of the passed bitmap, can replay how it was colored, animates a key
 * progress bar and the buttons into view, and lets the user share or download the picture. The
 * constructor writes the bitmap to a cached PNG on a background task, and that task's completion
 * sets imageFile and shareUri; share and download do nothing until then. Both handlers ask
 * ProgressRepository whether the level has recorded steps, and if so runWithGifGeneration may
 * offer a picture-or-GIF choice, generating the GIF once and caching it. On API 23 to 28, download
 * first requests storage permission over EventBus and resumes on PermissionGrantedEvent.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.game.ColoringProcessView;
import com.rennonix.color.by.number.model.Level;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import data.ProgressRepository;

import events.PermissionGrantedEvent;
import events.RequestPermissionsEvent;
import org.greenrobot.eventbus.EventBus;

import coloring.ColoringResult;

import app.media.Analytics;
import app.media.AppPrefs;
import app.media.ImageSharer;
import app.media.LevelFileStore;
import app.media.RemoteConfigManager;

/**
 * Not cancelable. Back routes through onContinueClick. The constructor registers the instance with
 * EventBus, and onDetachedFromWindow unregisters it.
 */
public class WinDialog extends AppCompatDialog {
  @BindView
  ViewGroup btnsRoot;
  @BindView
  View continueButton;

  @BindView
  ImageView previewView;

  @BindView
  View processPreviewBackground;

  @BindView
  ColoringProcessView coloringProcessView;

  @BindView
  ProgressBar keysProgressBar;
  @BindView
  ViewGroup keysProgressRoot;

  /**
   * imageFile and shareUri are set together, and only when the background PNG save succeeds. Both
   * stay null until then.
   */
  private File imageFile;
  private Uri shareUri;
  private DialogSharePictureType sharePictureDialog;
  private DialogGenerateVideo generateVideoDialog;

  private final Level level;
  /**
   * Hold the first GIF that was generated successfully, so later GIF choices reuse it instead of
   * regenerating.
   */
  private File gifFile;
  private Uri gifUri;

  public WinDialog(Context context, Level level, Bitmap bitmap, ColoringResult result, int keysBefore, int keysAfter, boolean forceAnimation) {
    super(context, R.style.AppTheme_WinDialog);
    setContentView(R.layout.dialog_win_v2);
    setCancelable(false);
    ButterKnife.bind(this);

    // Corners are rounded by a dimension resource, converted to pixels.
    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(App.getInstance().getResources(), bitmap);
    roundedBitmapDrawable.setCornerRadius(App.getInstance().getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius));
    previewView.setImageDrawable(roundedBitmapDrawable);

    // Must be assigned before saveImageToCache, which returns early while the field is null.
    this.level = level;
    saveImageToCache(bitmap);

    // After a 100 ms delay the replay hides the static preview and plays the coloring process on
    // top of its background. Otherwise the rounded preview stays.
    if (RemoteConfigManager.getInstance().isShowColoringProcess()) {
      coloringProcessView.postDelayed(
          () -> showColoringProcess(level, result),
          100
      );
    }

    coloringProcessView.setOnClickListener(view -> showFullImage(bitmap, view));

    // Checked with isRegistered first, so the same instance is never passed to register twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    // The key bar shows when the key count changed while the stored count is below 3, or when
    // animation is forced. In every other case it is hidden.
    if ((AppPrefs.getKeys() < 3 && keysBefore != keysAfter) || forceAnimation) {
      // A drop to 0 from a positive count makes the target one above the start. For example,
      // keysBefore 2 and keysAfter 0 animate the bar from 200 to 300 of 300.
      if (keysBefore > 0 && keysAfter == 0) {
        keysAfter = keysBefore + 1;
      }

      final int finalKeys = keysAfter;

      // Each key takes 100 progress units.
      keysProgressBar.setMax(300);
      keysProgressRoot.setVisibility(View.VISIBLE);

      keysProgressBar.setProgress(100 * keysBefore);

      // After 200 ms the bar fades in and slides to translationY 0 over 300 ms. When that ends,
      // progress runs from its current value to finalKeys times 100 over 500 ms, after another 500
      // ms delay.
      ObjectAnimator appearAnimator = ObjectAnimator.ofFloat(keysProgressRoot, "alpha", 0f, 1f);
      ObjectAnimator moveUpAnimator = ObjectAnimator.ofFloat(keysProgressRoot, "translationY",
          keysProgressRoot.getTranslationY(), 0f);
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.setStartDelay(200);
      animatorSet.setDuration(300);
      animatorSet.playTogether(appearAnimator, moveUpAnimator);
      animatorSet.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          ObjectAnimator progress = ObjectAnimator.ofInt(keysProgressBar, "progress",
              keysProgressBar.getProgress(), finalKeys * 100);
          progress.setDuration(500);
          progress.setStartDelay(500);
          progress.start();
        }
      });
      animatorSet.start();
    } else {
      keysProgressRoot.setVisibility(View.GONE);
    }

    // The button row, then the continue button, get the same fade and slide, starting at 300 ms
    // and 400 ms, so they come in staggered after the key bar.
    ObjectAnimator appearAnimator = ObjectAnimator.ofFloat(btnsRoot, "alpha", 0f, 1f);
    ObjectAnimator moveUpAnimator = ObjectAnimator.ofFloat(btnsRoot, "translationY",
        btnsRoot.getTranslationY(), 0f);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setStartDelay(300);
    animatorSet.setDuration(300);
    animatorSet.playTogether(appearAnimator, moveUpAnimator);
    animatorSet.start();

    ObjectAnimator appearAnimator1 = ObjectAnimator.ofFloat(continueButton, "alpha", 0f, 1f);
    ObjectAnimator moveUpAnimator1 = ObjectAnimator.ofFloat(continueButton, "translationY",
        continueButton.getTranslationY(), 0f);
    AnimatorSet animatorSet1 = new AnimatorSet();
    animatorSet1.setStartDelay(400);
    animatorSet1.setDuration(300);
    animatorSet1.playTogether(appearAnimator1, moveUpAnimator1);
    animatorSet1.start();

    AmazonApi.getInstance().deleteLevelFilesWithSource(level);
  }

  /**
   * Clears the field even when the dialog is already hidden, so the next share or download builds
   * a fresh chooser.
   */
  private void dismissShareDialog() {
    if (sharePictureDialog != null && sharePictureDialog.isShowing()) {
      sharePictureDialog.dismiss();
    }
    sharePictureDialog = null;
  }

  /**
   * first is the level's file name. second is true when ProgressRepository holds any steps for it,
   * and that decides whether the GIF route is possible.
   */
  private Pair<String, Boolean> getLevelStatus() {
    return new Pair<>(level.getFileName(), !ProgressRepository.getInstance().getSteps(level.getFileName()).isEmpty());
  }

  /**
   * INVISIBLE rather than GONE keeps the preview's space in the layout under the process view.
   */
  private void showColoringProcess(Level level, ColoringResult coloringResult) {
    previewView.setVisibility(View.INVISIBLE);
    processPreviewBackground.setVisibility(View.VISIBLE);
    coloringProcessView.setVisibility(View.VISIBLE);
    coloringProcessView.startColoring(level, coloringResult);
  }

  private void showFullImage(Bitmap bitmap, View view) {
    new ViewImageDialog(getContext(), bitmap).show();
  }

  /**
   * The file variants save to the gallery and log a Download share event. The Uri variants below
   * hand a content Uri to ImageSharer.shareUri instead.
   */
  private void shareGifFile() {
    ImageSharer.saveFileToGallery(gifFile);
    Analytics.logEvent(Analytics.Event.OnShareClick, "Download");
  }

  private void sharePngFile() {
    ImageSharer.saveFileToGallery(imageFile);
    Analytics.logEvent(Analytics.Event.OnShareClick, "Download");
  }

  private void shareGifUri() {
    ImageSharer.shareUri(getContext(), gifUri, null);
  }

  private void sharePngUri() {
    ImageSharer.shareUri(getContext(), shareUri, null);
  }

  /**
   * With video generation switched off remotely, the plain-picture callback runs at once and no
   * chooser appears. Otherwise a picture-or-GIF chooser is shown and decides which callback runs.
   */
  private void runWithGifGeneration(Level level, Runnable withVideo, Runnable withoutVideo) {
    if (!RemoteConfigManager.getInstance().isVideoGenerationEnabled()) {
      withoutVideo.run();
      return;
    }

    sharePictureDialog = new DialogSharePictureType(previewView.getContext(), new DialogSharePictureType.PictureTypeListener() {
      @Override
      public void onClose() {
        dismissShareDialog();
      }

      @Override
      public void onGifSelected() {
        // A cached GIF is reused. Otherwise withVideo only runs from onSuccess, after the Uri and
        // file are cached; onFailure shows a toast and runs neither callback.
        if (gifUri != null) {
          withVideo.run();
        } else {
          generateVideoDialog = new DialogGenerateVideo(previewView.getContext(), level, false, new DialogGenerateVideo.GenerateVideoListener() {
            @Override
            public void onFailure() {
              Toast.makeText(App.getInstance(), R.string.generate_gif_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Uri uri, File file) {
              gifUri = uri;
              gifFile = file;
              withVideo.run();
            }
          });
          generateVideoDialog.show();
        }
        // The chooser closes in both branches, right after any generation dialog is shown.
        dismissShareDialog();
      }

      @Override
      public void onPictureSelected() {
        withoutVideo.run();
        dismissShareDialog();
      }
    });
    sharePictureDialog.show();
  }

  private void saveImageToCache(final Bitmap bitmap) {
    if (level == null) {
      return;
    }
    new AsyncTask<Void, Void, File>() {
      @Override
      protected File doInBackground(Void... voids) {
        // Always writes the same image.png in the temp directory, deleting any earlier copy first.
        // An IOException is printed and yields null, which leaves imageFile and shareUri unset.
        File dir = LevelFileStore.getTempDirectory();
        try {
          dir.mkdirs();
          File file = new File(dir, "image.png");
          if (file.exists()) {
            file.delete();
          }
          FileOutputStream ostream = new FileOutputStream(file);

          bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
          ostream.flush();
          ostream.close();
          return file;
        } catch (IOException e) {
          e.printStackTrace();
        }
        return null;
      }

      @Override
      protected void onPostExecute(File file) {
        if (file != null) {
          imageFile = file;
          // onPostExecute runs on the main thread, where the click handlers read these fields. The
          // authority string must match a FileProvider declared for the app.
          shareUri = FileProvider.getUriForFile(App.getInstance(), "com.color.swipe.jalsario.fileprovider", file);
        }
      }
    }.execute();
  }

  @Override
  public void onBackPressed() {
    // Back does exactly what the continue button does, since the dialog is not cancelable.
    onContinueClick();
  }

  @OnClick
  void onContinueClick() {
    dismiss();
  }

  @Override
  public void onDetachedFromWindow() {
    // Mirrors the guarded register in the constructor. The child chooser and generation dialogs
    // are closed and dropped so neither outlives this one.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    dismissShareDialog();
    if (generateVideoDialog != null && generateVideoDialog.isShowing()) {
      generateVideoDialog.dismiss();
    }
    generateVideoDialog = null;
    super.onDetachedFromWindow();
  }

  @OnClick
  void onDownloadButton() {
    // Write permission is checked only on API 23 through 28. When it is missing, a
    // RequestPermissionsEvent is posted and the click ends; onPermissionGrantedEvent later runs
    // this method again.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      if (App.getInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        EventBus.getDefault().post(new RequestPermissionsEvent(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}));
        return;
      }
    }

    if (shareUri == null) {
      return;
    }

    Pair<String, Boolean> result = getLevelStatus();
    // Rebuilt with the level's own format and used only for GIF generation.
    final Level level = new Level(result.first, this.level.getFormat());
    boolean hasSteps = result.second;
    // With recorded steps the user may get the picture-or-GIF choice, and the GIF route saves
    // gifFile. Without steps the cached PNG is saved directly.
    if (hasSteps) {
      runWithGifGeneration(
          level,
          () -> shareGifFile(),
          () -> sharePngFile()
      );
    } else {
      ImageSharer.saveFileToGallery(imageFile);
      Analytics.logEvent(Analytics.Event.OnShareClick, "Download");
    }
  }

  @org.greenrobot.eventbus.Subscribe
  public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
    onDownloadButton();
  }

  @OnClick
  void onShareButton() {
    if (shareUri == null) {
      return;
    }

    Pair<String, Boolean> result = getLevelStatus();
    final Level level = new Level(result.first, this.level.getFormat());
    boolean hasSteps = result.second;
    if (hasSteps) {
      runWithGifGeneration(level,
          () -> shareGifUri(),
          () -> sharePngUri()
      );
    } else {
      ImageSharer.shareUri(getContext(), shareUri, null);
    }
  }
}
