/*
 * Immutable pair of a downloaded vector file and its level's name. The constructor sets both once,
 * and the getters return them unchanged.
 */
package events;

import java.io.File;

/**
 * A vector level's file is downloaded.
 */
public class VectorDownloadedEvent {

    private final File file;
    private final String levelName;

    public VectorDownloadedEvent(File file, String levelName) {
        this.file = file;
        this.levelName = levelName;
    }

    public File getFile() {
        return file;
    }

    public String getLevelName() {
        return levelName;
    }
}
