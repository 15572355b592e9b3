package app.media;

import com.rennonix.color.by.number.model.Level;

import java.util.Comparator;

/**
 * Newest level first. Level names end in their upload time ("yyyy.MM.dd_HH.mm.ss.SSS", fixed width
 * and zero-padded), so the last path segments compare in time order; the whole name breaks ties.
 */
public class LevelComparator implements Comparator<Level> {

    @Override
    public int compare(Level level1, Level level2) {
        int result = lastSegment(level2.getFileName()).compareTo(lastSegment(level1.getFileName()));
        if (result == 0) {
            result = level2.getFileName().compareTo(level1.getFileName());
        }
        return result;
    }

    private static String lastSegment(String fileName) {
        return fileName.substring(fileName.lastIndexOf('/') + 1);
    }
}
