/*
 * Immutable pair of a downloaded file and the name of its level. The constructor sets both once,
 * and the two getters return them unchanged.
 */
package events;

import java.io.File;

/**
 * A level's coloured file is downloaded.
 */
public class ColorDownloadedEvent {

    private final File file;
    private final String levelName;

    public ColorDownloadedEvent(File file, String levelName) {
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
