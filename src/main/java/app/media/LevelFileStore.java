package app.media;

import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.api.AmazonApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the game keeps its files, one folder per purpose. Downloaded level files, the user's
 * previews, progress and steps live in the app's files folder; pictures and videos to share are
 * written to subfolders of the cache folder, which the FileProvider exposes.
 */
public class LevelFileStore {

    /**
     * Downloaded level files, in subfolders that mirror the level names ("flowers/a.webp").
     */
    public static File getLevelsFolder() {
        return folder(App.getInstance().getFilesDir(), "levels");
    }

    /**
     * The user's coloured previews, one file per level named by its last path segment.
     */
    public static File getPreviewsFolder() {
        return folder(App.getInstance().getFilesDir(), "previews");
    }

    public static File getPreviewFile(String fileName) {
        return new File(getPreviewsFolder(), fileName.substring(fileName.lastIndexOf('/') + 1));
    }

    /**
     * The progress file of one level, under the level's full name. It goes with the level's
     * downloaded files; the steps are not kept here (getStepsFile), so a won level keeps them.
     */
    public static File getProgressFile(String fileName) {
        return new File(new File(App.getInstance().getFilesDir(), "progress"), fileName);
    }

    /**
     * The saved steps of one level, under the level's full name; the caller creates the parent
     * folders when it writes.
     */
    public static File getStepsFile(String fileName) {
        return new File(new File(App.getInstance().getFilesDir(), "steps"), fileName);
    }

    /**
     * Pictures written for sharing.
     */
    public static File getTempDirectory() {
        return folder(App.getInstance().getCacheDir(), "images");
    }

    /**
     * The colouring video, written by VideoExporter and shared by DialogGenerateVideo.
     */
    public static File getExportDirectory() {
        return folder(App.getInstance().getCacheDir(), "video");
    }

    /**
     * A background music track, present once downloaded ("music" + id).
     */
    public static File getTrackFile(int trackId) {
        return new File(folder(App.getInstance().getFilesDir(), "music"), AmazonApi.MUSIC_FILENAME + trackId);
    }

    /**
     * A new name for a file saved to the gallery: the current time in the level-name format plus
     * the extension, e.g. "2024.05.01_17.50.00.000.png".
     */
    public static String createFileName(String extension) {
        return new SimpleDateFormat(AmazonApi.FILE_DATE_FORMAT, Locale.US).format(new Date()) + extension;
    }

    private static File folder(File parent, String name) {
        File folder = new File(parent, name);
        folder.mkdirs();
        return folder;
    }
}
