/*
 * Builds a video of the user's coloring process. It first decides which level parts have saved
 * steps. It then downloads each part's black-and-white and color files, plus a texture for
 * exclusive levels, one part at a time, and hands them all to a video exporter once every part is
 * loaded. Download progress and completion arrive as event-bus events matched against the level
 * now loading. Each finished file calls startGeneration, which either fetches the next part or
 * starts the export. The listener hears success with a shareable URI or failure, and then the
 * dialog dismisses.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import app.media.LevelFileStore;
import app.media.VideoExporter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.Step;

import events.BwDownloadedEvent;
import events.BwProgressEvent;
import events.ColorDownloadedEvent;
import events.ColorProgressEvent;
import events.DownloadErrorEvent;
import events.TextureDownloadedEvent;
import events.TextureProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.ProgressRepository;

public class DialogGenerateVideo extends AppCompatDialog {

    /**
     * Parts still waiting to download, taken from the front one at a time.
     */
    private final List<Level> pendingLevels = new ArrayList<>();
    /**
     * Parts whose needed files have all arrived, in load order; this list is what the exporter
     * receives.
     */
    private final List<Level> loadedLevels = new ArrayList<>();
    /**
     * Downloaded files are keyed by part, and a part counts as loaded once its needed entries are
     * non-null.
     */
    private final Map<Level, File> bwFiles = new HashMap<>();
    private final Map<Level, File> colorFiles = new HashMap<>();
    private final Map<Level, File> textureFiles = new HashMap<>();
    private GenerateVideoListener listener;
    /**
     * The number of queued parts, fixed in the constructor. It splits each file kind's progress
     * into equal segments and is zero when nothing qualifies.
     */
    private final float totalLevels;
    /**
     * Only download events whose level name matches this level are acted on.
     */
    private Level currentLevel;
    /**
     * Each of these three fractions runs from 0 to 1 across all parts for its file kind.
     */
    private float bwProgress;
    private float colorProgress;
    private float textureProgress;
    /**
     * Set only when the needed parts all have saved steps. While it is false, loadNextLevel never
     * starts a download.
     */
    private boolean canGenerate;
    /**
     * Turns true on the first download progress event. Until then updateProgress shows 0, and
     * export progress is shown raw rather than in the bar's upper half.
     */
    private boolean progressStarted;

    @BindView
    ProgressBar progressBar;

    public DialogGenerateVideo(Context context, Level level, boolean isJigsaw, GenerateVideoListener callback) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_generate_gif);
        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        currentLevel = level;
        listener = callback;

        // Registering before any download starts means no event is missed, and the guard avoids
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (isJigsaw) {
            // Four-part jigsaw: collect all 4 parts
            if (level.getFileName().startsWith("jigsaw4x/") || level.getFileName().startsWith("jigsaw4x_simple/")) {
                // Part names replace the last character of the file name with 1 to 4, so a name
                // ending in _3 yields the names ending in _1 through _4. Only parts with saved
                // steps are queued.
                for (int i = 1; i <= 4; i++) {
                    final String name = level.getFileName().substring(0, level.getFileName().length() - 1) + i;
                    final ArrayList<Step> steps = ProgressRepository.getInstance().getSteps(name);
                    if (steps != null && !steps.isEmpty()) {
                        pendingLevels.add(new Level(name, ".webp"));
                    }
                }

                // Fewer than four parts with steps leaves canGenerate false and is reported at once.
                if (pendingLevels.size() == 4) {
                    canGenerate = true;
                } else {
                    callback.onFailure();
                    Toast.makeText(App.getInstance(), "Error", Toast.LENGTH_SHORT).show();
                }
            } else if (level.getFileName().startsWith("jigsaw/") || level.getFileName().startsWith("jigsaw_simple/")) {
                // Two-part jigsaw: the part ending in "1" always goes first, the one ending in "2" second
                String name1;
                String name2;
                // For example, jigsaw/x_2 gives name1 jigsaw/x_1 and name2 jigsaw/x_2, so the
                // parts are always queued in numeric order.
                if (level.getFileName().endsWith("_1")) {
                    name1 = level.getFileName();
                    name2 = level.getFileName().substring(0, level.getFileName().length() - 1) + "2";
                } else {
                    name1 = level.getFileName().substring(0, level.getFileName().length() - 1) + "1";
                    name2 = level.getFileName();
                }

                final ArrayList<Step> steps1 = ProgressRepository.getInstance().getSteps(name1);
                final ArrayList<Step> steps2 = ProgressRepository.getInstance().getSteps(name2);
                // Both parts need steps or neither is queued, so the size check below sees either
                // 0 or 2.
                if (steps1 != null && !steps1.isEmpty() && steps2 != null && !steps2.isEmpty()) {
                    pendingLevels.add(new Level(name1, ".webp"));
                    pendingLevels.add(new Level(name2, ".webp"));
                }

                if (pendingLevels.size() == 2) {
                    canGenerate = true;
                } else {
                    callback.onFailure();
                    Toast.makeText(App.getInstance(), "Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Jigsaw names without a known prefix are handled as a single level. Missing steps
                // leave canGenerate false without calling onFailure.
                final ArrayList<Step> steps = ProgressRepository.getInstance().getSteps(level.getFileName());
                if (steps != null && !steps.isEmpty()) {
                    pendingLevels.add(level);
                    canGenerate = true;
                }
            }
        } else {
            // A non-jigsaw level without saved steps also leaves canGenerate false and reports
            // nothing to the callback.
            final ArrayList<Step> steps = ProgressRepository.getInstance().getSteps(level.getFileName());
            if (steps != null && !steps.isEmpty()) {
                pendingLevels.add(level);
                canGenerate = true;
            }
        }
        // Counted before the first part is removed from the queue, so it reflects every part.
        totalLevels = pendingLevels.size();
        // Starts the first download; this does nothing when canGenerate is false.
        loadNextLevel();
    }

    /**
     * Called after each file arrives. It returns until the current part has black-and-white and
     * color files, plus a texture when the level is exclusive.
     */
    private void startGeneration() {
        if (bwFiles.get(currentLevel) == null || colorFiles.get(currentLevel) == null) {
            return;
        }

        if (currentLevel.isExclusive() && textureFiles.get(currentLevel) == null) {
            return;
        }

        // The part is complete, so record it, then either fetch the next part or move on to
        // export.
        loadedLevels.add(currentLevel);
        if (!pendingLevels.isEmpty()) {
            loadNextLevel();
            return;
        }

        // Exporter callbacks are posted to the main looper, so view updates and listener calls run
        // on the UI thread whatever thread the exporter reports from.
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        final VideoExporter videoExporter = new VideoExporter(loadedLevels, bwFiles, colorFiles, textureFiles, new VideoExporter.ExportListener() {
            @Override
            public void onProgress(Float exportProgress) {
                // If downloads reported progress, they filled the first half of the bar, so export
                // progress is mapped into the second half.
                if (progressStarted) {
                    mainHandler.post(() -> showEncodeProgress(exportProgress));
                } else {
                    mainHandler.post(() -> showExportProgress(exportProgress));
                }
            }

            @Override
            public void onFinished() {
                mainHandler.post(this::finishWithSuccess);
            }

            @Override
            public void onError(final String message) {
                mainHandler.post(this::notifyFailure);
            }

            private void showEncodeProgress(Float exportProgress) {
                // Maps export progress into the upper half of the bar; for example, 0.4 becomes
                // 0.4 * 0.5 + 0.5 = 0.7, shown as 70.
                DialogGenerateVideo.this.showProgress(exportProgress * 0.5f + 0.5f);
            }

            private void showExportProgress(Float exportProgress) {
                DialogGenerateVideo.this.showProgress(exportProgress);
            }

            private void notifyFailure() {
                if (listener != null) {
                    listener.onFailure();
                }
                dismiss();
            }

            private void finishWithSuccess() {
                // The exported video is read from a fixed file name in the export directory and
                // shared as a file-provider URI, so other apps can open it.
                final File file = new File(LevelFileStore.getExportDirectory(), "ColoringProcess.mp4");
                final Uri uri = FileProvider.getUriForFile(App.getInstance(), "com.color.swipe.jalsario.fileprovider", file);
                // A null URI is reported as failure. In every case the dialog then dismisses.
                if (uri != null) {
                    if (listener != null) {
                        listener.onSuccess(uri, file);
                    }
                } else if (listener != null) {
                    listener.onFailure();
                }
                dismiss();
            }
        });

        videoExporter.start();
    }

    /**
     * Takes the head of the queue and requests its download, and the matching events drive the
     * rest of the work.
     */
    private void loadNextLevel() {
        if (canGenerate && !pendingLevels.isEmpty()) {
            currentLevel = pendingLevels.remove(0);
            AmazonApi.getInstance().downloadLevel(currentLevel, false);
        }
    }

    private void updateProgress() {
        // Downloads fill at most half the bar. Exclusive levels split that half three ways (0.166
        // + 0.167 + 0.167), and other levels use two quarters. For example, with black-and-white
        // at 1.0 and color at 0.6, a plain level shows 0.25 + 0.15 = 0.40.
        showProgress(progressStarted ? (currentLevel.isExclusive() ? (bwProgress * 0.166f + colorProgress * 0.167f + textureProgress * 0.167f) : (bwProgress * 0.25f + colorProgress * 0.25f)) : 0f);
    }

    private void showProgress(float progress) {
        // Scales a 0 to 1 fraction to 0 to 100 and truncates it, so 0.409 shows as 40.
        progressBar.setProgress((int) (progress * 100f));
    }

    @Subscribe
    public void onBwLevelLoad(BwDownloadedEvent event) {
        // Events naming any other level are ignored, so only the current part advances.
        if (currentLevel != null && event.getLevelName().equals(currentLevel.getFileName())) {
            bwFiles.put(currentLevel, event.getFile());
            // The count of finished parts over the total; with 2 parts and the first one done,
            // bwProgress is 0.5.
            bwProgress = bwFiles.size() / totalLevels;
            updateProgress();
            startGeneration();
        }
    }

    @Subscribe
    public void onBwLevelProgress(BwProgressEvent event) {
        if (currentLevel != null && event.getLevelName().equals(currentLevel.getFileName())) {
            progressStarted = true;

            final float oneSegment = 1f / totalLevels;
            // Adds finished parts to the current fraction. With 4 parts, 1 done and the current
            // one at 0.5, the segment is 0.25, giving 0.25 + 0.125 = 0.375.
            bwProgress = oneSegment * bwFiles.size() + oneSegment * event.getProgress();

            updateProgress();
        }
    }

    @Subscribe
    public void onColorLevelLoad(ColorDownloadedEvent event) {
        if (currentLevel != null && event.getLevelName().equals(currentLevel.getFileName())) {
            colorFiles.put(currentLevel, event.getFile());
            // Same counting as black-and-white: finished color files over the total number of
            // parts.
            colorProgress = colorFiles.size() / totalLevels;
            updateProgress();
            startGeneration();
        }
    }

    @Subscribe
    public void onColorLevelProgress(ColorProgressEvent event) {
        if (currentLevel != null && event.getLevelName().equals(currentLevel.getFileName())) {
            progressStarted = true;

            final float oneSegment = 1f / totalLevels;
            // Uses the same segment formula as the black-and-white progress, applied to color
            // files.
            colorProgress = oneSegment * colorFiles.size() + oneSegment * event.getProgress();

            updateProgress();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering stops events from reaching a closed dialog, and clearing the listener
        // makes later export callbacks skip it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        listener = null;
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onLevelFailedToLoad(DownloadErrorEvent event) {
        // Any download error ends the whole job, whichever level it names.
        Toast.makeText(App.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onFailure();
        }
        dismiss();
    }

    @Subscribe
    public void onTextureLevelLoad(TextureDownloadedEvent event) {
        if (currentLevel != null && event.getLevelName().equals(currentLevel.getFileName())) {
            textureFiles.put(currentLevel, event.getFile());
            // The texture fraction is counted the same way, and it only matters for exclusive
            // levels.
            textureProgress = textureFiles.size() / totalLevels;
            updateProgress();
            startGeneration();
        }
    }

    @Subscribe
    public void onTextureLevelProgress(TextureProgressEvent event) {
        if (currentLevel != null && event.getLevelName().equals(currentLevel.getFileName())) {
            progressStarted = true;

            final float oneSegment = 1f / totalLevels;
            // Uses the same segment formula as the other file kinds, applied to textures.
            textureProgress = oneSegment * textureFiles.size() + oneSegment * event.getProgress();

            updateProgress();
        }
    }

    public interface GenerateVideoListener {
        void onSuccess(Uri uri, File file);

        void onFailure();
    }
}
