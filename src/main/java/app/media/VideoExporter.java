/*
 * Builds a time-lapse video of saved coloring progress for one, two or four levels on its own
 * thread. It first loads each level's bitmaps into a ColoringData. It then replays each level's
 * saved steps into a pixel buffer and captures scaled frames. Finally it tiles the frames of all
 * levels side by side or in a 2×2 grid, stamps a faded logo on them and passes them to
 * VideoEncoder. Loading reports progress from 0 to 0.5 and replay from 0.5 to 0.9. The maps keyed
 * by Level carry each level from stage to stage, and a null listener means the export has stopped.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.Step;

import data.ProgressRepository;
import coloring.ColorArea;
import coloring.ColoringData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoExporter extends Thread {

    /**
     * Levels that loaded and are waiting to be replayed, in load order.
     */
    private final List<Level> readyLevels = new ArrayList<>();
    private final Map<Level, ColoringData> levelProcessors = new HashMap<>();
    /**
     * Line-art bitmap for each level; its size counts the levels loaded so far and is the base of
     * loadLevel's progress.
     */
    private final Map<Level, Bitmap> levelBitmaps = new HashMap<>();
    private final Map<Level, List<Bitmap>> levelFrames = new HashMap<>();

    /**
     * The caller's own list, emptied as levels load.
     */
    private final List<Level> levelsToLoad;
    /**
     * A copy that keeps the original count and order; encodeVideo uses it to choose the layout and
     * place each level.
     */
    private final List<Level> levelsToRender;
    /**
     * Entries are removed as each level loads, so the caller's maps shrink too.
     */
    private final Map<Level, File> blackFiles;
    private final Map<Level, File> colorFiles;
    private final Map<Level, File> textureFiles;
    private ExportListener listener;
    private float progressStep;

    public interface ExportListener {

        void onError(String reason);

        void onProgress(Float progress);

        void onFinished();
    }

    public VideoExporter(List<Level> levelsToLoad, Map<Level, File> blackFiles, Map<Level, File> colorFiles, Map<Level, File> textureFiles, ExportListener listener) {
        this.levelsToLoad = levelsToLoad;
        levelsToRender = new ArrayList<>(levelsToLoad);
        this.blackFiles = blackFiles;
        this.colorFiles = colorFiles;
        this.textureFiles = textureFiles;
        this.listener = listener;
        // Each level gets an equal slice of the first half of the progress: four levels get 0.125
        // each.
        progressStep = 0.5f / levelsToRender.size();
    }

    private void loadLevel(Level level) {

        try {
            FileInputStream fis;
            Bitmap bitmap = null;
            Bitmap colorBitmap = null;
            Bitmap textureBitmap = null;
            Set<Integer> set = new HashSet<>();

            // levelBitmaps.size() is the number of levels loaded before this one, so the second of
            // two levels (step 0.25) starts at 0.25.
            listener.onProgress(progressStep * levelBitmaps.size());

            // remove takes the file out of the map, so the deletion loops below never see this
            // level's files.
            fis = new FileInputStream(blackFiles.remove(level));
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();

            listener.onProgress(progressStep * levelBitmaps.size() + progressStep * 0.05f);

            fis = new FileInputStream(colorFiles.remove(level));
            colorBitmap = BitmapFactory.decodeStream(fis);
            fis.close();

            // Texture files are looked up only for exclusive levels.
            if (level.isExclusive()) {
                fis = new FileInputStream(textureFiles.remove(level));
                textureBitmap = BitmapFactory.decodeStream(fis);
                fis.close();

                if (textureBitmap == null) {
                    listener.onError("Texture bitmap error");
                    listener = null;
                    return;
                }

                set.add(textureBitmap.getWidth());
                set.add(textureBitmap.getHeight());

                listener.onProgress(progressStep * levelBitmaps.size() + progressStep * 0.075f);
            }

            listener.onProgress(progressStep * levelBitmaps.size() + progressStep * 0.1f);

            if (bitmap == null || colorBitmap == null) {
                listener.onError("Black or Color bitmap error");
                listener = null;
                return;
            }

            set.add(bitmap.getWidth());
            set.add(bitmap.getHeight());
            set.add(colorBitmap.getWidth());
            set.add(colorBitmap.getHeight());

            // One entry means every image is square and of one size; on a mismatch the files still
            // in the maps, which belong to levels not yet loaded, are deleted.
            if (set.size() != 1) {
                for (File file : blackFiles.values()) {
                    file.delete();
                }
                for (File file : colorFiles.values()) {
                    file.delete();
                }
                if (textureFiles != null) {
                    for (File file : textureFiles.values()) {
                        file.delete();
                    }
                }
                listener.onError("Different bitmap sizes");
                listener = null;
                return;
            }

            // Progress from building the data is ignored, so the reported value holds still
            // meanwhile.
            ColoringData processor = new ColoringData(colorBitmap, textureBitmap, new ColoringData.ProgressListener() {
                @Override
                public void onProgress(double progress) {

                }
            });

            levelProcessors.put(level, processor);
            readyLevels.add(level);
            levelBitmaps.put(level, bitmap);

            // After the put, size() - 1 is this level's index, so it ends halfway through its
            // slice: 0.25 + 0.125 = 0.375 for the second of two levels.
            listener.onProgress(progressStep * (levelBitmaps.size() - 1) + progressStep * 0.5f);

        } catch (IOException e) {
            listener.onError("IO error");
            listener = null;
        } catch (OutOfMemoryError out) {
            // Running out of memory switches the app to low-res, and the switch is logged only the
            // first time.
            if (!AppPrefs.isLowResVersion()) {
                Analytics.logEvent(Analytics.Event.BecomeLowRes);
                AppPrefs.setLowResVersion();
            }
            listener.onError("OOM error");
            listener = null;
        }
    }

    /**
     * A level that fails to load reports its error and drops the listener, which ends the export.
     */
    private void loadAllLevels() {
        while (listener != null && !levelsToLoad.isEmpty()) {
            loadLevel(levelsToLoad.remove(0));
        }
        // Rendering starts only if no load dropped the listener.
        if (listener != null)
            renderAllLevels();
    }

    private void renderAllLevels() {

        while (!readyLevels.isEmpty()) {
            renderLevel(readyLevels.remove(0));
        }

        encodeVideo();
    }

    private void renderLevel(Level level) {

        ColoringData coloringData = levelProcessors.get(level);
        Bitmap bitmap = levelBitmaps.get(level);

        try {

            List<ColorArea> areas = coloringData.getAreas();

            boolean lowRes = AppPrefs.isLowResVersion();

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            // One int per pixel, row by row with width entries per row, painted area by area as
            // the steps replay.
            int pixels[]  = coloringData.getPixelColors();
            short areaIds[] = coloringData.getColorIdMap();
            // When present, these colors replace the area's color id for each filled pixel.
            int colorOverrides[] = coloringData.getOriginalPixels();

            List<Bitmap> frames = new ArrayList<>();

            List<Step> steps = ProgressRepository.getInstance().getSteps(level.getFileName());

            // A level without steps stores no frames and keeps the listener, so encodeVideo later
            // reports its own error as well.
            if (steps == null || steps.isEmpty()) {
                listener.onError("No saved progress");
                return;
            }

            // Aims at about 100 frames per level: 250 steps give every = 2, and fewer than 200
            // steps give 1, so every step is captured.
            int every = Math.max((int) ((steps.size() * 1F) / 100), 1);
            int counter = 0;

            for (Step step : steps) {

                // In low-res mode the saved coordinates are halved and written back into each
                // Step.
                if (lowRes) {
                    step.setX(step.getX() / 2);
                    step.setY(step.getY() / 2);
                }

                // A step whose index y × width + x is past the buffer, or whose pixel is already
                // non-zero, adds no paint, but a frame may still be taken below.
                if (step.getY() * width + step.getX() >= pixels.length || pixels[step.getY() * width + step.getX()] != 0) {

                    // Step lies outside the image or the pixel is already painted

                } else {

                    short areaId = areaIds[step.getY() * width + step.getX()];

                    for (ColorArea area : areas) {
                        if (areaId == area.getAreaId()) {
                            // Each Point is a run of buffer indices from x to y inclusive: x = 10
                            // and y = 14 fill five pixels.
                            for (Point fill : area.getPoints()) {
                                for (int i = fill.x; i <= fill.y; ++i) {
                                    if (colorOverrides == null) {
                                        pixels[i] = area.getColorId();
                                    } else {
                                        pixels[i] = colorOverrides[i];
                                    }
                                }
                            }
                            // Only the first area with a matching id is filled.
                            break;
                        }
                    }

                    // The whole buffer is copied into the result, then the line art is drawn over
                    // it so the outlines stay on top.
                    resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

                    Canvas canvas = new Canvas(resultBitmap);
                    canvas.drawBitmap(bitmap, 0, 0, null);

                }

                // A frame is also taken at the last step, so the clip ends on the finished
                // picture.
                if (counter % every == 0 || steps.indexOf(step) == steps.size() - 1) {
                    int size = 600;

                    // Four levels are tiled 2×2 in a 600-pixel square, so each tile is 300.
                    if (levelsToRender.size() == 4) {
                        size = 300;
                    }

                    Bitmap scaledOut = Bitmap.createScaledBitmap(resultBitmap, size, size, false);

                    // Pixels still 0 in the buffer are transparent, so on this canvas they show as
                    // white.
                    Bitmap toWhite = Bitmap.createBitmap(scaledOut.getWidth(), scaledOut.getHeight(), Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(toWhite);
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(scaledOut, 0, 0, null);
                    frames.add(toWhite);
                }

                ++counter;
                // Each level runs through 0.5 to 0.9 again: step 50 of 100 reports 0.7.
                listener.onProgress(1F / steps.size() * counter * 0.4F + 0.5F);
            }

            bitmap.recycle();
            resultBitmap.recycle();

            levelFrames.put(level, frames);

        } catch (OutOfMemoryError out) {
            // Running out of memory here restarts the whole app instead of reporting an error.
            App.getInstance().restartApp();
        }
    }

    private void encodeVideo() {

        // Every level passed in must have produced frames, or nothing is encoded.
        if (levelFrames.isEmpty() || levelsToRender.size() != levelFrames.size()) {
            listener.onError("No levels to generate");
            return;
        }

        // The launcher icon at 120×120, drawn at half alpha (128 of 255) in the bottom-right
        // corner of each output frame.
        Bitmap logo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.ic_launcher), 120, 120, false);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(128);

        // The callback given to the encoder leads to onVideoReady and so to onFinished.
        final VideoEncoder videoEncoder = new VideoEncoder(videoFile -> onVideoReady(videoFile));
        final File fileVideo = new File(LevelFileStore.getExportDirectory(), "ColoringProcess.mp4");

        if (levelsToRender.size() <= 1) {
            List<Bitmap> frames = levelFrames.remove(levelsToRender.get(0));
            for (Bitmap frame : frames) {
                if (!videoEncoder.isStarted()) {
                    // The encoder is started once, sized from the first frame, with the frame
                    // count taken before the ten padding frames are added.
                    videoEncoder.start(frame.getWidth(), frame.getHeight(), fileVideo, frames.size());
                }
                Canvas canvas = new Canvas(frame);
                canvas.drawBitmap(logo, frame.getWidth() - logo.getWidth(), frame.getHeight() - logo.getHeight(), paint);
            }
            // Ten copies of the last frame hold the finished picture at the end of the clip.
            for (int i = 0; i < 10; ++i) {
                frames.add(Bitmap.createBitmap(frames.get(frames.size() - 1)));
            }
            videoEncoder.encodeFrames(frames);
        } else {
            if (levelsToRender.size() == 2) {
                List<Bitmap> framesLeft = levelFrames.remove(levelsToRender.get(0));
                List<Bitmap> framesRight = levelFrames.remove(levelsToRender.get(1));
                List<Bitmap> resultFrames = new ArrayList<>();
                // Runs to the length of the longer list, and the shorter side keeps showing its
                // last frame; two 600-pixel frames fill the 1200×600 canvas.
                for (int i = 0; i < Math.max(framesLeft.size(), framesRight.size()); ++i) {

                    Bitmap result = Bitmap.createBitmap(1200, 600, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);

                    Bitmap left = i < framesLeft.size() ? framesLeft.get(i) : framesLeft.get(framesLeft.size() - 1);
                    Bitmap right = i < framesRight.size() ? framesRight.get(i) : framesRight.get(framesRight.size() - 1);

                    canvas.drawBitmap(left, 0,0, null);
                    canvas.drawBitmap(right, left.getWidth(), 0, null);
                    canvas.drawBitmap(logo, result.getWidth() - logo.getWidth(), result.getHeight() - logo.getHeight(), paint);

                    resultFrames.add(result);
                }
                // Source frames are freed here because the composed frames are separate bitmaps.
                for (Bitmap frame : framesLeft) {
                    frame.recycle();
                }
                for (Bitmap frame : framesRight) {
                    frame.recycle();
                }
                for (Bitmap frame : resultFrames) {
                    // Only the first pass starts the encoder; later passes find it already
                    // started.
                    if (!videoEncoder.isStarted()) {
                        videoEncoder.start(frame.getWidth(), frame.getHeight(), fileVideo, resultFrames.size());
                    }
                }
                for (int i = 0; i < 10; ++i) {
                    resultFrames.add(Bitmap.createBitmap(resultFrames.get(resultFrames.size() - 1)));
                }
                videoEncoder.encodeFrames(resultFrames);

            } else if (levelsToRender.size() == 4) {
                // The grid fills column by column: the first and second levels go on the left, the
                // third and fourth on the right.
                List<Bitmap> framesTopLeft = levelFrames.remove(levelsToRender.get(0));
                List<Bitmap> framesTopRight = levelFrames.remove(levelsToRender.get(2));
                List<Bitmap> framesBottomLeft = levelFrames.remove(levelsToRender.get(1));
                List<Bitmap> framesBottomRight = levelFrames.remove(levelsToRender.get(3));
                List<Bitmap> resultFrames = new ArrayList<>();
                for (int i = 0; i < Math.max(Math.max(framesTopLeft.size(), framesTopRight.size()), Math.max(framesBottomLeft.size(), framesBottomRight.size())); ++i) {

                    Bitmap result = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);

                    Bitmap topLeft = i < framesTopLeft.size() ? framesTopLeft.get(i) : framesTopLeft.get(framesTopLeft.size() - 1);
                    Bitmap topRight = i < framesTopRight.size() ? framesTopRight.get(i) : framesTopRight.get(framesTopRight.size() - 1);
                    Bitmap bottomLeft = i < framesBottomLeft.size() ? framesBottomLeft.get(i) : framesBottomLeft.get(framesBottomLeft.size() - 1);
                    Bitmap bottomRight = i < framesBottomRight.size() ? framesBottomRight.get(i) : framesBottomRight.get(framesBottomRight.size() - 1);

                    canvas.drawBitmap(topLeft, 0,0, null);
                    canvas.drawBitmap(topRight, topLeft.getWidth(), 0, null);
                    canvas.drawBitmap(bottomLeft, 0, topLeft.getHeight(), null);
                    canvas.drawBitmap(bottomRight, topLeft.getWidth(), topLeft.getHeight(), null);
                    canvas.drawBitmap(logo, result.getWidth() - logo.getWidth(), result.getHeight() - logo.getHeight(), paint);

                    resultFrames.add(result);

                    // A source frame is freed once drawn, unless it is the last of its list, which
                    // is drawn again for every later output frame.
                    if (i < framesTopLeft.size() - 1) {
                        topLeft.recycle();
                    }
                    if (i < framesTopRight.size() - 1) {
                        topRight.recycle();
                    }
                    if (i < framesBottomLeft.size() - 1) {
                        bottomLeft.recycle();
                    }
                    if (i < framesBottomRight.size() - 1) {
                        bottomRight.recycle();
                    }
                }
                for (Bitmap frame : resultFrames) {
                    if (!videoEncoder.isStarted()) {
                        videoEncoder.start(frame.getWidth(), frame.getHeight(), fileVideo, resultFrames.size());
                    }
                }
                for (int i = 0; i < 10; ++i) {
                    resultFrames.add(Bitmap.createBitmap(resultFrames.get(resultFrames.size() - 1)));
                }
                videoEncoder.encodeFrames(resultFrames);
            } else {
                // Any other count, such as three, ends in an error.
                listener.onError("Wrong levels size - " + levelsToRender.size());
            }
        }

        videoEncoder.finish();
    }

    private void onVideoReady(File videoFile) {

        listener.onFinished();

        listener = null;
    }

    @Override
    public void run() {
        // Thread.run does nothing here because no Runnable was given, so the whole export runs
        // from loadAllLevels on this thread.
        super.run();

        loadAllLevels();

    }


}
