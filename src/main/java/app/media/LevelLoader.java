/*
 * Runs on its own thread to decode a level's line-art bitmap and color bitmap, a texture bitmap
 * for exclusive levels, and an optional SVG rendered to a Picture. It checks that all decoded
 * images are square and of one size, then builds a ColoringData from the color and texture bitmaps
 * and passes everything to the listener. Progress goes from 0 to 0.1 while files are read, and the
 * rest comes through ColoringData. The handled failures end in onError and success in onLoaded,
 * and in both cases the listener is dropped afterwards.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Picture;

import com.rennonix.color.by.number.model.Level;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import coloring.ColoringData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class LevelLoader extends Thread {

    private File bitmapFile;
    private File colorFile;
    private File textureFile;
    private File pictureFile;
    private Level level;
    private LoadListener listener;

    public interface LoadListener {

        void onError();

        void onProgress(Float progress);

        void onLoaded(Bitmap initialImage, Picture picture, ColoringData processor);
    }

    public LevelLoader(Level level, File initialImageFile, File colorFile, File textureFile, File vectorFile, LoadListener listener) {
        this.level = level;
        this.bitmapFile = initialImageFile;
        this.colorFile = colorFile;
        this.textureFile = textureFile;
        this.pictureFile = vectorFile;
        this.listener = listener;
    }

    /**
     * Maps ColoringData's 0..1 progress onto the remaining 0.1..1 range: 0.5 becomes 0.1 + 0.5 ×
     * 0.9 = 0.55.
     */
    private void scaleProgress(double progress) {
        listener.onProgress(0.1F + (float) (progress * (1F - 0.1F)));
    }

    @Override
    public void run() {
        // Thread.run does nothing here because no Runnable was given, so all the work is below.
        super.run();

        try {
            FileInputStream fis;
            Bitmap bitmap = null;
            Bitmap colorBitmap = null;
            Bitmap textureBitmap = null;
            Picture picture = null;
            Set<Integer> set = new HashSet<>();

            listener.onProgress(0F);

            fis = new FileInputStream(bitmapFile);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();

            listener.onProgress(0.05F);

            fis = new FileInputStream(colorFile);
            colorBitmap = BitmapFactory.decodeStream(fis);
            fis.close();

            if (level.isExclusive()) {
                fis = new FileInputStream(textureFile);
                textureBitmap = BitmapFactory.decodeStream(fis);
                fis.close();

                // A texture that does not decode fails the load before the SVG is read or the
                // other bitmaps are checked.
                if (textureBitmap == null) {
                    listener.onError();
                    listener = null;
                    return;
                }

                set.add(textureBitmap.getWidth());
                set.add(textureBitmap.getHeight());

                listener.onProgress(0.075F);
            }

            if (pictureFile != null) {
                try (FileInputStream stream = new FileInputStream(pictureFile)) {
                    try {
                        // An SVG that fails to parse leaves picture null and loading continues, so
                        // onLoaded can receive a null Picture.
                        picture = SVG.getFromInputStream(stream).renderToPicture();
                    } catch (SVGParseException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        picture = null;
                    }
                } catch (IOException e) {
                    // go on with whatever picture was read
                }
            }

            listener.onProgress(0.1F);

            // decodeStream returns null for data it cannot decode, which catches bad files that
            // still opened.
            if (bitmap == null || colorBitmap == null) {
                listener.onError();
                listener = null;
                return;
            }

            set.add(bitmap.getWidth());
            set.add(bitmap.getHeight());
            set.add(colorBitmap.getWidth());
            set.add(colorBitmap.getHeight());

            // The set holds every width and height seen, so one entry means every image is square
            // and the same size: all 1024×1024 gives {1024}, and a 1024×768 image adds a second
            // entry.
            if (set.size() != 1) {
                if (bitmapFile != null) {
                    bitmapFile.delete();
                }
                if (colorFile != null) {
                    colorFile.delete();
                }
                if (textureFile != null) {
                    textureFile.delete();
                }
                if (pictureFile != null) {
                    pictureFile.delete();
                }
                listener.onError();
                listener = null;
                return;
            }

            // The ColoringData is built here on the loader thread.
            listener.onLoaded(bitmap, picture, new ColoringData(colorBitmap, textureBitmap, this::scaleProgress));

            listener = null;

        } catch (OutOfMemoryError out) {
            // Running out of memory switches the app to low-res, and the switch is logged only the
            // first time.
            if (!AppPrefs.isLowResVersion()) {
                Analytics.logEvent(Analytics.Event.BecomeLowRes);
                AppPrefs.setLowResVersion();
            }
            listener.onError();
            listener = null;
        } catch (IOException e) {
            listener.onError();
            listener = null;
        }
    }

}
